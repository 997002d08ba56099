/*
 * Carries the same inspection data as CheckupItemBean in an all-text form: it adds checkitemid,
 * drops checkName, createName and canEdit, and stores both dates as String. No field has a
 * default, so every value is null until set, whereas CheckupItemBean starts most text fields at ""
 * and its dates at 0. Moving data between the two therefore needs a long-to-String conversion for
 * the dates and a decision on null versus empty text. It is not Serializable.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

/**
 * 巡检
 */

public class CheckupItemParamBean {
    /**
     * Kept apart from id; the two are separate fields and nothing here ties one to the other.
     */
    private String checkitemid;
    private String id;
    /**
     * Null when unset, not "" as in CheckupItemBean, so a null check is needed before trimming or
     * parsing.
     */
    private String score;//打分
    private String keyitem;//关键项
    private String checkresult;//巡栏结果

    private String instruction;//处理措施
    private String photo;//图片地址

    /**
     * A String here, where CheckupItemBean uses a long; no format is enforced, so any text can be
     * stored.
     */
    private String nextcheckdate;//下次巡栏日期
    /**
     * Same String-versus-long difference as nextcheckdate.
     */
    private String pickdate;
    private String msgid;//留言ID
    private String execution;//是否执行
    private String seconds;//复检次数
    /**
     * Null when unset, so it matches neither "0" nor "1".
     */
    private String feedcomplete;//检查前是否饲喂完毕{ 否=0   是=1 }
    private String checkinstruction;//巡栏说明

    /**
     * Same element type as CheckupItemBean's lists, so one list can be shared between the two
     * beans by reference; the setters store the given list, not a copy.
     */
    private List<CheckupItemItemParamBean> checkupItemItemList;//添水
    private List<CheckupItemItemParamBean> checkupItemItemList2;//添料设备检查
    private List<CheckupItemItemParamBean> checkupItemItemList3;//存栏

    public String getCheckitemid() {
        return checkitemid;
    }

    public void setCheckitemid(String checkitemid) {
        this.checkitemid = checkitemid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getKeyitem() {
        return keyitem;
    }

    public void setKeyitem(String keyitem) {
        this.keyitem = keyitem;
    }

    public String getCheckresult() {
        return checkresult;
    }

    public void setCheckresult(String checkresult) {
        this.checkresult = checkresult;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNextcheckdate() {
        return nextcheckdate;
    }

    public void setNextcheckdate(String nextcheckdate) {
        this.nextcheckdate = nextcheckdate;
    }

    public String getPickdate() {
        return pickdate;
    }

    public void setPickdate(String pickdate) {
        this.pickdate = pickdate;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getFeedcomplete() {
        return feedcomplete;
    }

    public void setFeedcomplete(String feedcomplete) {
        this.feedcomplete = feedcomplete;
    }

    public String getCheckinstruction() {
        return checkinstruction;
    }

    public void setCheckinstruction(String checkinstruction) {
        this.checkinstruction = checkinstruction;
    }

    public List<CheckupItemItemParamBean> getCheckupItemItemList() {
        return checkupItemItemList;
    }

    public void setCheckupItemItemList(List<CheckupItemItemParamBean> checkupItemItemList) {
        this.checkupItemItemList = checkupItemItemList;
    }

    public List<CheckupItemItemParamBean> getCheckupItemItemList2() {
        return checkupItemItemList2;
    }

    public void setCheckupItemItemList2(List<CheckupItemItemParamBean> checkupItemItemList2) {
        this.checkupItemItemList2 = checkupItemItemList2;
    }

    public List<CheckupItemItemParamBean> getCheckupItemItemList3() {
        return checkupItemItemList3;
    }

    public void setCheckupItemItemList3(List<CheckupItemItemParamBean> checkupItemItemList3) {
        this.checkupItemItemList3 = checkupItemItemList3;
    }
}
