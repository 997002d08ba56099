/*
 * Carries a subset of the fields of UseElectricCheckupItem: ids, the CheckupItemItemListListBean
 * list, result and instruction text, media references, two item fields and an edit flag. It leaves
 * out that class's name, farmer and batch fields, and keeps pickdate and nextcheckdate as Strings
 * instead of long values. Like that class it is Serializable, and it only stores and returns the
 * values it is given, without checks.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class UseElectricCheckupParamItem implements Serializable {

    private String id;
    private String parentid;
    /**
     * Held by reference. If a caller passes a UseElectricCheckupItem's list to setUeItemList, both
     * objects share one list, and a change made through either is seen by both.
     */
    private List<CheckupItemItemListListBean> ueItemList;
    private String checkresult;
    private String instruction;
    private String photo;
    /**
     * Strings here, null until set. A long from UseElectricCheckupItem such as 0 becomes "0"
     * through String.valueOf, so the text format depends entirely on the caller that fills these
     * fields.
     */
    private String pickdate;
    private String nextcheckdate;
    private String msgid;
    private int pitem002;

    /**
     * Unlike UseElectricCheckupItem, there is no initializer, but Java still starts the int at 0,
     * so both types begin with the same canEdit value.
     */
    private int canEdit; //item是否可以进行编辑

    /**
     * Same String media fields as in UseElectricCheckupItem, so they copy across without
     * conversion, and each is null until set.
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
     * pitem001 stays a String and pitem002 an int, the same types as in UseElectricCheckupItem, so
     * both copy across directly.
     */
    private String pitem001;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CheckupItemItemListListBean> getUeItemList() {
        return ueItemList;
    }

    public void setUeItemList(List<CheckupItemItemListListBean> ueItemList) {
        this.ueItemList = ueItemList;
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

    public String getPickdate() {
        return pickdate;
    }

    public void setPickdate(String pickdate) {
        this.pickdate = pickdate;
    }

    public String getNextcheckdate() {
        return nextcheckdate;
    }

    public void setNextcheckdate(String nextcheckdate) {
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
