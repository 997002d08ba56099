/*
 * Pairs one RecvDrugRecord4Factory header with its list of RecvDrugRecord4FactoryItem lines so
 * both travel as one object. Both start null, and the accessors store and return the given
 * references directly.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RecvDrugTotal4Factory {
    private RecvDrugRecord4Factory record = null;
    private List<RecvDrugRecord4FactoryItem> listItem = null;

    public RecvDrugRecord4Factory getRecord() {
        return record;
    }

    public void setRecord( RecvDrugRecord4Factory record) {
        this.record = record;
    }

    public List<RecvDrugRecord4FactoryItem> getListItem() {
        return listItem;
    }

    public void setListItem( List<RecvDrugRecord4FactoryItem> listItem) {
        this.listItem = listItem;
    }

}
