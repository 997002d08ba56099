/*
 * Generic envelope for a request or response. It carries the caller's identity (user, department,
 * company, device code, request type), paging, query parameters, a payload list of T and many
 * typed extra fields. Callers either use the five-argument constructor or start from the
 * no-argument one and call setters. setPage fills both paging fields at once, and setData(T) wraps
 * one item in a new single-element list. Nothing is validated, and every field except the
 * primitive companyID starts null, so optional values stay absent until set.
 */
package com.valbelio.zhogmanager.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求体顶部
 * 每个请求需要该参数
 * 并作为返回参数
 */
public class BaseParam<T> {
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
     * pageSize and pageNum are boxed Long, so they read null until set; both the long and the Long
     * overloads of their setters write here.
     */
    private Long pageSize;
    private Long pageNum;
    //查询传参
    private String parameter;
    //查询传参
    private String type;

    //合同id
    private String contractid;
    /**
     * The payload is null until a setData overload runs. setData(T) replaces it with a new
     * one-item list, while setData(List) stores the caller's own list.
     */
    private List<T> data;
    private String batchcode;
    private String aprice;
    private String bprice;
    private String cprice;
    private String carAmount;
    private String msgid;
    private String dstatus;
    private String ids;
    private String feedId;
    private String farmername;
    /**
     * levelid and live_amount are boxed Integer, so an unset value reads null rather than 0.
     */
    private Integer levelid;
    /**
     * count is kept as a String even though the other extras are numeric types, so it needs
     * parsing before arithmetic.
     */
    private String count;
    /**
     * The Double extras are null until set; unboxing an unset one into a primitive double throws
     * NullPointerException.
     */
    private Double pitem001;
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

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public Double getPitem001() {
        return pitem001;
    }

    public void setPitem001(Double pitem001) {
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
     * Fills only the five identity fields; paging, payload and every extra field stay null, and
     * companyID is stored with no range check.
     */
    public BaseParam(String userID, String departmentID, long companyID, String imei, String atype) {
        this.userID = userID;
        this.departmentID = departmentID;
        this.companyID = companyID;
        this.imei = imei;
        this.atype = atype;
    }

    /**
     * Leaves companyID at 0 and every other field null, so identity must come from the setters
     * afterwards.
     */
    public BaseParam() {
    }

    /**
     * Sets both paging fields in one call, autoboxing the longs. For example, setPage(20, 1) makes
     * getPageSize() return 20 and getPageNum() return 1, and neither can be null afterwards.
     */
    public void setPage(long size, long num) {
        this.pageSize = size;
        this.pageNum = num;
    }

    /**
     * A new ArrayList holding only item replaces data and discards any earlier list. A null item
     * still gives a one-element list containing null, not an empty list.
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
     * companyID is the only identity field that cannot be null, because it is a primitive long;
     * when unset it reads 0.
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

    /**
     * Returns the boxed value, which is null until set, so unboxing it to long before a setter has
     * run throws NullPointerException.
     */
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
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this object's payload.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the given reference without copying, so this object and the caller share the list;
     * passing null clears the payload.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Unlike setPageSize(long), this boxed overload accepts null, which returns the field to its
     * unset state.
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
