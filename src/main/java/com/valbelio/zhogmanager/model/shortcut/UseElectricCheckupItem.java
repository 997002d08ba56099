/*
 * Holds one electrical check-up record as plain properties: identifiers, names, result and
 * instruction text, photo and video references for several tests, two dates stored as long values,
 * and a list of CheckupItemItemListListBean entries. It implements Serializable, so serializing it
 * also writes the list and its elements, which must themselves be serializable for that to
 * succeed. It has no behavior beyond getters and setters, which store and return references as
 * given. UseElectricCheckupParamItem carries a subset of these fields but keeps the two dates as
 * Strings.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class UseElectricCheckupItem implements Serializable {
    private String id;
    /**
     * checkName and createName start as empty strings, so their getters return "" rather than null
     * unless a setter stores null. Every other String field starts as null.
     */
    private String checkName = "";
    private String createName = "";
    private String itemitemname;
    /**
     * The getter returns this same list object, so edits a caller makes through it show up in this
     * record. It is null until set.
     */
    private List<CheckupItemItemListListBean> ueItemList;

    private String farmername;
    private String batchcode;
    private String parentid;
    private String checkresult;
    private String instruction;
    private String photo;
    /**
     * pickdate and nextcheckdate are longs that default to 0, so an unset date cannot be told
     * apart from a stored 0. Copying them into UseElectricCheckupParamItem needs a conversion,
     * since that class keeps them as Strings.
     */
    private long pickdate;
    private long nextcheckdate;
    private String msgid;
    /**
     * pitem001 is a String and pitem002 an int that defaults to 0. This class neither reads nor
     * checks either value.
     */
    private String pitem001;
    private int pitem002;

    /**
     * Each media field is a plain String with no format check, and each stays null until its
     * setter is called.
     */
    private String blackoutphoto; // 黑屏测试图片
    private String blackoutvideo; // 黑屏测试视频
    private String blackoutfirstpic; // 黑屏测试视频第一帧图片
    private String dynamophoto; // 手摇发电图片
    private String dynamovideo; // 手摇发电视频
    private String dynamofirstpic; // 手摇发电视频第一帧图片
    private String distributionphoto; // 配电箱图片
    private String atomizerphoto; // 雾化图片
    private String checkinstruction; // 表示巡检说明

    /**
     * Stored as an int rather than a boolean, so any integer can be set. The explicit 0 is the
     * same value Java would assign by default.
     */
    private int canEdit = 0; //item是否可以进行编辑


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

    public String getItemitemname() {
        return itemitemname;
    }

    public void setItemitemname(String itemitemname) {
        this.itemitemname = itemitemname;
    }

    public List<CheckupItemItemListListBean> getUeItemList() {
        return ueItemList;
    }

    public void setUeItemList(List<CheckupItemItemListListBean> ueItemList) {
        this.ueItemList = ueItemList;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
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

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public long getNextcheckdate() {
        return nextcheckdate;
    }

    public void setNextcheckdate(long nextcheckdate) {
        this.nextcheckdate = nextcheckdate;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }


    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public int getPitem002() {
        return pitem002;
    }

    public void setPitem002(int pitem002) {
        this.pitem002 = pitem002;
    }

    public String getBlackoutphoto() {
        return blackoutphoto;
    }

    public void setBlackoutphoto(String blackoutphoto) {
        this.blackoutphoto = blackoutphoto;
    }

    public String getBlackoutvideo() {
        return blackoutvideo;
    }

    public void setBlackoutvideo(String blackoutvideo) {
        this.blackoutvideo = blackoutvideo;
    }

    public String getBlackoutfirstpic() {
        return blackoutfirstpic;
    }

    public void setBlackoutfirstpic(String blackoutfirstpic) {
        this.blackoutfirstpic = blackoutfirstpic;
    }

    public String getDynamophoto() {
        return dynamophoto;
    }

    public void setDynamophoto(String dynamophoto) {
        this.dynamophoto = dynamophoto;
    }

    public String getDynamovideo() {
        return dynamovideo;
    }

    public void setDynamovideo(String dynamovideo) {
        this.dynamovideo = dynamovideo;
    }

    public String getDynamofirstpic() {
        return dynamofirstpic;
    }

    public void setDynamofirstpic(String dynamofirstpic) {
        this.dynamofirstpic = dynamofirstpic;
    }

    public String getDistributionphoto() {
        return distributionphoto;
    }

    public void setDistributionphoto(String distributionphoto) {
        this.distributionphoto = distributionphoto;
    }

    public String getAtomizerphoto() {
        return atomizerphoto;
    }

    public void setAtomizerphoto(String atomizerphoto) {
        this.atomizerphoto = atomizerphoto;
    }


    public String getCheckinstruction() {
        return checkinstruction;
    }

    public void setCheckinstruction(String checkinstruction) {
        this.checkinstruction = checkinstruction;
    }


    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }
}
