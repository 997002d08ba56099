/*
 * Models one department entry with an id, name, level, flag and a choose flag, and reports its
 * level as the multi-item type.
 */
package com.valbelio.zhogmanager.aiot.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrganizeBean implements MultiItemEntity {

    public static final int TITLE0 = 0;
    public static final int TITLE1 = 1;

    private String appFlag;
    private long deptId;
    private int deptLevel;
    private String deptName;
    /**
     * Boxed and null until setChoose runs, so unboxing getChoose in a condition throws
     * NullPointerException.
     */
    private Boolean isChoose;

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }

    public int getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(int deptLevel) {
        this.deptLevel = deptLevel;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public int getItemType() {
        // The level doubles as the item type: level 0 matches TITLE0, level 1 matches TITLE1, and
        // level 2 gives a type with no constant here.
        return deptLevel ;
    }
}
