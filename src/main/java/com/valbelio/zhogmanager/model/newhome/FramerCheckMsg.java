/*
 * Holds the check state of one farm batch for display as a list row, with the same fields,
 * defaults and accessors as a breed check message. Values are stored and returned unchanged, and
 * no method derives one field from another. Some strings start empty, the int counters start at 0,
 * and the boxed usecardate and daysub start null. Unlike BreedCheckMsg, it implements only
 * MultiItemEntity and not Serializable, so an instance cannot go through Java serialization or be
 * passed where a Serializable is required.
 */
package com.valbelio.zhogmanager.model.newhome;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The only contract it meets is MultiItemEntity, which exists so that a multi-type list adapter
 * can call getItemType on each row.
 */
public class FramerCheckMsg implements MultiItemEntity {

    /**
     * id and farmerid carry the same note but are set separately; filling one leaves the other
     * null.
     */
    private String id;//养殖场ID
    private String parentid;//代理商id
    private String farmerid;//养殖场id
    private String farmername;//养殖场名字
    private String contractid;//合同id

    private String carrierid;//运营商id
    private String carrier;//运营商
    private String batchcode;// 批次号
    /**
     * The date fields are primitive longs and read 0 until set; no conversion or unit handling
     * happens here.
     */
    private long pickdate;//  领苗日期进舍日期
    private long checkdate;//  检查日期
    private long startdate;//  免疫开始日期
    private long enddate;//  淘汰日期
    private int eventtype;//    事件ID  日常检查2   临时  3
    private String eventname;//    事件标题
    private int levelid;
    private String levelname;//顶部提示信息
    private int dstatus;//状态 0待上传 1已上传
    private String checkid;//如果在检查页面重复添加，则取首条数据保存到这里
    /**
     * Empty string by default, so reads before any result is set do not return null unless a
     * caller passes null in.
     */
    private String checkresult = "";//用于保存检查结果(Y/N/X)


    /**
     * Null until set because it is a Long; assigning getUsecardate to a long then throws
     * NullPointerException.
     */
    private Long usecardate;//发卡日期

    private String plate;//车牌

    public Long getUsecardate() {
        return usecardate;
    }

    public void setUsecardate(Long usecardate) {
        this.usecardate = usecardate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierid() {
        return carrierid;
    }

    public void setCarrierid(String carrierid) {
        this.carrierid = carrierid;
    }

    /**
     * Gives back the stored Integer, which may be null.
     */
    public Integer getDaysub() {
        return daysub;
    }

    public void setDaysub(Integer daysub) {
        this.daysub = daysub;
    }

    /**
     * Kept as an Integer so that an unknown day age (null) stays apart from 0.
     */
    private Integer daysub;//日龄

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 until setPitem013 runs, because the field is a primitive long with no initializer.
     */
    public long getPitem013() {
        return pitem013;
    }

    public void setPitem013(long pitem013) {
        this.pitem013 = pitem013;
    }

    /**
     * Like checkitemid and checkresult, it starts as the empty string.
     */
    private String keyitem = "";//关键项->用于图标提示及“关键”标记展示

    /**
     * 保存n天前的检查结果  没有默认值
     */
    private long pitem013;


    /**
     * The explicit 0 initial values equal the int defaults; no setter limits the range.
     */
    private int feedday = 0;//饲养天数
    private String checkitemid = "";//阶段检查结果id
    /**
     * Only setState changes this field; no method here marks a check as done.
     */
    private int state = 0;//用于记录不同事件的进行状态：0为正在检查或进入页面未返回页面，1检查完成   ->同时用于显示图标
    private int smdays = 0;//进舍天数  为防止检查过程中提示信息发生改变，每次进页面时更新
    private int subdays = 0;//免疫开始天数  为防止检查过程中提示信息发生改变，每次进页面时更新


    public int getFeedday() {
        return feedday;
    }

    public void setFeedday(int feedday) {
        this.feedday = feedday;
    }

    public String getCheckitemid() {
        return checkitemid;
    }

    public void setCheckitemid(String checkitemid) {
        this.checkitemid = checkitemid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSmdays() {
        return smdays;
    }

    public void setSmdays(int smdays) {
        this.smdays = smdays;
    }

    public int getSubdays() {
        return subdays;
    }

    public void setSubdays(int subdays) {
        this.subdays = subdays;
    }


    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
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

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public long getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(long checkdate) {
        this.checkdate = checkdate;
    }

    public long getStartdate() {
        return startdate;
    }

    public void setStartdate(long startdate) {
        this.startdate = startdate;
    }

    public long getEnddate() {
        return enddate;
    }

    public void setEnddate(long enddate) {
        this.enddate = enddate;
    }

    public int getEventtype() {
        return eventtype;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public int getDstatus() {
        return dstatus;
    }

    public void setDstatus(int dstatus) {
        this.dstatus = dstatus;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getCheckresult() {
        return checkresult;
    }

    public void setCheckresult(String checkresult) {
        this.checkresult = checkresult;
    }

    public String getKeyitem() {
        return keyitem;
    }

    public void setKeyitem(String keyitem) {
        this.keyitem = keyitem;
    }

    /**
     * Fixed at 1 for every instance, so all rows of this type share one layout in the adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
