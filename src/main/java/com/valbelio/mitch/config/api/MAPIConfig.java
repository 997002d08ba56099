package com.valbelio.mitch.config.api;

/**
 * API配置: one row of TableAPIConfig (MAPIConfigDB); the fields are its columns.
 */
public class MAPIConfig {
    private int recordID;
    private String group_;
    private String type;
    private String path;

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getGroup_() {
        return group_;
    }

    public void setGroup_(String group_) {
        this.group_ = group_;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
