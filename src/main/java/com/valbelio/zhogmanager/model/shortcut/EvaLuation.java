/*
 * Holds one pre-sale evaluation of a farmer's batch: the batch and farmer, the evaluation figures,
 * the sale and next-evaluation details, and two attached lists, one of EvaluationItem and one of
 * CheckupItemItemListListBean. It is Serializable. Its four dates are boxed Long, so each can be
 * null, while counts, weights and yes/no answers are Strings. The fields are independent; for
 * example, nextevaluationdate is not cleared when whethernextevaluation says no, so whoever fills
 * the bean must keep them consistent.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

/*出栏评估*/

public class EvaLuation implements Serializable {
    /**
     * Contract, farmer name, farmer id and batch code are four separate Strings; nothing here
     * checks that they refer to the same batch.
     */
    private String contractid;
    private String farmername;
    private String farmerid;
    private String batchcode;
    //苗数据
    private Long seedlingdate;
    //评估日期
    private Long evaluation;
    //饲养天数
    private String feedingage;
    //农场存栏
    private String inventory;
    //公路通行
    private String roadtraffic;
    //平均体重
    private String averageweight;
    //图片
    private String photo;
    //备注
    private String remark;
    //计划出栏头数
    private String plantoreleaseacount;
    //是否出栏
    private String whetherout;
    //下次评估时间
    private Long nextevaluationdate;
    //是否需要下次评估
    private String whethernextevaluation;
    //市部ID
    private String pitem001;
    //市部Id
    private String pitem002;

    //编号
    private String id;
    //是否处理
    private String dstatus;
    //出栏日期
    private Long sellingdate;
    //MSGID
    private String msgid;
    //是否可编辑
    private int canEdit;
    /**
     * Stored separately from the evaluation's own id, so setting one leaves the other untouched.
     */
    private String saleplanid;
    /**
     * Null until set, and the setter keeps the given list itself rather than a copy. For Java
     * serialization of this bean to succeed, the list and every element in it must be
     * Serializable.
     */
    private List<EvaluationItem> evaluationItemList;

    /**
     * Uses CheckupItemItemListListBean, the same element type as the lists in
     * CheckupItemItemListInfoBean, so those lists can be assigned here directly.
     */
    private List<CheckupItemItemListListBean> checkupItems;

    /**
     * Primitive int with no initializer, so it reads 0 until set; CheckupItemBean states the same
     * 0 default explicitly.
     */
    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    /**
     * Nullable Long; unboxing a null value into a long throws NullPointerException.
     */
    public Long getSellingdate() {
        return sellingdate;
    }

    public void setSellingdate(Long sellingdate) {
        this.sellingdate = sellingdate;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public Long getSeedlingdate() {
        return seedlingdate;
    }

    public void setSeedlingdate(Long seedlingdate) {
        this.seedlingdate = seedlingdate;
    }

    /**
     * Despite the getter name, this returns the evaluation date as a nullable Long, not an
     * evaluation object.
     */
    public Long getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Long evaluation) {
        this.evaluation = evaluation;
    }

    public String getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(String feedingage) {
        this.feedingage = feedingage;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getRoadtraffic() {
        return roadtraffic;
    }

    public void setRoadtraffic(String roadtraffic) {
        this.roadtraffic = roadtraffic;
    }

    public String getAverageweight() {
        return averageweight;
    }

    public void setAverageweight(String averageweight) {
        this.averageweight = averageweight;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The planned head count is kept as text; nothing here compares it with inventory.
     */
    public String getPlantoreleaseacount() {
        return plantoreleaseacount;
    }

    public void setPlantoreleaseacount(String plantoreleaseacount) {
        this.plantoreleaseacount = plantoreleaseacount;
    }

    public String getWhetherout() {
        return whetherout;
    }

    public void setWhetherout(String whetherout) {
        this.whetherout = whetherout;
    }

    public Long getNextevaluationdate() {
        return nextevaluationdate;
    }

    public void setNextevaluationdate(Long nextevaluationdate) {
        this.nextevaluationdate = nextevaluationdate;
    }

    public String getWhethernextevaluation() {
        return whethernextevaluation;
    }

    public void setWhethernextevaluation(String whethernextevaluation) {
        this.whethernextevaluation = whethernextevaluation;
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

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getSaleplanid() {
        return saleplanid;
    }

    public void setSaleplanid(String saleplanid) {
        this.saleplanid = saleplanid;
    }

    public List<EvaluationItem> getEvaluationItemList() {
        return evaluationItemList;
    }

    public void setEvaluationItemList(List<EvaluationItem> evaluationItemList) {
        this.evaluationItemList = evaluationItemList;
    }

    public List<CheckupItemItemListListBean> getCheckupItems() {
        return checkupItems;
    }

    public void setCheckupItems(List<CheckupItemItemListListBean> checkupItems) {
        this.checkupItems = checkupItems;
    }
}
