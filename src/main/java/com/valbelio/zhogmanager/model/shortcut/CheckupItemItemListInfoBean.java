/*
 * Groups a delete flag with three lists of CheckupItemItemListListBean, using the same three
 * groupings as CheckupItemBean but a different element type. Unlike CheckupItemBean it is not
 * Serializable and sets no defaults, so every field is null until its setter runs.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

/**
 * 巡检子数据
 */

public class CheckupItemItemListInfoBean {
    /**
     * Plain String with no default; nothing here interprets it, so its values are decided by
     * whoever sets it.
     */
    private String delFlag;
    private List<CheckupItemItemListListBean> checkupItemItemList;//添水
    private List<CheckupItemItemListListBean> checkupItemItemList2;//添料设备检查
    private List<CheckupItemItemListListBean> checkupItemItemList3;//存栏

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<CheckupItemItemListListBean> getCheckupItemItemList() {
        return checkupItemItemList;
    }

    public void setCheckupItemItemList(List<CheckupItemItemListListBean> checkupItemItemList) {
        this.checkupItemItemList = checkupItemItemList;
    }

    public List<CheckupItemItemListListBean> getCheckupItemItemList2() {
        return checkupItemItemList2;
    }

    public void setCheckupItemItemList2(List<CheckupItemItemListListBean> checkupItemItemList2) {
        this.checkupItemItemList2 = checkupItemItemList2;
    }

    public List<CheckupItemItemListListBean> getCheckupItemItemList3() {
        return checkupItemItemList3;
    }

    public void setCheckupItemItemList3(List<CheckupItemItemListListBean> checkupItemItemList3) {
        this.checkupItemItemList3 = checkupItemItemList3;
    }
}
