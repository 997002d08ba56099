package com.valbelio.zhogmanager.activitys.feeding;

import android.os.Bundle;

import com.valbelio.zhogmanager.model.inventory.Inventory;

/**
 * Edits a stocktake: the add form for the contract ("contractID4Web"), saved under the id of the
 * record InventoryListActivity hands over as "data", so that the upload replaces it.
 */
public class InventoryEditActivity extends InventoryAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInventoryEdit = (Inventory) getIntent().getSerializableExtra("data");
    }
}
