/*
 * Holds one dispatch work-order record as plain mutable state: private fields with defaults, each
 * read and written only through its own getter and setter. There is no constructor logic,
 * validation, derived value or cross-field check. Ids and counts are int, dates are long, and
 * nearly everything else is a String, including money amounts, status and the new-record flag.
 * Because every setter takes any value, rules such as which recordType codes are valid, or that
 * newRecord holds "true" or "false", are kept by the calling code and not here.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

public class TaskSendChild {
    /**
     * Defaults to -1 rather than 0 until a caller assigns the local row id through setRecordID.
     */
    private int recordID = -1;                    //本地SQLite的recordID
    /**
     * Also starts at -1; nothing in this class sets it, so it keeps that value until setUserID4App
     * is called.
     */
    private int userID4App=-1;					//用户的唯一标识
    /**
     * The default 0 is none of the three codes listed beside it, so a freshly built object has no
     * valid record type until setRecordType is given 1, 2 or 3.
     */
    private int recordType=0;						//巡检-1 出栏-2 死淘-3
    private int childnumber=0;								//栏数
    private int maxnumber=0;								//最大栋数
    /**
     * All three counts start at 0, and nothing here relates them: a sendnumber larger than
     * maxnumber or childnumber is stored unchanged, so any limit must be checked by callers.
     */
    private int sendnumber=0;								//派栏数
    private int initage=0;								//工单的周龄
    /**
     * Both dates are plain long values starting at 0; their unit and epoch are decided by the code
     * that sets them, and 0 remains until then.
     */
    private long planDate=0;						    //计划日期
    private long sendDate=0;							//派栏日期
    /**
     * Unlike recordID this id is text, so its unset state is the empty string "" rather than -1.
     */
    private String id="";
    private String animal="";						    //品种代码
    private String contractid="";						//合同id
    private String contractcode="";
    private String brandid="";							//品牌id
    private String brandName="";						//品系
    private String varietyid="";						//品种id
    private String varietyName="";						//品种名称
    private String feedmodeid="";
    private String farmerid="";							//代养者id
    private String farmername="";						//代养者名字
    private String userid="";						    // 技术员id
    private String username="";						    // 技术员名字
    private String plate="";						    //车牌号
    private String farmid="";						    // 车牌id
    private String photo="";						    //接鸡员头像
    private String factoryid="";                        //线别id
    private String factoryname="";                        //线别
    private String freightid="";                        //接鸡员id
    private String freightname="";                        //接鸡员姓名
    /**
     * Freight and tolls are held as text, so any sum or comparison needs parsing first, and
     * parsing the default "" (for example with Double.parseDouble) throws NumberFormatException.
     */
    private String freightamount="";                        //运费
    private String tolls="";                        //过路费
    private String approval="";                      //审批人id
    private String dstatus="";                        //状态
    /**
     * A String, not a boolean, so tests must compare text, e.g. "true".equals(getNewRecord());
     * other spellings such as "TRUE" will not match.
     */
    private String newRecord="true";						//	true=新增 false=修改
    private String remark="";
    /**
     * Audit times default to 0 and the matching by-fields to ""; nothing here stamps them, so each
     * needs an explicit setter call.
     */
    private long createdAt=0;		//该项数据生成时间-创建日期
    private String createdBy="";		//该项数据创建者
    private long updateAt=0;		//该项数据更新时间
    private String updateBy="";		//谁在何时最后更新了该项数据
    private long deleteAt=0;		//谁在何时删除了该项数据
    private String deleteBy="";		//该项数据被删除
    /**
     * Holds the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL, built by Integer.toString
     * when the object is created; comparing it with the int constant needs the same conversion, or
     * a parse back to int.
     */
    private String delFlag=Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);		//0代表未删除，1代表删除，默认为0

    public int getRecordType() {
        return recordType;
    }

    /**
     * Accepts any int without checking it against the listed codes.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }



    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getChildnumber() {
        return childnumber;
    }

    public void setChildnumber(int childnumber) {
        this.childnumber = childnumber;
    }

    public String getContractcode() {
        return contractcode;
    }

    public void setContractcode(String contractcode) {
        this.contractcode = contractcode;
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

    public long getDeleteAt() {
        return deleteAt;
    }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    public String getDeleteBy() {
        return deleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Stores whatever text is passed; no check limits it to the normal or deleted values.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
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

    public String getFarmid() {
        return farmid;
    }

    public void setFarmid(String farmid) {
        this.farmid = farmid;
    }

    public String getFeedmodeid() {
        return feedmodeid;
    }

    public void setFeedmodeid(String feedmodeid) {
        this.feedmodeid = feedmodeid;
    }

    public String getFreightamount() {
        return freightamount;
    }

    public void setFreightamount(String freightamount) {
        this.freightamount = freightamount;
    }

    public String getFreightid() {
        return freightid;
    }

    public void setFreightid(String freightid) {
        this.freightid = freightid;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInitage() {
        return initage;
    }

    public void setInitage(int initage) {
        this.initage = initage;
    }

    public int getMaxnumber() {
        return maxnumber;
    }

    public void setMaxnumber(int maxnumber) {
        this.maxnumber = maxnumber;
    }

    public String getNewRecord() {
        return newRecord;
    }

    /**
     * Stores the text as given; a boolean must first be turned into text, e.g.
     * String.valueOf(flag), which yields "true" or "false".
     */
    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public int getSendnumber() {
        return sendnumber;
    }

    /**
     * No bound check against maxnumber or childnumber happens here; the value is stored as passed.
     */
    public void setSendnumber(int sendnumber) {
        this.sendnumber = sendnumber;
    }

    public String getTolls() {
        return tolls;
    }

    public void setTolls(String tolls) {
        this.tolls = tolls;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVarietyid() {
        return varietyid;
    }

    public void setVarietyid(String varietyid) {
        this.varietyid = varietyid;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }
}
