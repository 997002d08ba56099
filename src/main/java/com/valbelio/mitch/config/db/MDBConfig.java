package com.valbelio.mitch.config.db;

import android.database.sqlite.SQLiteDatabase;

import com.valbelio.mitch.db.MSQLiteOpenHelper;

/**
 * 数据库配置: what MDBManager needs to open one database (type is the key it is kept under,
 * source an optional asset copied to dest on first run, config the JSON table description).
 */
public class MDBConfig {
    private String type;
    private String source;
    private String dest;
    private SQLiteDatabase.CursorFactory cursorFactory;
    private int version;
    private String config;
    private MSQLiteOpenHelper.Callback callback;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public SQLiteDatabase.CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    public void setCursorFactory(SQLiteDatabase.CursorFactory cursorFactory) {
        this.cursorFactory = cursorFactory;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public MSQLiteOpenHelper.Callback getCallback() {
        return callback;
    }

    public void setCallback(MSQLiteOpenHelper.Callback callback) {
        this.callback = callback;
    }
}
