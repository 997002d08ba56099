/*
 * Holds one vehicle disinfection record: the carrier and plate, photo and video references, the
 * batch, contract and farmer it belongs to, and weighing figures. It is Serializable, and all
 * values are plain fields set through setters with no checks. The two dates are boxed Long, so
 * they can be null, while counts and weights are text that callers must parse. Names and ids are
 * stored side by side, such as carrier with carrierid, and nothing keeps each pair consistent.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;

/*消毒表*/

public class DecontaMinate implements Serializable {

    private String id;
    /**
     * Boxed Long, null until set; unboxing it into a long while it is null throws
     * NullPointerException.
     */
    private Long pickdate;
    /**
     * Same nullable Long as pickdate and independent of it.
     */
    private Long cardate;
    private String carrier;
    private String carrierid;
    private String remark;
    private String video;
    /**
     * One of four separate photo references; none is required, and each is null until set.
     */
    private String beforephoto;

    private String rearphoto;
    private String leftphoto;
    /**
     * Its getter and setter repeat this spelling, so the bean property name is reghtphoto.
     */
    private String reghtphoto;
    private String plate;
    private String orderid;
    /**
     * Stored separately from video; setting the video does not fill this.
     */
    private String videoimage;

    //总车次
    private String checknum;
    //计划车次
    private String plancar;
    //市部Id
    private String deptid;
    //市部
    private String dept;
    //批次号
    private String batchcode;
    //合同号
    private String contractid;
    //农户
    private String farmername;
    //农户的ID
    private String farmerid;
    //消息ID
    private String msgid;
    //使用状况
    private String usestatus;
    //空车磅重
    private String batareweight;
    //浮动空车磅重
    private String floatingweight;

    public String getId() {
        return id;
    }

    /**
     * Plain assignment with no check, so null or a duplicate id is stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public Long getPickdate() {
        return pickdate;
    }

    public void setPickdate(Long pickdate) {
        this.pickdate = pickdate;
    }

    public Long getCardate() {
        return cardate;
    }

    public void setCardate(Long cardate) {
        this.cardate = cardate;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getBeforephoto() {
        return beforephoto;
    }

    public void setBeforephoto(String beforephoto) {
        this.beforephoto = beforephoto;
    }

    public String getRearphoto() {
        return rearphoto;
    }

    public void setRearphoto(String rearphoto) {
        this.rearphoto = rearphoto;
    }

    public String getLeftphoto() {
        return leftphoto;
    }

    public void setLeftphoto(String leftphoto) {
        this.leftphoto = leftphoto;
    }

    public String getReghtphoto() {
        return reghtphoto;
    }

    public void setReghtphoto(String reghtphoto) {
        this.reghtphoto = reghtphoto;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getVideoimage() {
        return videoimage;
    }

    public void setVideoimage(String videoimage) {
        this.videoimage = videoimage;
    }

    /**
     * Returned as text, so compare it with plancar only after parsing both to numbers; compared as
     * strings, "9" sorts after "10".
     */
    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    public String getPlancar() {
        return plancar;
    }

    public void setPlancar(String plancar) {
        this.plancar = plancar;
    }

    public String getDeptid() {
        return deptid;
    }

    /**
     * Set independently of dept; updating one leaves the other unchanged.
     */
    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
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

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Free text with no allowed set of values defined here.
     */
    public String getUsestatus() {
        return usestatus;
    }

    public void setUsestatus(String usestatus) {
        this.usestatus = usestatus;
    }

    public String getBatareweight() {
        return batareweight;
    }

    /**
     * The weight is kept as a String; no parsing or comparison against floatingweight happens
     * here.
     */
    public void setBatareweight(String batareweight) {
        this.batareweight = batareweight;
    }

    public String getFloatingweight() {
        return floatingweight;
    }

    public void setFloatingweight(String floatingweight) {
        this.floatingweight = floatingweight;
    }
}
