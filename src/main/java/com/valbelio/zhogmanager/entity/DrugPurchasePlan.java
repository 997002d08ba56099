package com.valbelio.zhogmanager.entity;

/**
 * 药品采购计划. The record screen only declares a list of it and reads no field, so it has none.
 */
public class DrugPurchasePlan {
}
