package com.valbelio.zhogmanager.activitys.farmer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.custom.ListViewWithNavgation;
import com.valbelio.zhogmanager.entity.Option;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The farmer list and the farmer form against the stand-in server. */
public class FarmerScreensTest extends AppTestBase {

    @Rule
    public TestName test = new TestName();

    /** The nameless farmer's test: the server also holds f4, a farmer with no name and no batch. */
    @Override
    protected JsonObject extraData() {
        if (!test.getMethodName().contains("Nameless")) {
            return null;
        }
        JsonArray farmers = DrugTestBase.sample("farmer");
        farmers.add(JsonParser.parseString("{'id':'f4','companyID':1,'baseInfo':{'id':'f4','name':'','code':'YH004','phone':'13900000004',"
                + "'userid':'u1','sex':1,'flag':1,'delFlag':'0','provinceID':33,'cityID':3301,'areaID':330101,'address':'杭州市西湖区四号'},"
                + "'family':[],'factory':[{'id':'fa4','area':'600','size':300,'farmtype':'1','address':'杭州市西湖区四号猪舍'}]}"));
        JsonObject data = new JsonObject();
        data.add("farmer", farmers);
        return data;
    }

    /**
     * The farmer tab's list on its 在养 (feeding) page, once it shows the farmers: after the
     * contract tab, which fetches the contracts and farmers the page reads.
     */
    private static ListView feedingFarmers(MainActivity main) {
        android.widget.ExpandableListView batches = tab(main, R.id.radioButton_contract, com.valbelio.zhogmanager.fragment.ContractFragment.class)
                .findViewById(R.id.listView_contract);
        waitFor(() -> batches.getExpandableListAdapter() != null);
        View tab = farmerTab(main);
        waitFor(() -> names(tab).getAdapter() != null);
        tab.findViewById(R.id.layout_feeding).performClick();
        waitFor(() -> names(tab).getAdapter().getCount() == 3);
        return names(tab);
    }

    private static ListView names(View tab) {
        return (ListView) ((ListViewWithNavgation) tab.findViewById(R.id.listView_feeder_list)).getChildAt(0);
    }

    /** The farmer tab's own page: other tabs hold views under the same ids. */
    private static View farmerTab(MainActivity main) {
        return tab(main, R.id.radioButton_farmer, com.valbelio.zhogmanager.fragment.FarmerFragment.class);
    }

    /** The farmer tab's add button opens the form; the form waits for its pick lists. */
    private FarmerInfoAddActivity openForm() {
        return openForm(login());
    }

    private FarmerInfoAddActivity openForm(MainActivity main) {
        View tab = farmerTab(main);
        waitFor(() -> names(tab).getAdapter() != null);
        tab.findViewById(R.id.button_add).performClick();
        FarmerInfoAddActivity form = next(main, FarmerInfoAddActivity.class);
        ViewGroup childType = form.findViewById(R.id.layout_child_type);
        // the pick rows get their value views once the lists are read
        waitFor(() -> childType.getChildCount() > 2);
        return form;
    }

    private static void submit(FarmerInfoAddActivity form) {
        ShadowToast.reset();
        form.findViewById(R.id.button_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> form.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    private static void type(FarmerInfoAddActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills the whole add form as a user does, with the given farmer's name. */
    private FarmerInfoAddActivity filledForm(String name) {
        return filledForm(login(), name);
    }

    private FarmerInfoAddActivity filledForm(MainActivity main, String name) {
        FarmerInfoAddActivity form = openForm(main);
        type(form, R.id.edittext_feeder_name, name);
        type(form, R.id.edittext_feeder_phone, "13900000005");
        type(form, R.id.edittext_feeder_number, "11010519491231002X");
        type(form, R.id.edittext_feeder_address, "杭州市西湖区五号");
        // the family address comes back from the address screen as it returns it
        ViewGroup familyAddress = (ViewGroup) ((ViewGroup) form.findViewById(R.id.layout_family_address)).getChildAt(2);
        familyAddress.getChildAt(1).performClick();
        Intent address = shadowOf(form).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        shadowOf(form).receiveResult(address, 20, new Intent()
                .putExtra("AreaID", new int[]{1, 11, 111, 1111})
                .putExtra("AreaName", new String[]{"华东片区", "杭州", "西湖", "一街"}));
        // 意向养户: the hog pen takes the family address
        form.findViewById(R.id.toggleButton_like).performClick();
        type(form, R.id.edittext_factory_area, "600");
        type(form, R.id.edittext_factory_size, "300");
        type(form, R.id.edittext_factory_number, "4");
        return form;
    }

    @Test
    public void aNewFarmerReachesTheServerAndIsRefusedTheSecondTimeByName() {
        MainActivity main = login();
        FarmerInfoAddActivity form = filledForm(main, "孙五");
        submit(form);

        assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        List<JsonObject> farmers = server.records("farmer");
        assertEquals(4, farmers.size());
        JsonObject added = farmers.get(3);
        assertEquals("孙五", added.getAsJsonObject("baseInfo").get("name").getAsString());
        assertEquals(added.getAsJsonObject("baseInfo").get("id").getAsString(), added.get("id").getAsString());

        FarmerInfoAddActivity again = filledForm(main, "孙五");
        submit(again);
        assertEquals(again.getString(R.string.feeder_person_name_same), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(4, server.records("farmer").size());
    }

    @Test
    public void aFamilyAddressPickedAgainWhileTheHogPenTakesItIsSavedAsTheHogPensToo() {
        FarmerInfoAddActivity form = filledForm("孙五");
        ViewGroup familyAddress = (ViewGroup) ((ViewGroup) form.findViewById(R.id.layout_family_address)).getChildAt(2);
        familyAddress.getChildAt(1).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 20, new Intent()
                .putExtra("AreaID", new int[]{2, 22, 222, 2222})
                .putExtra("AreaName", new String[]{"华南片区", "广州", "天河", "二街"}));
        submit(form);

        assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
        JsonObject pen = server.records("farmer").get(3).getAsJsonArray("factory").get(0).getAsJsonObject();
        assertEquals(2, pen.get("provinceID").getAsInt());
        assertEquals(2222, pen.get("streetID").getAsInt());
    }

    @Test
    public void aFarmerWhoseNameStandsOnTheServerOrWhomTheServerRefusesIsNotSavedAndTheFormStays() {
        FarmerInfoAddActivity form = filledForm("王大");
        submit(form);
        assertEquals(form.getString(R.string.feeder_person_name_same), ShadowToast.getTextOfLatestToast());

        // 王大's phone: the server refuses a second farmer with it
        type(form, R.id.edittext_feeder_name, "孙五");
        type(form, R.id.edittext_feeder_phone, "13900000001");
        submit(form);
        assertEquals(form.getString(R.string.static_save_defeat), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(3, server.records("farmer").size());
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() {
        FarmerInfoAddActivity form = openForm();
        submit(form);
        assertEquals("请输入养户姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edittext_feeder_name, "孙五");
        type(form, R.id.edittext_feeder_phone, "12345");
        submit(form);
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edittext_feeder_phone, "13900000005");
        type(form, R.id.edittext_feeder_number, "11010519491231002X");
        submit(form);
        // no family address picked yet
        assertEquals("请选择猪舍地址", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(3, server.records("farmer").size());
    }

    @Test
    public void theAddressScreenPicksTheAddressLevelByLevel() {
        FarmerInfoAddActivity form = openForm();
        ViewGroup familyAddress = (ViewGroup) ((ViewGroup) form.findViewById(R.id.layout_family_address)).getChildAt(2);
        familyAddress.getChildAt(1).performClick();
        AddressActivity picker = next(form, AddressActivity.class);
        GridView grid = picker.findViewById(R.id.gridView_address);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区", "北山街道"}) {
            // the areas come from the table MainActivity downloads at start
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                    && name.equals(((Option) grid.getAdapter().getItem(0)).getName()));
            grid.getAdapter().getView(0, null, grid).performClick();
        }
        waitFor(() -> grid.getVisibility() == View.GONE);
        assertEquals("浙江省杭州市西湖区北山街道", ((EditText) picker.findViewById(R.id.editText_address)).getText().toString());
        picker.findViewById(R.id.button_ok).performClick();

        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(20, shadowOf(picker).getResultCode());
        assertArrayEquals(new int[]{33, 3301, 330106, 33010601}, picked.getIntArrayExtra("AreaID"));
        assertArrayEquals(new String[]{"浙江省", "杭州市", "西湖区", "北山街道"}, picked.getStringArrayExtra("AreaName"));
    }

    @Test
    public void theListShowsTheServersFarmersWhoseDetailsOpenAndAnEditReachesTheServer() {
        MainActivity main = login();
        ListView names = feedingFarmers(main);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            shown.add(((ListViewWithNavgation.FeederContext) names.getAdapter().getItem(i)).getName());
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王大", "李二", "赵三")));
        int row = shown.indexOf("王大");
        ((ViewGroup) names.getAdapter().getView(row, null, names)).findViewById(R.id.textView_name).performClick();
        FarmerInfoActivity info = next(main, FarmerInfoActivity.class);
        TextView phone = info.findViewById(R.id.textView_feeder_phone_value);
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("13900000001", phone.getText().toString());
        assertEquals("王大", ((TextView) info.findViewById(R.id.textView_feeder_name_value)).getText().toString());
        // the address opens in the map app the phone has
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(info.getPackageManager()).installPackage(map);
        info.findViewById(R.id.textView_family_address_value).performClick();
        assertEquals("com.autonavi.minimap", shadowOf(info).getNextStartedActivity().getPackage());

        info.findViewById(R.id.button_modify).performClick();
        FarmerInfoEditActivity edit = next(info, FarmerInfoEditActivity.class);
        EditText editPhone = edit.findViewById(R.id.edittext_feeder_phone);
        waitFor(() -> editPhone.getText().length() > 0);
        editPhone.setText("13900000099");
        ((EditText) edit.findViewById(R.id.edittext_feeder_number)).setText("11010519491231002X");
        ((EditText) edit.findViewById(R.id.edittext_factory_number)).setText("5");
        ShadowToast.reset();
        edit.findViewById(R.id.button_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> edit.isFinishing() || ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        List<JsonObject> farmers = server.records("farmer");
        assertEquals(3, farmers.size());
        assertEquals("13900000099", farmers.get(0).getAsJsonObject("baseInfo").get("phone").getAsString());
    }

    @Test
    public void aFarmerAddedIsStillListedAfterTheContractTabDownloadsTheFarmersAgain() {
        MainActivity main = login();
        submit(filledForm(main, "孙五"));
        feedingFarmers(main);   // the contract tab downloads the farmers again
        View tab = farmerTab(main);
        android.widget.ListAdapter feeding = names(tab).getAdapter();
        tab.findViewById(R.id.layout_none).performClick();
        waitFor(() -> names(tab).getAdapter() != feeding);
        assertEquals(1, names(tab).getAdapter().getCount());
        assertEquals("孙五", ((ListViewWithNavgation.FeederContext) names(tab).getAdapter().getItem(0)).getName());
    }

    @Test
    public void aNamelessFarmerIsListedOnTheNonFeedingPage() {
        MainActivity main = login();
        feedingFarmers(main);   // the contract tab downloads the farmers
        View tab = farmerTab(main);
        android.widget.ListAdapter feeding = names(tab).getAdapter();
        tab.findViewById(R.id.layout_none).performClick();
        waitFor(() -> names(tab).getAdapter() != feeding);
        ListView names = names(tab);
        assertEquals(1, names.getAdapter().getCount());
        View row = names.getAdapter().getView(0, null, names);
        assertEquals("", ((TextView) row.findViewById(R.id.textView_surname)).getText().toString());
    }

    @Test
    public void theSettingsFarmerScreenUnbindsItsServiceWhenClosed() {
        MainActivity main = login();
        shown(tab(main, R.id.radioButton_setting, com.valbelio.zhogmanager.fragment.SettingFragment.class)
                .findViewById(R.id.layout_farmer)).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FarmerActivity.class.getName(), started.getComponent().getClassName());
        int bound = shadowOf(app()).getBoundServiceConnections().size();
        ActivityController<FarmerActivity> farmer = Robolectric.buildActivity(FarmerActivity.class, started).setup();
        assertEquals(bound + 1, shadowOf(app()).getBoundServiceConnections().size());
        farmer.pause().stop().destroy();
        assertEquals(bound, shadowOf(app()).getBoundServiceConnections().size());
    }
}
