/*
 * Bundles one PolicyInfoY header with its list of PolicyItemY entries and its list of PolicyFoodY
 * entries, so they travel as a single object.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class PolicyInfoTotalY {
    /**
     * All three parts start null until their setters run, so readers must check for null. The
     * setters keep the caller's list reference rather than a copy.
     */
    private PolicyInfoY policyInfoY=null;
   
    /**
     * 政策条款
     */
    private List<PolicyItemY> listItem = null;
    /**
     * 饲料明细
     */
    private List<PolicyFoodY> listFeedPrice = null;
    public List<PolicyFoodY> getListFeedPrice() {
        return listFeedPrice;
    }
    public void setListFeedPrice(List<PolicyFoodY> listFeedPrice) {
        this.listFeedPrice = listFeedPrice;
    }
    public List<PolicyItemY> getListItem() {
        return listItem;
    }
    public void setListItem(List<PolicyItemY> listItem) {
        this.listItem = listItem;
    }
    public PolicyInfoY getPolicyInfoY() {
        return policyInfoY;
    }
    public void setPolicyInfoY(PolicyInfoY policyInfoY) {
        this.policyInfoY = policyInfoY;
    }



}
