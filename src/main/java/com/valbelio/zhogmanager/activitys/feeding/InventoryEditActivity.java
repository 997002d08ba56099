package com.valbelio.zhogmanager.activitys.feeding;

import android.os.Bundle;

import com.valbelio.zhogmanager.model.inventory.Inventory;

/**
 * Edits a stocktake: the add form for the contract ("contractID4Web"), filled with the record
 * InventoryListActivity hands over as "data" and saved under its id, so that the upload replaces it.
 */
public class InventoryEditActivity extends InventoryAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // read before the add form starts its load, which fills the form with it
        mInventoryEdit = (Inventory) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
    }
}
