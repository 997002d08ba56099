package com.valbelio.zhogmanager.activitys.contract;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** A contract's details, as the hub's contract tile opens them for its batch. */
public class ContractInfoActivityTest extends AppTestBase {

    @Test
    public void showsTheContractOfTheBatch() {
        ContractListActivity hub = openHub("PC2026001");
        hub.findViewById(R.id.layout_contract).performClick();
        ContractInfoActivity activity = next(hub, ContractInfoActivity.class);
        TextView number = activity.findViewById(R.id.textView_number);
        waitFor(() -> number.getText().length() > 0);

        assertEquals("500", number.getText().toString());
    }
}
