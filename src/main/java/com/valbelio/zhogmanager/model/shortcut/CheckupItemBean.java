/*
 * Holds one inspection record together with three lists of sub-items, and is Serializable so it
 * can be passed whole. Most text fields start as the empty string rather than null, so a getter on
 * an unset one returns "" and a caller testing only for null will treat it as filled. The fields
 * id, checkName, createName, instruction and photo have no default and start null. The two dates
 * are primitive longs, so an unset date reads as 0, not null, and the three lists stay null until
 * assigned.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检
 */

public class CheckupItemBean implements Serializable {
    private String id;
    private String checkName;
    private String createName;
    /**
     * Empty-string default: an unset score reads as "", which does not parse as a number.
     */
    private String score = "";//打分
    /**
     * Primitive int starting at 0, so there is no separate unknown state.
     */
    private int canEdit = 0;
    private String keyitem = "";//关键项
    private String checkresult = "";//巡栏结果

    private String instruction;//处理措施
    private String photo;//图片地址

    /**
     * Unlike the String date in CheckupItemParamBean, a long here cannot be null; 0 is what an
     * unset date looks like.
     */
    private long nextcheckdate;//下次巡栏日期
    private long pickdate;
    private String msgid = "";//留言ID
    private String execution = "";//是否执行
    private String seconds = "";//复检次数
    /**
     * Compared as text, so checks must use the strings "0" and "1"; the empty default matches
     * neither.
     */
    private String feedcomplete = "";//检查前是否饲喂完毕{ 否=0   是=1 }
    private String checkinstruction = "";//巡栏说明

    /**
     * The lists have no default and start null. When this bean is Java-serialized, any list that
     * is set, and every element in it, must be Serializable too, or writing fails with
     * NotSerializableException.
     */
    private List<CheckupItemItemParamBean> checkupItemItemList;//添水
    private List<CheckupItemItemParamBean> checkupItemItemList2;//添料设备检查
    private List<CheckupItemItemParamBean> checkupItemItemList3;//存栏

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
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

    public long getNextcheckdate() {
        return nextcheckdate;
    }

    public void setNextcheckdate(long nextcheckdate) {
        this.nextcheckdate = nextcheckdate;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * show up in this bean.
     */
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
