/*
 * Generic envelope for a request or response with the same identity, paging and payload handling
 * as BaseParam. It lacks that class's ids, feedId, farmername and type fields, and holds pitem001
 * as a String rather than a Double. Callers use the five-argument constructor or the no-argument
 * one plus setters. setPage fills both paging fields, and setData(T) wraps a single item in a new
 * list. No field is checked, and everything except the primitive companyID starts null.
 */
package com.valbelio.zhogmanager.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求体顶部
 * 每个请求需要该参数
 * 并作为返回参数
 */
public class BaseParam01<T> {
    //用户信息
    private String userID;
    //部门id
    private String departmentID;
    //公司id
    private long companyID;
    //设备标识码
    private String imei;
    //请求方式类型
    private String atype;

    //记录ID
    private String id;
    /**
     * Boxed Long fields, null until setPage or one of the setter overloads assigns them.
     */
    private Long pageSize;
    private Long pageNum;
    //查询传参
    private String parameter;


    //合同id
    private String contractid;
    /**
     * Null until set. setData(T) installs a fresh one-item list, while setData(List) keeps the
     * caller's reference, so changes to that list show through.
     */
    private List<T> data;
    private String batchcode;
    private String aprice;
    private String bprice;
    private String cprice;
    private String carAmount;
    private String msgid;
    private String dstatus;
    private Integer levelid;
    private String count;
    /**
     * pitem001 is a String here but a Double in BaseParam, so moving the value between the two
     * classes needs a conversion.
     */
    private String pitem001;
    /**
     * The remaining numeric extras are boxed and null until set, so unboxing one that was never
     * set throws NullPointerException.
     */
    private Double pitem053;
    private Double one_weight;
    private Integer live_amount;
    private Double one_material_money;
    private Double heating_allowance;
    private Double selling_weight;
    private Double pitem035;
    private Double sitem003;
    private Double pitem002;
    private Double lrb;
    private String warehouseid;

    public Integer getLevelid() {
        return levelid;
    }

    public void setLevelid(Integer levelid) {
        this.levelid = levelid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public Double getPitem053() {
        return pitem053;
    }

    public void setPitem053(Double pitem053) {
        this.pitem053 = pitem053;
    }

    public Double getOne_weight() {
        return one_weight;
    }

    public void setOne_weight(Double one_weight) {
        this.one_weight = one_weight;
    }

    public Integer getLive_amount() {
        return live_amount;
    }

    public void setLive_amount(Integer live_amount) {
        this.live_amount = live_amount;
    }

    public Double getLrb() {
        return lrb;
    }

    public void setLrb(Double lrb) {
        this.lrb = lrb;
    }

    public Double getOne_material_money() {
        return one_material_money;
    }

    public void setOne_material_money(Double one_material_money) {
        this.one_material_money = one_material_money;
    }

    public Double getHeating_allowance() {
        return heating_allowance;
    }

    public void setHeating_allowance(Double heating_allowance) {
        this.heating_allowance = heating_allowance;
    }

    public Double getSelling_weight() {
        return selling_weight;
    }

    public void setSelling_weight(Double selling_weight) {
        this.selling_weight = selling_weight;
    }

    public Double getSitem003() {
        return sitem003;
    }

    public void setSitem003(Double sitem003) {
        this.sitem003 = sitem003;
    }

    public Double getPitem035() {
        return pitem035;
    }

    public void setPitem035(Double pitem035) {
        this.pitem035 = pitem035;
    }

    public Double getPitem002() {
        return pitem002;
    }

    public void setPitem002(Double pitem002) {
        this.pitem002 = pitem002;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getAprice() {
        return aprice;
    }

    public void setAprice(String aprice) {
        this.aprice = aprice;
    }

    public String getBprice() {
        return bprice;
    }

    public void setBprice(String bprice) {
        this.bprice = bprice;
    }

    public String getCprice() {
        return cprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public String getCarAmount() {
        return carAmount;
    }

    public void setCarAmount(String carAmount) {
        this.carAmount = carAmount;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets only userID, departmentID, companyID, imei and atype; paging, payload and extras stay
     * null.
     */
    public BaseParam01(String userID, String departmentID, long companyID, String imei, String atype) {
        this.userID = userID;
        this.departmentID = departmentID;
        this.companyID = companyID;
        this.imei = imei;
        this.atype = atype;
    }

    /**
     * companyID reads 0 and all other fields null after this constructor.
     */
    public BaseParam01() {
    }

    /**
     * Stores both paging values together; for example, setPage(10, 3) gives a page size of 10 and
     * a page number of 3, both non-null.
     */
    public void setPage(long size, long num) {
        this.pageSize = size;
        this.pageNum = num;
    }

    /**
     * Always replaces data with a new list of exactly one element, even when item is null.
     */
    public void setData(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        this.data = list;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    /**
     * The only identity value that is a primitive, so an unset company reads 0 rather than null.
     */
    public long getCompanyID() {
        return companyID;
    }

    public void setCompanyID(long companyID) {
        this.companyID = companyID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageNum() {
        return pageNum;
    }

    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this envelope.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Stores the reference as given; passing null removes the payload.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * The boxed overloads allow a paging field to be cleared back to null, which the long
     * overloads cannot do.
     */
    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(Long pageNum) {
        this.pageNum = pageNum;
    }

    public String getWarehouseid() {
        return warehouseid;
    }

    public void setWarehouseid(String warehouseid) {
        this.warehouseid = warehouseid;
    }
}
