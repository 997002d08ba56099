/*
 * Forwards getHelper to one shared IMDBManager set through setSource; any exception, including
 * none being set, is printed and returns null.
 */
package com.valbelio.mitch.config.db;

import android.database.sqlite.SQLiteOpenHelper;

public class MDBManagerClient implements IMDBManager {
    public static synchronized void setSource(IMDBManager source){s_dbManager = source;}

    private static IMDBManager s_dbManager = null;

    @Override
    public SQLiteOpenHelper getHelper(String dbType){
        SQLiteOpenHelper helper = null;
        try{
            helper = s_dbManager.getHelper(dbType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return helper;
    }
}
