package com.valbelio.zhogmanager.activitys.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A contract's details, as the hub opens them for its batch, from the contracts the contract tab fetched. */
public class ContractInfoActivityTest extends AppTestBase {

    @Test
    public void showsTheContractOfTheBatch() {
        login();
        // what the contract tab fetches before it lists the batches
        IBusiness business = MBusinessManager.getInstance();
        assertTrue(business.Y_DownloadContractState());
        assertTrue(business.Y_DownloadContract());

        Intent intent = new Intent().putExtra(ContractInfoActivity.C_PARAM_CONTRACT_ID, "c1");
        ContractInfoActivity activity = Robolectric.buildActivity(ContractInfoActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.textView_number);
        waitFor(() -> number.getText().length() > 0);

        assertEquals("500", number.getText().toString());
    }
}
