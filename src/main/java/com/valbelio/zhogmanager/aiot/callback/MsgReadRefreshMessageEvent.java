/*
 * Holds one user warning id string, set at construction and replaceable later through its setter.
 */
package com.valbelio.zhogmanager.aiot.callback;

public class MsgReadRefreshMessageEvent {
    private String userWarnId;

    public MsgReadRefreshMessageEvent(String userWarnId) {
        this.userWarnId = userWarnId;
    }

    public String getUserWarnId() {
        return userWarnId;
    }

    public void setUserWarnId(String userWarnId) {
        this.userWarnId = userWarnId;
    }
}
