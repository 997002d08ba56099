/*
 * Models a warning details response. The outer class carries a status code, a message and a data
 * payload typed as Warn. The nested DataBean describes one warning record: its department, device,
 * rule, measured values, disinfection and capture photos, times and disposal state, plus a list of
 * dictionary value and label pairs. Every member is a plain field with accessors and no parsing or
 * checks, so values keep the JSON form they arrived in. Fields typed Object accept any JSON
 * element, while the int and long fields need whole numbers that fit.
 */
package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResultWarnDetailsAiBean {

    private String msg;
    private int code;
    /**
     * getData yields a Warn; DataBean below is a separate nested type with its own accessors.
     */
    private Warn data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Warn getData() {
        return data;
    }

    public void setData(Warn data) {
        this.data = data;
    }

    /**
     * One warning record; absent keys leave object fields null and numeric primitives at 0.
     */
    public static class DataBean {

        /**
         * Object-typed fields such as this one take whatever JSON element arrives; with Gson a
         * string stays a String, a number becomes a Double, and a nested object becomes a map.
         */
        private Object createBy;
        private String createTime;
        private Object updateBy;
        private Object updateTime;
        private Object remark;
        /**
         * ParamsBean has no fields, so any keys inside params are dropped during parsing; the
         * field holds an empty object, or null when the key is absent.
         */
        private ParamsBean params;
        /**
         * Primitive int: a missing key leaves 0, and Gson keeps 0 for a JSON null too, since it
         * does not set a primitive field from null.
         */
        private int warningCheckId;
        private String warningCheckCode;
        /**
         * deptId is an int here while OrganizeBean keeps deptId as a long, so an id wider than int
         * fits there but makes parsing fail here.
         */
        private int deptId;
        private String deptName;
        /**
         * Must fit in an int: a device id of 3000000000 exceeds 2147483647 and makes the parse
         * throw, whereas ruleBaseId below is a long.
         */
        private int deviceId;
        private String deviceName;
        private String deviceCode;
        private long ruleBaseId;
        private String ruleBaseName;
        private int ruleGradeId;
        /**
         * A numeric grade key held beside ruleGradeId and the text ruleGradeName; a non-integer
         * value such as 1.5 fails the int parse.
         */
        private int ruleGradeKey;
        private String ruleGradeName;
        private String warningParam;
        private String ruleBaseType;
        /**
         * maxVal, minVal and warningVal are strings, so a JSON number like 37.5 is kept as the
         * text "37.5", and any numeric comparison needs parsing first.
         */
        private String maxVal;
        private String minVal;
        private String warningVal;
        private String unit;
        /**
         * faceOrgId and personName are Object, so a name may arrive as a String or as any other
         * JSON element.
         */
        private Object faceOrgId;
        private Object personName;
        /**
         * The start and end device ids and names are all Object, unlike the int deviceId and
         * String deviceName above.
         */
        private Object startDeviceId;
        private Object startDeviceName;
        private Object endDeviceId;
        private Object endDeviceName;
        /**
         * The disinfection times are Object while createTime, captureTime and warningTime are
         * String, so their runtime type depends on the JSON received.
         */
        private Object startDisinfectTime;
        private Object endDisinfectTime;
        /**
         * The photo names are String while their PhotoUrl counterparts are Object, so the URL
         * fields need a type check before they are used as text.
         */
        private String startDisinfectPhoto;
        private String endDisinfectPhoto;
        private Object endDisinfectPhotoUrl;
        private Object startDisinfectPhotoUrl;
        /**
         * hkPhotoUrl and hkPhoto are both plain strings set independently; nothing here derives
         * one from the other.
         */
        private String hkPhotoUrl;
        private String hkPhoto;
        /**
         * captureTime and warningTime stay unparsed strings in whatever format the JSON used.
         */
        private String captureTime;
        private String warningTime;
        private Object warningDisposeType;
        /**
         * The disposal status is a String while warningDisposeType is Object; disposeTypeDict is
         * another String kept beside them.
         */
        private String warningDisposeStatus;
        private String place;
        /**
         * The three reserved fields are Object and carry any JSON element unchanged.
         */
        private Object reservedField1;
        private Object reservedField2;
        private Object reservedField3;
        /**
         * disposeTypeDict and ruleBaseTypeName are text kept beside ruleBaseType; nothing here
         * checks that a name matches its code.
         */
        private String disposeTypeDict;
        private String ruleBaseTypeName;
        /**
         * Null when the key is absent; each entry pairs a dictValue with its dictLabel.
         */
        private List<ViewListBean> viewList;

        /**
         * Declared after viewList, but field order has no effect on Gson mapping, which matches by
         * name.
         */
        private Object searchValue;

        public Object getSearchValue() {
            return searchValue;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public ParamsBean getParams() {
            return params;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public int getWarningCheckId() {
            return warningCheckId;
        }

        public void setWarningCheckId(int warningCheckId) {
            this.warningCheckId = warningCheckId;
        }

        public String getWarningCheckCode() {
            return warningCheckCode;
        }

        public void setWarningCheckCode(String warningCheckCode) {
            this.warningCheckCode = warningCheckCode;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        /**
         * Returns a long, wider than the int ids, so values beyond 2147483647 are kept.
         */
        public long getRuleBaseId() {
            return ruleBaseId;
        }

        public void setRuleBaseId(long ruleBaseId) {
            this.ruleBaseId = ruleBaseId;
        }

        public String getRuleBaseName() {
            return ruleBaseName;
        }

        public void setRuleBaseName(String ruleBaseName) {
            this.ruleBaseName = ruleBaseName;
        }

        public int getRuleGradeId() {
            return ruleGradeId;
        }

        public void setRuleGradeId(int ruleGradeId) {
            this.ruleGradeId = ruleGradeId;
        }

        /**
         * Returns 0 both for a missing key and for an explicit grade key of 0, so the two cannot
         * be told apart here.
         */
        public int getRuleGradeKey() {
            return ruleGradeKey;
        }

        public void setRuleGradeKey(int ruleGradeKey) {
            this.ruleGradeKey = ruleGradeKey;
        }

        public String getRuleGradeName() {
            return ruleGradeName;
        }

        public void setRuleGradeName(String ruleGradeName) {
            this.ruleGradeName = ruleGradeName;
        }

        public String getWarningParam() {
            return warningParam;
        }

        public void setWarningParam(String warningParam) {
            this.warningParam = warningParam;
        }

        public String getRuleBaseType() {
            return ruleBaseType;
        }

        public void setRuleBaseType(String ruleBaseType) {
            this.ruleBaseType = ruleBaseType;
        }

        public String getMaxVal() {
            return maxVal;
        }

        public void setMaxVal(String maxVal) {
            this.maxVal = maxVal;
        }

        public String getMinVal() {
            return minVal;
        }

        public void setMinVal(String minVal) {
            this.minVal = minVal;
        }

        public String getWarningVal() {
            return warningVal;
        }

        public void setWarningVal(String warningVal) {
            this.warningVal = warningVal;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Object getFaceOrgId() {
            return faceOrgId;
        }

        public void setFaceOrgId(Object faceOrgId) {
            this.faceOrgId = faceOrgId;
        }

        public Object getPersonName() {
            return personName;
        }

        public void setPersonName(Object personName) {
            this.personName = personName;
        }

        public Object getStartDeviceId() {
            return startDeviceId;
        }

        public void setStartDeviceId(Object startDeviceId) {
            this.startDeviceId = startDeviceId;
        }

        public Object getStartDeviceName() {
            return startDeviceName;
        }

        public void setStartDeviceName(Object startDeviceName) {
            this.startDeviceName = startDeviceName;
        }

        public Object getEndDeviceId() {
            return endDeviceId;
        }

        public void setEndDeviceId(Object endDeviceId) {
            this.endDeviceId = endDeviceId;
        }

        public Object getEndDeviceName() {
            return endDeviceName;
        }

        public void setEndDeviceName(Object endDeviceName) {
            this.endDeviceName = endDeviceName;
        }

        public Object getStartDisinfectTime() {
            return startDisinfectTime;
        }

        public void setStartDisinfectTime(Object startDisinfectTime) {
            this.startDisinfectTime = startDisinfectTime;
        }

        public Object getEndDisinfectTime() {
            return endDisinfectTime;
        }

        public void setEndDisinfectTime(Object endDisinfectTime) {
            this.endDisinfectTime = endDisinfectTime;
        }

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

        public Object getEndDisinfectPhotoUrl() {
            return endDisinfectPhotoUrl;
        }

        public void setEndDisinfectPhotoUrl(Object endDisinfectPhotoUrl) {
            this.endDisinfectPhotoUrl = endDisinfectPhotoUrl;
        }

        public Object getStartDisinfectPhotoUrl() {
            return startDisinfectPhotoUrl;
        }

        public void setStartDisinfectPhotoUrl(Object startDisinfectPhotoUrl) {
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

        public String getCaptureTime() {
            return captureTime;
        }

        public void setCaptureTime(String captureTime) {
            this.captureTime = captureTime;
        }

        public String getWarningTime() {
            return warningTime;
        }

        public void setWarningTime(String warningTime) {
            this.warningTime = warningTime;
        }

        public Object getWarningDisposeType() {
            return warningDisposeType;
        }

        public void setWarningDisposeType(Object warningDisposeType) {
            this.warningDisposeType = warningDisposeType;
        }

        public String getWarningDisposeStatus() {
            return warningDisposeStatus;
        }

        public void setWarningDisposeStatus(String warningDisposeStatus) {
            this.warningDisposeStatus = warningDisposeStatus;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public Object getReservedField1() {
            return reservedField1;
        }

        public void setReservedField1(Object reservedField1) {
            this.reservedField1 = reservedField1;
        }

        public Object getReservedField2() {
            return reservedField2;
        }

        public void setReservedField2(Object reservedField2) {
            this.reservedField2 = reservedField2;
        }

        public Object getReservedField3() {
            return reservedField3;
        }

        public void setReservedField3(Object reservedField3) {
            this.reservedField3 = reservedField3;
        }

        public String getDisposeTypeDict() {
            return disposeTypeDict;
        }

        public void setDisposeTypeDict(String disposeTypeDict) {
            this.disposeTypeDict = disposeTypeDict;
        }

        public String getRuleBaseTypeName() {
            return ruleBaseTypeName;
        }

        public void setRuleBaseTypeName(String ruleBaseTypeName) {
            this.ruleBaseTypeName = ruleBaseTypeName;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<ViewListBean> getViewList() {
            return viewList;
        }

        public void setViewList(List<ViewListBean> viewList) {
            this.viewList = viewList;
        }

        /**
         * No fields, so parsing keeps only whether the params object was present.
         */
        public static class ParamsBean {
        }

        /**
         * A value and label pair; both are strings, and either may be null.
         */
        public static class ViewListBean {

            private String dictValue;
            private String dictLabel;

            public String getDictValue() {
                return dictValue;
            }

            public void setDictValue(String dictValue) {
                this.dictValue = dictValue;
            }

            public String getDictLabel() {
                return dictLabel;
            }

            public void setDictLabel(String dictLabel) {
                this.dictLabel = dictLabel;
            }
        }
    }
}
