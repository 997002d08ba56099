/*
 * Holds one death-and-culling entry for a contract as mutable, serializable state: ids, dates,
 * counts, reasons, handling method, insurance details and media references, each behind a getter
 * and setter with no checks or derived values. Local ids default to -1 and the server id to "".
 * Most text fields start as "", but inspection, the two insurance fields, videopic and video start
 * as null, and birthage is a boxed Integer that also starts as null. Amount and weight are stored
 * as text, so callers must parse them before doing any arithmetic.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 死淘录入
 *
 */
public class VisitDeadRecordY implements Serializable {
    private int recordID = -1;                    //本地SQLite的recordID
    /**
     * Boxed and null by default, so unboxing it into an int, e.g. int a = getBirthage(), throws
     * NullPointerException until setBirthage supplies a value.
     */
    private Integer birthage; //周龄
    /**
     * Starts at -1 like recordID and userID4App; VisitDeadPictureY has an int field with this same
     * name for tying photos to an entry.
     */
    private int visitDeadID4App = -1;   //死淘id
    private int userID4App = -1;    //用户的唯一标识
    /**
     * Two contract keys coexist here: this int, defaulting to -1, and the String contractid below;
     * nothing in the class keeps them in step.
     */
    private int contractID4App = -1;    //合同ID
    private int feedingage = 0;    //饲养天数
    /**
     * Starts at 1 rather than 0; what each value means is fixed by the code that reads and writes
     * it.
     */
    private int syncStatus = 1;    //同步状态
    private long createdAt = 0;        //该项数据生成时间-创建日期
    private long updateAt = 0;        //该项数据更新时间
    /**
     * Like createdAt and updateAt, this starts at 0 and stays there until a setter is called.
     */
    private long obDate = 0;        //死淘日期
    private String id = "";        //服务器生成的id
    private String contractid = "";        //合同号
    private String branchcode = "";        //品牌名称
    private String farmerid = "";        //代养者id
    /**
     * Unlike the neighbouring Strings, these three start as null, so calling a method on them,
     * e.g. getInspection().length(), throws NullPointerException until they are set.
     */
    private String inspection;//查证信息
    private String reportinsurance;//申报保险
    private String reportinsurancetext;//申报保险可填内容
    private String farmername = "";    //代养者名字
    private String userid = "";        //操作者id
    private String username = "";    //操作者名字
    /**
     * Amount and weight are text with a "" default; Integer.parseInt("") throws
     * NumberFormatException, so a blank value must be handled before parsing.
     */
    private String amount = "";        //数量
    private String weight = "";        //重量
    /**
     * Reason and handling method are each stored twice, as a name and as an id code; each setter
     * changes only one of the pair, so both must be set together to stay consistent.
     */
    private String reaseon = "";    //原因名字
    private String reaseonid = "";    //原因码
    private String process = "";    //处理方式
    private String processid = "";        //处理方式id
    private String remark = "";    //备注
    private String createdBy = "";        //该项数据创建者
    private String updateBy = "";        //谁在何时最后更新了该项数据
    /**
     * Starts as the text "C10", whereas the status field in TaskSendChild starts as "".
     */
    private String dstatus = "C10";        //状态
    /**
     * Holds the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL, so comparisons with that
     * int constant need Integer.toString or a parse back to int.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);        //0代表未删除，1代表删除，默认为0
    /**
     * Text rather than boolean, so checks compare against "true" or "false" as strings.
     */
    private String newRecord = "true";        //    true=新增 false=修改
    private String photo = "";
    private String confirmPhoto = "";
    private String deathcode = "";//保险事故
    private String factoryid = "";
    private String factoryname = "";
    /**
     * Both media fields start as null, not "", so callers must null-check them before use.
     */
    private String videopic;
    private String video;

    /**
     * These two start as "" and, like the other text fields, accept any value without checks.
     */
    private String reportNumber = "";
    private String checkId = "";

    public String getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getReportinsurance() {
        return reportinsurance;
    }

    public void setReportinsurance(String reportinsurance) {
        this.reportinsurance = reportinsurance;
    }

    public String getReportinsurancetext() {
        return reportinsurancetext;
    }

    public void setReportinsurancetext(String reportinsurancetext) {
        this.reportinsurancetext = reportinsurancetext;
    }

    public Integer getBirthage() {
        return birthage;
    }

    /**
     * Accepts null, which puts the age back into its unset state.
     */
    public void setBirthage(Integer birthage) {
        this.birthage = birthage;
    }

    public String getDeathcode() {
        return deathcode;
    }

    public void setDeathcode(String deathcode) {
        this.deathcode = deathcode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getConfirmPhoto() {
        return confirmPhoto;
    }

    public void setConfirmPhoto(String confirmPhoto) {
        this.confirmPhoto = confirmPhoto;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public int getContractID4App() {
        return contractID4App;
    }

    public void setContractID4App(int contractID4App) {
        this.contractID4App = contractID4App;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public int getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(int feedingage) {
        this.feedingage = feedingage;
    }

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public long getObDate() {
        return obDate;
    }

    public void setObDate(long obDate) {
        this.obDate = obDate;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getProcessid() {
        return processid;
    }

    public void setProcessid(String processid) {
        this.processid = processid;
    }

    public String getReaseon() {
        return reaseon;
    }

    public void setReaseon(String reaseon) {
        this.reaseon = reaseon;
    }

    public String getReaseonid() {
        return reaseonid;
    }

    public void setReaseonid(String reaseonid) {
        this.reaseonid = reaseonid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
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

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getVisitDeadID4App() {
        return visitDeadID4App;
    }

    public void setVisitDeadID4App(int visitDeadID4App) {
        this.visitDeadID4App = visitDeadID4App;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
