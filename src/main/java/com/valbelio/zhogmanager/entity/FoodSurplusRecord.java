/*
 * Plain Serializable bean for one feed record: farm, user, suplier and producer names and IDs,
 * contract, batch and feed details, quantities, prices, costs, freight and units, plus a parallel
 * d-prefixed group. Nearly every value, quantities and prices included, is a String, so callers
 * must parse numbers themselves and handle null or non-numeric text. There is no constructor
 * logic: every String starts null except photo, which starts empty, and both long dates start at
 * 0. No method derives one field from another.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;

/*剩余饲料实体类*/
public class FoodSurplusRecord implements Serializable {
    /**
     * Default Java serialization writes every field below, so both sides that exchange this object
     * must share the same field list.
     */
    private String id;
    private String farmerid;//养殖场id
    private String farmername;//养殖场名称
    private String userid;//登录人id
    private String username;//登录人姓名
    /**
     * amount is text, not a number; a value such as "12.5" must be parsed by whoever reads it, and
     * nothing here checks that it is numeric.
     */
    private String amount;//剩余总量
    private String requfromid;//需求方id
    private String requtoid;//供应方id
    private String leftamount;//期初存量
    private String costprice;//采购均价
    private String costamount;//采购总价
    private String checknumber;//核对号
    private String feedcode;

    /**
     * startDate and priceDate are the only non-String fields; as longs they read 0 until set and
     * can never be null.
     */
    private long startDate;// 添加日期
    private long priceDate;// 期初日期
    private String remark;/*备注*/
    /**
     * Kept as a String rather than a boolean, so callers compare text; nothing here limits which
     * values it may hold.
     */
    private String isNew;/*用来判断是否是新增还是修改*/
    private String delFlag;
    private String producerid;
    private String producer;
    private String suplier;
    private String suplierid;
    /**
     * photo alone starts as an empty string, so getPhoto returns "" rather than null until a
     * setter runs, though setPhoto(null) can still make it null.
     */
    private String photo="";
    private String animal;
    private String materiel;
    private String price;
    private String contractid; // 合同ID
    private String batchcode; // 批次编号
    private String feedtypeid; // 饲料分类
    private String feedtypename; // 中文名字
    private String feedid; // 饲料ID
    private String feedname; // 饲料名字
    private String totalcost; // 合计费用
    /**
     * samount sits beside amount but is stored on its own; neither is computed from the other.
     */
    private String samount; // 核对数量
    /**
     * The d-prefixed fields run parallel to contractid, batchcode, farmerid, farmername, userid,
     * username, price and totalcost, each held separately so both sets of values can sit on one
     * record at once.
     */
    private String dcontractid; // 对账 合同
    private String dbatchcode; // 对账 批次
    private String dfarmerid;//对账 养殖场id
    private String dfarmername;//对账 养殖场名称
    private String duserid;//对账 登录人id
    private String dusername;//对账 登录人姓名
    private String dprice;//对账 单价
    private String dstatus;
    private String opertype;
    private String dtotalcost;//对账合计费用
    private String freightname;//配送商
    private String freightamount;//运费
    private String mainunit;//主单位
    private String subunit;//辅单位
    private String convertunit;//件数换算


    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getChecknumber() {
        return checknumber;
    }

    public void setChecknumber(String checknumber) {
        this.checknumber = checknumber;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    /**
     * Returns the raw text, null until set; any branching on new versus existing records is left
     * to the caller.
     */
    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns null until set, since this class, unlike IntentionInfoY, assigns no default delete
     * flag.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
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

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    public String getFeedtypeid() {
        return feedtypeid;
    }

    public void setFeedtypeid(String feedtypeid) {
        this.feedtypeid = feedtypeid;
    }

    public String getFeedtypename() {
        return feedtypename;
    }

    public void setFeedtypename(String feedtypename) {
        this.feedtypename = feedtypename;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returned as stored; no method here multiplies price by amount, so whoever sets price or
     * amount must also set totalcost if the three are to agree.
     */
    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns 0 until setStartDate runs, as a long field cannot be null.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getDfarmerid() {
        return dfarmerid;
    }

    public void setDfarmerid(String dfarmerid) {
        this.dfarmerid = dfarmerid;
    }

    public String getDfarmername() {
        return dfarmername;
    }

    public void setDfarmername(String dfarmername) {
        this.dfarmername = dfarmername;
    }

    public String getDuserid() {
        return duserid;
    }

    public void setDuserid(String duserid) {
        this.duserid = duserid;
    }

    public String getDusername() {
        return dusername;
    }

    public void setDusername(String dusername) {
        this.dusername = dusername;
    }

    public String getDcontractid() {
        return dcontractid;
    }

    public void setDcontractid(String dcontractid) {
        this.dcontractid = dcontractid;
    }

    public String getDbatchcode() {
        return dbatchcode;
    }

    public void setDbatchcode(String dbatchcode) {
        this.dbatchcode = dbatchcode;
    }

    public String getDtotalcost() {
        return dtotalcost;
    }

    public void setDtotalcost(String dtotalcost) {
        this.dtotalcost = dtotalcost;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducerid() {
        return producerid;
    }

    public void setProducerid(String producerid) {
        this.producerid = producerid;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getSuplierid() {
        return suplierid;
    }

    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    /**
     * Like startDate, reads 0 until set; no relation between the two dates is enforced here.
     */
    public long getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(long priceDate) {
        this.priceDate = priceDate;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getFreightamount() {
        return freightamount;
    }

    public void setFreightamount(String freightamount) {
        this.freightamount = freightamount;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    /**
     * No conversion between mainunit and subunit happens here; the value is only stored and
     * returned.
     */
    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getRequfromid() {
        return requfromid;
    }

    public void setRequfromid(String requfromid) {
        this.requfromid = requfromid;
    }

    public String getRequtoid() {
        return requtoid;
    }

    public void setRequtoid(String requtoid) {
        this.requtoid = requtoid;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    /**
     * costamount is not derived from costprice or leftamount here; each is stored and returned
     * exactly as given.
     */
    public String getCostamount() {
        return costamount;
    }

    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }
}
