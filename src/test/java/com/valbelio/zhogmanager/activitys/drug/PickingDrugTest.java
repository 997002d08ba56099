package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Drug pickups (领药) of a contract: the list and the receipt the user confirms. */
public class PickingDrugTest extends DrugTestBase {

    private PickingDrugEditActivity openFirstPickup() {
        PickingDrugListActivity list = open(PickingDrugListActivity.class,
                new Intent().putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("已发货|"));
        assertTrue(texts(root(list)).contains("阿莫西林|华北制药|休药期|7|发货|10.000"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        PickingDrugEditActivity edit = started(list, PickingDrugEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        return edit;
    }

    private static void submit(PickingDrugEditActivity edit) {
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theUserConfirmsWhatArrivedWithAPhoto() throws Exception {
        PickingDrugEditActivity edit = openFirstPickup();
        type(edit.findViewById(R.id.editText_receive), "8");
        GridView photos = edit.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(edit, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        submit(edit);

        assertEquals("修改领药单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JsonObject saved = server.records("pickingDrug").get(0);
        assertEquals("8.0", saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aReceiptNeedsAPhotoAndNoMoreThanWasSent() throws Exception {
        PickingDrugEditActivity edit = openFirstPickup();
        submit(edit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());

        type(edit.findViewById(R.id.editText_receive), "11");
        ShadowToast.reset();
        submit(edit);
        assertEquals("实收量不能大于发货量", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("0", server.records("pickingDrug").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
    }
}
