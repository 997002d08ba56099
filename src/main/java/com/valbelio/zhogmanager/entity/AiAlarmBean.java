/*
 * Plain data holder with a getter and a setter for every field and no other logic. Some fields are
 * declared after the accessors that use them; Java allows this for instance fields, so declaration
 * order has no effect on behaviour. Nothing is validated or converted: each setter stores its
 * argument as given.
 */
package com.valbelio.zhogmanager.entity;

public class AiAlarmBean
{
    /**
     * No field has an initializer, so numbers start at 0 and strings at null until set.
     */
    private long createdAt;
    private int confirmManAmount;
    private int manamount;
    private int confirmPigAmount;
    private int pigamount;
    private int aitype;
    private int confirmdstatus;
    /**
     * String fields such as this one read as null on a fresh instance, so callers must check
     * before calling string methods.
     */
    private String delFlag;
    private String id;
    /**
     * A long like createdAt; this class does not fix its unit.
     */
    private long updateAt;
    private String updateBy;
    private String photo;
    private String pitem001;
    private String pitem002;
    private String pitem003;
    private String pitem004;
    private String pitem005;

    /**
     * The pitem accessors are plain pass-throughs; the five fields are independent, and setting
     * one never touches another.
     */
    public String getPitem004()
    {
        return pitem004;
    }

    public void setPitem004(String pitem004)
    {
        this.pitem004 = pitem004;
    }

    public String getPitem005()
    {
        return pitem005;
    }

    public void setPitem005(String pitem005)
    {
        this.pitem005 = pitem005;
    }

    /**
     * Declared between accessors, but it is still an ordinary instance field starting at 0.
     */
    private  int   daysub;
    public int getDaysub() {
        return daysub;
    }

    public void setDaysub(int daysub) {
        this.daysub = daysub;
    }

    public int getAitype() {
        return aitype;
    }

    public void setAitype(int aitype) {
        this.aitype = aitype;
    }

    /**
     * Reads a field declared just below; forward references from methods to fields are legal in
     * Java.
     */
    public long getAlarmtime() {
        return alarmtime;
    }

    public void setAlarmtime(long alarmtime) {
        this.alarmtime = alarmtime;
    }

    /**
     * Starts at 0, like the other long fields, until setAlarmtime is called.
     */
    private long alarmtime;

    public int getConfirmManAmount()
    {
        return confirmManAmount;
    }

    public void setConfirmManAmount(int confirmManAmount)
    {
        this.confirmManAmount = confirmManAmount;
    }

    public int getConfirmPigAmount()
    {
        return confirmPigAmount;
    }

    public void setConfirmPigAmount(int confirmPigAmount)
    {
        this.confirmPigAmount = confirmPigAmount;
    }

    public int getConfirmdstatus()
    {
        return confirmdstatus;
    }

    public void setConfirmdstatus(int confirmdstatus)
    {
        this.confirmdstatus = confirmdstatus;
    }

    /**
     * correctdstatus is declared near the end of the class, together with feedbackResult,
     * handledstatus, khphoto, level and levelid.
     */
    public int getCorrectdstatus()
    {
        return correctdstatus;
    }

    public void setCorrectdstatus(int correctdstatus)
    {
        this.correctdstatus = correctdstatus;
    }

    public long getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(long createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getDelFlag()
    {
        return delFlag;
    }

    public void setDelFlag(String delFlag)
    {
        this.delFlag = delFlag;
    }

    public String getFeedbackResult()
    {
        return feedbackResult;
    }

    public void setFeedbackResult(String feedbackResult)
    {
        this.feedbackResult = feedbackResult;
    }

    public int getHandledstatus()
    {
        return handledstatus;
    }

    public void setHandledstatus(int handledstatus)
    {
        this.handledstatus = handledstatus;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getKhphoto()
    {
        return khphoto;
    }

    public void setKhphoto(String khphoto)
    {
        this.khphoto = khphoto;
    }

    public String getLevel()
    {
        return level;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    /**
     * levelid is an int kept separately from the String level; neither setter updates the other.
     */
    public int getLevelid()
    {
        return levelid;
    }

    public void setLevelid(int levelid)
    {
        this.levelid = levelid;
    }

    public int getManamount()
    {
        return manamount;
    }

    public void setManamount(int manamount)
    {
        this.manamount = manamount;
    }

    public String getPhoto()
    {
        return photo;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public int getPigamount()
    {
        return pigamount;
    }

    public void setPigamount(int pigamount)
    {
        this.pigamount = pigamount;
    }

    public String getPitem001()
    {
        return pitem001;
    }

    public void setPitem001(String pitem001)
    {
        this.pitem001 = pitem001;
    }

    public String getPitem002()
    {
        return pitem002;
    }

    public void setPitem002(String pitem002)
    {
        this.pitem002 = pitem002;
    }

    public String getPitem003()
    {
        return pitem003;
    }

    public void setPitem003(String pitem003)
    {
        this.pitem003 = pitem003;
    }

    public long getUpdateAt()
    {
        return updateAt;
    }

    public void setUpdateAt(long updateAt)
    {
        this.updateAt = updateAt;
    }

    public String getUpdateBy()
    {
        return updateBy;
    }

    public void setUpdateBy(String updateBy)
    {
        this.updateBy = updateBy;
    }

    /**
     * These six fields belong to the same instance state as those at the top; only their position
     * in the file differs.
     */
    private int          correctdstatus;
    private String          feedbackResult;
    private int          handledstatus;

    private String          khphoto;
    private String          level;
    private int             levelid;

}
