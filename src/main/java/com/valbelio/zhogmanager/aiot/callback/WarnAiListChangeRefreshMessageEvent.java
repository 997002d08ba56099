/*
 * Pairs a list of Long check ids with a message string. The id list can be swapped through its
 * setter, but the message has no setter and so stays as given to the constructor.
 */
package com.valbelio.zhogmanager.aiot.callback;

import java.util.List;

public class WarnAiListChangeRefreshMessageEvent {
    private List<Long> warningCheckIdList;
    private String msg;

    /**
     * The list reference is stored as passed, so changes the caller later makes to that list show
     * through getWarningCheckIdList.
     */
    public WarnAiListChangeRefreshMessageEvent(List<Long> warningCheckIdList, String msg) {
        this.warningCheckIdList = warningCheckIdList;
        this.msg = msg;
    }

    public List<Long> getWarningCheckIdList() {
        return warningCheckIdList;
    }

    public void setWarningCheckIdList(List<Long> warningCheckIdList) {
        this.warningCheckIdList = warningCheckIdList;
    }

    public String getMsg() {
        return msg;
    }
}
