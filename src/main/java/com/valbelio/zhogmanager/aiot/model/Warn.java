/*
 * Holds one warning record as a plain mutable bean: each private field has a matching getter and
 * setter that only reads or replaces it, with no validation or conversion. The fields describe the
 * device and department involved, the rule that fired and its grade, the dispose status and type,
 * several photo references, timestamps, and a list of Dict entries for the handling flow. Fields
 * are declared in scattered places, some after their accessors, which Java permits. Nothing is
 * shared between instances, and calls may come in any order.
 */
package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

/**
 * Every time value (createTime, captureTime, warningTime, updateTime) is kept as an uninterpreted
 * String, so its format is whatever the caller sets; nothing here parses or compares it.
 */
public class Warn  {


    /**
     * The only field given a default: a new Warn returns "1" from getReservedField3 until a setter
     * replaces it, while every other field starts as null.
     */
    private String reservedField3="1";
    /**
     * A Boolean wrapper, not a primitive, so it can be null, and auto-unboxing a null value in a
     * condition throws NullPointerException.
     */
    private Boolean isChecked;
    private String indicators;
    private String userWarnId;
    private String message;
    private String createTime;
    private String readStatus;
    private String deviceUuid; //设备编号
    /**
     * Each photo name and its matching *PhotoUrl field (start, end, hk) are independent strings;
     * setting one never updates the other.
     */
    private String startDisinfectPhoto;
    private String endDisinfectPhoto;
    private String endDisinfectPhotoUrl;
    private String startDisinfectPhotoUrl;
    private String hkPhotoUrl;
    private String hkPhoto;
    private String photo;
    /**
     * Holds whatever list reference the setter receives.
     */
    private List<Dict> viewList; //处置流程
    private String warningInfoType; //消毒情况
    private String captureTime;  //抓拍时间
    private String updateTime;
    private String updateBy;
    private String ruleGradeKey;
    private String ruleBaseTypeName;
    public String getReservedField3() {
        return reservedField3;
    }

    public void setReservedField3(String reservedField3) {
        this.reservedField3 = reservedField3;
    }

    /**
     * The accessor pair is named getChecked/setChecked rather than after the field isChecked, so
     * bean-style tools that map by property name would see a property called "checked".
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getIndicators() {
        return indicators;
    }

    public void setIndicators(String indicators) {
        this.indicators = indicators;
    }

    public String getUserWarnId() {
        return userWarnId;
    }

    public void setUserWarnId(String userWarnId) {
        this.userWarnId = userWarnId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getWarningInfoType() {
        return warningInfoType;
    }

    public void setWarningInfoType(String warningInfoType) {
        this.warningInfoType = warningInfoType;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getDisposeTypeDict() {
        return disposeTypeDict;
    }

    public void setDisposeTypeDict(String disposeTypeDict) {
        this.disposeTypeDict = disposeTypeDict;
    }

    /**
     * Declared after its getter and setter; declaration order has no effect on behaviour.
     */
    private String disposeTypeDict;//处置情况

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getWarnRuleSendId() {
        return warnRuleSendId;
    }

    public void setWarnRuleSendId(String warnRuleSendId) {
        this.warnRuleSendId = warnRuleSendId;
    }

    public Long getWarningCheckId() {
        return warningCheckId;
    }

    public void setWarningCheckId(Long warningCheckId) {
        this.warningCheckId = warningCheckId;
    }

    public String getWarningDisposeStatus() {
        return warningDisposeStatus;
    }

    public void setWarningDisposeStatus(String warningDisposeStatus) {
        this.warningDisposeStatus = warningDisposeStatus;
    }

    public String getWarningTime() {
        return warningTime;

    }

    public void setWarningTime(String warningTime) {
        this.warningTime = warningTime;
    }

    public String getRuleBaseName() {
        return ruleBaseName;
    }

    public void setRuleBaseName(String ruleBaseName) {
        this.ruleBaseName = ruleBaseName;
    }

    public String getRuleBaseType() {
        return ruleBaseType;
    }

    public void setRuleBaseType(String ruleBaseType) {
        this.ruleBaseType = ruleBaseType;
    }

    public String getRuleGradeName() {
        return ruleGradeName;
    }

    public void setRuleGradeName(String ruleGradeName) {
        this.ruleGradeName = ruleGradeName;
    }

    /**
     * Long wrappers here and for deviceId and warningCheckId, so these ids stay null when unset
     * instead of defaulting to 0.
     */
    private Long deptId;//部门ID
    private String deptName;
    private Long deviceId;//设备ID
    private String deviceName;
    private String place;
    private String warnRuleSendId;
    private Long warningCheckId;
    private String warningDisposeStatus;
    private String warningTime;
    private String ruleBaseName;//规则名称
    private String ruleBaseType;//规则类型
    private String ruleGradeName;//规则等级

    public String getStartDisinfectPhoto() {
        return startDisinfectPhoto;
    }

    public void setStartDisinfectPhoto(String startDisinfectPhoto) {
        this.startDisinfectPhoto = startDisinfectPhoto;
    }

    public String getEndDisinfectPhoto() {
        return endDisinfectPhoto;
    }

    public void setEndDisinfectPhoto(String endDisinfectPhoto) {
        this.endDisinfectPhoto = endDisinfectPhoto;
    }

    public String getEndDisinfectPhotoUrl() {
        return endDisinfectPhotoUrl;
    }

    public void setEndDisinfectPhotoUrl(String endDisinfectPhotoUrl) {
        this.endDisinfectPhotoUrl = endDisinfectPhotoUrl;
    }

    public String getStartDisinfectPhotoUrl() {
        return startDisinfectPhotoUrl;
    }

    public void setStartDisinfectPhotoUrl(String startDisinfectPhotoUrl) {
        this.startDisinfectPhotoUrl = startDisinfectPhotoUrl;
    }

    public String getHkPhotoUrl() {
        return hkPhotoUrl;
    }

    public void setHkPhotoUrl(String hkPhotoUrl) {
        this.hkPhotoUrl = hkPhotoUrl;
    }

    public String getHkPhoto() {
        return hkPhoto;
    }

    public void setHkPhoto(String hkPhoto) {
        this.hkPhoto = hkPhoto;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRuleGradeKey() {
        return ruleGradeKey;
    }

    public void setRuleGradeKey(String ruleGradeKey) {
        this.ruleGradeKey = ruleGradeKey;
    }

    public String getRuleBaseTypeName() {
        return ruleBaseTypeName;
    }

    public void setRuleBaseTypeName(String ruleBaseTypeName) {
        this.ruleBaseTypeName = ruleBaseTypeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getWarningDisposeType() {
        return warningDisposeType;
    }

    public void setWarningDisposeType(String warningDisposeType) {
        this.warningDisposeType = warningDisposeType;
    }

    private String warningDisposeType;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;



    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
     * through this Warn.
     */
    public List<Dict> getViewList() {
        return viewList;
    }

    /**
     * Stores the given reference without copying, so later edits to the caller's list show up
     * here; null is accepted.
     */
    public void setViewList(List<Dict> viewList) {
        this.viewList = viewList;
    }
}
