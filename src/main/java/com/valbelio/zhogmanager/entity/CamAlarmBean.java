/*
 * Plain bean for one alarm record. It holds ids, int counts (manamount and pigamount and their
 * confirmed counterparts), several int status codes, long timestamps, photo strings and numbered
 * pitem slots. Each field has a getter and setter that only copy the value, with no validation and
 * nothing derived. Primitive fields read 0 and String fields null until set, so a status of 0
 * cannot be told apart from one that was never assigned.
 */
package com.valbelio.zhogmanager.entity;

public class CamAlarmBean {
    /**
     * aitype is an int code whose values no constant here defines, and 0 is also its unset
     * default.
     */
    private int aitype;
    /**
     * alarmtime, createdAt and updateAt are plain long values; this class fixes no unit for them,
     * so check how they are produced before converting them to dates.
     */
    private long alarmtime;
    /**
     * The confirmed counts are stored apart from manamount and pigamount; nothing keeps them
     * consistent or requires them to be non-negative.
     */
    private int confirmManAmount;
    private int confirmPigAmount;
    /**
     * confirmdstatus, correctdstatus and handledstatus are independent ints; the class enforces no
     * combination or order among them.
     */
    private int confirmdstatus;
    private int correctdstatus;
    private long createdAt;
    /**
     * daysub is stored as given; nothing here derives it from the timestamps.
     */
    private int daysub;
    /**
     * delFlag is a String here, unlike the int status fields, so compare it as text.
     */
    private String delFlag;
    private String feedbackResult;
    private int handledstatus;
    private String id;
    private String khphoto;
    /**
     * level is a String and levelid an int, and they are set separately, so nothing ensures they
     * describe the same rule.
     */
    private String level;//规则类型
    private int levelid;//规则等级ID
    private int manamount;
    /**
     * photo and khphoto are only stored as strings; nothing here loads or checks what they refer
     * to.
     */
    private String photo;//识别截图
    private int pigamount;
    private String pitem001;//合同id
    private String pitem002;//养殖场id
    private String pitem003;//规则id
    /**
     * pitem004 and pitem005 carry no label, unlike pitem001 to pitem003.
     */
    private String pitem004;
    private String pitem005;
    private long updateAt;
    private String updateBy;

    public int getAitype() {
        return aitype;
    }

    public void setAitype(int aitype) {
        this.aitype = aitype;
    }

    public long getAlarmtime() {
        return alarmtime;
    }

    public void setAlarmtime(long alarmtime) {
        this.alarmtime = alarmtime;
    }

    public int getConfirmManAmount() {
        return confirmManAmount;
    }

    public void setConfirmManAmount(int confirmManAmount) {
        this.confirmManAmount = confirmManAmount;
    }

    public int getConfirmPigAmount() {
        return confirmPigAmount;
    }

    public void setConfirmPigAmount(int confirmPigAmount) {
        this.confirmPigAmount = confirmPigAmount;
    }

    public int getConfirmdstatus() {
        return confirmdstatus;
    }

    public void setConfirmdstatus(int confirmdstatus) {
        this.confirmdstatus = confirmdstatus;
    }

    public int getCorrectdstatus() {
        return correctdstatus;
    }

    public void setCorrectdstatus(int correctdstatus) {
        this.correctdstatus = correctdstatus;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getDaysub() {
        return daysub;
    }

    public void setDaysub(int daysub) {
        this.daysub = daysub;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(String feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    public int getHandledstatus() {
        return handledstatus;
    }

    public void setHandledstatus(int handledstatus) {
        this.handledstatus = handledstatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKhphoto() {
        return khphoto;
    }

    public void setKhphoto(String khphoto) {
        this.khphoto = khphoto;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getManamount() {
        return manamount;
    }

    public void setManamount(int manamount) {
        this.manamount = manamount;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPigamount() {
        return pigamount;
    }

    public void setPigamount(int pigamount) {
        this.pigamount = pigamount;
    }

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    public String getPitem003() {
        return pitem003;
    }

    public void setPitem003(String pitem003) {
        this.pitem003 = pitem003;
    }

    public String getPitem004() {
        return pitem004;
    }

    public void setPitem004(String pitem004) {
        this.pitem004 = pitem004;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }
}
