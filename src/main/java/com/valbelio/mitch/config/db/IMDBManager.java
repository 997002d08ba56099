/*
 * Looks up an SQLiteOpenHelper by a database type name.
 */
package com.valbelio.mitch.config.db;

import android.database.sqlite.SQLiteOpenHelper;

public interface IMDBManager {
    public SQLiteOpenHelper getHelper(String dbType);
}
