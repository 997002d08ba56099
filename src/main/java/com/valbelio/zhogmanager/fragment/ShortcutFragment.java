/*
 * Builds a grid of shortcut tiles from the user's permissions. On view creation it reads boolean
 * flags from Permission.C_MAP_PERMISSION and adds one label string per allowed feature to list1.
 * MyGridAdapter then matches those same label strings to pick each tile's icon and the screen a
 * click opens. Most tiles start an activity directly; the two AI tiles first check the stored
 * login flag and, if it is not set, call loginAiot, which posts the saved IoT credentials, stores
 * the returned session and department data and then opens the requested screen. A single lazily
 * created waiting dialog covers that request, and onDestroyView cancels requests tagged with this
 * fragment, dismisses the dialog and unbinds the views.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.shortcut.ArrangeseedlingActivity;
import com.valbelio.zhogmanager.activitys.shortcut.ArrangeseedlingApproveActivity;
import com.valbelio.zhogmanager.activitys.shortcut.DiseaseRecordActivity;
import com.valbelio.zhogmanager.activitys.shortcut.DrugPurchasePlanRecordActivity;
import com.valbelio.zhogmanager.activitys.shortcut.InterestCalculateActivity;
import com.valbelio.zhogmanager.activitys.shortcut.SubscribelistActivity;
import com.valbelio.zhogmanager.aiot.AiotAllActivity;
import com.valbelio.zhogmanager.aiot.WarningListActivity;
import com.valbelio.zhogmanager.aiot.model.HttpResultLoginBean;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.model.OrganizeBean;
import com.valbelio.zhogmanager.aiot.utils.MyUtils;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShortcutFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the generated unbind
     * throws if it is called twice for the same binding.
     */
    Unbinder unbinder;
    /**
     * Both this and mActivity hold the host activity: mConext is used for toasts, mActivity as the
     * source of intents in the adapter and the login callback.
     */
    private Context mConext;
    private Activity mActivity;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.btn_subscribe)
    Button btnSubscribe;
    @BindView(R.id.gridview_1)
    NoScrollGridview gridview1;
    /**
     * Preferences wrapper that holds the IoT account and password, the login flag, the token and
     * the department data; the AI tiles read it and loginAiot writes it.
     */
    private UserSharedprefenceUtil userSharedprefenceUtil;

    private IBusiness mBusiness = null;
    /**
     * Tile labels in display order; the adapter keeps a reference to this same list rather than
     * its own copy.
     */
    private List<String> list1 = new ArrayList<>();

    /**
     * Created on the first showWaitingDialog call and set back to null by hideWaitingDialog, so
     * each show after a hide builds a new dialog.
     */
    private MWaitingDialog m_dialogWaiting = null;

    private MyGridAdapter mygridAdapter1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.layout_fragment_main_home_shortcut, container, false);
        mConext = getActivity();
        mActivity = getActivity();
        // Binding has to happen before gridview1 is used below, since the field stays null until
        // then.
        unbinder = ButterKnife.bind(this, view);
        mBusiness = MBusinessManager.getInstance();
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(getActivity());
        // A key missing from the permission map yields null, so every flag below is tested against
        // null before it is unboxed; unboxing a null Boolean would throw NullPointerException.
        Boolean planEditAllowed = Permission.C_MAP_PERMISSION.get("MenuPigArrangementPlanEdit");
        Boolean planAuditAllowed = Permission.C_MAP_PERMISSION.get("MenuPigArrangementPlanAudit");
        Boolean profitMeasureAllowed = Permission.C_MAP_PERMISSION.get("MainShortcutProfitMeasure");
        Boolean sickPigsRecordAllowed = Permission.C_MAP_PERMISSION.get("MenuSickPigsRecord");
        Boolean drugPurchasePlanAllowed = Permission.C_MAP_PERMISSION.get("QuickFunctionDrugPurchase");
        Boolean aiDeviceAllowed = Permission.C_MAP_PERMISSION.get("QuickFunctionAIDevice");
        Boolean iotDeviceAllowed = Permission.C_MAP_PERMISSION.get("QuickFunctionIotDevice");
        Boolean aiWarningAllowed = Permission.C_MAP_PERMISSION.get("QuickFunctionAIWarning");
        Boolean iotWarningAllowed = Permission.C_MAP_PERMISSION.get("QuickFunctionIotWarning");
        // list1 is a field and outlives onDestroyView, so clearing it keeps a recreated view from
        // showing each tile twice.
        list1.clear();
        if (planEditAllowed != null && planEditAllowed) {
            list1.add("排苗计划");
        }
        if (planAuditAllowed != null && planAuditAllowed) {
            list1.add("审核排苗计划");
        }
        if (profitMeasureAllowed != null && profitMeasureAllowed) {
            list1.add("养户裸利测算");
        }
        if (sickPigsRecordAllowed != null && sickPigsRecordAllowed) {
            list1.add("病弱猪记录");
        }
        if (drugPurchasePlanAllowed != null && drugPurchasePlanAllowed) {
            list1.add("兽药采购计划");
        }
        // Either device flag is enough for the single AI monitoring tile; for example, AI false
        // and IoT true still adds it. The warning tile below uses the same rule.
        if ((aiDeviceAllowed != null && aiDeviceAllowed) || (iotDeviceAllowed != null && iotDeviceAllowed)) {
            list1.add("AI监控");
        }
        if ((aiWarningAllowed != null && aiWarningAllowed) || (iotWarningAllowed != null && iotWarningAllowed)) {
            list1.add("AI预警");
        }
        // With three columns, seven allowed features lay out as rows of 3, 3 and 1.
        gridview1.setNumColumns(3);
        mygridAdapter1 = new MyGridAdapter(getActivity(), list1);
        gridview1.setAdapter(mygridAdapter1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loginAiot tags its request with this fragment, so this cancels a login that is still in
        // flight when the view goes away.
        OkGo.getInstance().cancelTag(this);
        // The dialog is dismissed before unbind so no waiting dialog stays on screen after the
        // fragment's view is gone.
        hideWaitingDialog();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.textView_caption, R.id.btn_subscribe})
    public void onViewClicked(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.btn_subscribe:
                mIntent.setClass(getActivity(), SubscribelistActivity.class);
                startActivity(mIntent);
                return;
        }
    }

    /**
     * Inner (non-static) class so its click handlers can reach the fragment's startActivity,
     * mActivity, userSharedprefenceUtil and loginAiot.
     */
    public class MyGridAdapter extends BaseAdapter {
        private List<String> list;
        private LayoutInflater layoutInflater;

        public MyGridAdapter(Context context, List<String> list) {
            this.list = list;
            this.layoutInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder mViewHolder;

            // Children are inflated and looked up only when there is no recycled row; the holder
            // is stored as the row's tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_shortcut_gridview_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
                mViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                mViewHolder.img = (ImageView) convertView.findViewById(R.id.drawable);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Final so the anonymous click listener below can capture the label for this position.
            final String strtext = list.get(position);
            mViewHolder.textview.setText(strtext);
            // Icons are chosen by exact label match, so a label added in onCreateView needs a
            // matching case here and in the click switch below.
            switch (strtext) {
                case "排苗计划":
                    mViewHolder.img.setImageResource(R.drawable.jihua);
                    break;
                case "审核排苗计划":
                    mViewHolder.img.setImageResource(R.drawable.jihuashenhe);
                    break;
                case "养户裸利测算":
                    mViewHolder.img.setImageResource(R.drawable.yanghuluolicesuan);
                    break;
                case "病弱猪记录":
                    mViewHolder.img.setImageResource(R.mipmap.ic_bingruozhu);
                    break;
                case "兽药采购计划":
                    mViewHolder.img.setImageResource(R.mipmap.ic_shouyaocaigou);
                    break;
                case "AI监控":
                    mViewHolder.img.setImageResource(R.mipmap.ic_device);
                    break;
                case "AI预警":
                    mViewHolder.img.setImageResource(R.mipmap.ic_warning_shortcut);
                    break;
            }
            // The listener is replaced on every bind because a recycled row may now show a
            // different label than when it was created.
            mViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    switch (strtext) {
                        case "排苗计划":
                            intent.setClass(mActivity, ArrangeseedlingActivity.class);
                            startActivity(intent);
                            break;
                        case "审核排苗计划":
                            intent.setClass(mActivity, ArrangeseedlingApproveActivity.class);
                            startActivity(intent);
                            break;
                        case "养户裸利测算":
                            intent.setClass(mActivity, InterestCalculateActivity.class);
                            startActivity(intent);
                            break;
                        case "病弱猪记录":
                            intent.setClass(mActivity, DiseaseRecordActivity.class);
                            startActivity(intent);
                            break;
                        case "兽药采购计划":
                            intent.setClass(mActivity, DrugPurchasePlanRecordActivity.class);
                            startActivity(intent);
                            break;
                        case "AI监控":
                            // If the stored login flag is set, the AI tile opens its screen at
                            // once; otherwise loginAiot runs with "device" (or "warn" below) and
                            // opens the same screen only after a successful login.
                            if(userSharedprefenceUtil.isLogin()){
                                intent.setClass(mActivity, AiotAllActivity.class);
                                startActivity(intent);
                            }else{
                                loginAiot("device");
                            }
                            break;
                        case "AI预警":
                            if(userSharedprefenceUtil.isLogin()){
                                intent.setClass(mActivity, WarningListActivity.class);
                                startActivity(intent);
                            }else{
                                loginAiot("warn");
                            }
                            break;

                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView textview;
            LinearLayout layout;
            ImageView img;
        }
    }

    /**
     * Signs in to the IoT service with the stored credentials and, on success, opens the device
     * screen for type "device" or the warning screen for any other type.
     */
    private void loginAiot(final String type) {
        // Passing false makes the dialog impossible to dismiss by back press or outside touch, but
        // that setting is applied only when the dialog is first created.
        showWaitingDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("username", userSharedprefenceUtil.getIotAccount());
        map.put("password", userSharedprefenceUtil.getIotPassword());
        // The request body is a JSON object with two string fields, username and password, taken
        // from preferences.
        JSONObject jasonObject = new JSONObject(map);
        // The tag ties the request to this fragment so onDestroyView can cancel it with cancelTag.
        PostRequest<HttpResultLoginBean> loginRequest  = OkGo.<HttpResultLoginBean>post("http://203.0.113.10:10801/app/login")
                .tag(this);
        // JSONCallBack receives the bean class so it can parse the response body into
        // HttpResultLoginBean.
        loginRequest.upJson(jasonObject).execute(new JSONCallBack<HttpResultLoginBean>(HttpResultLoginBean.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultLoginBean> response) {
                HttpResultLoginBean result = response.body();
                Intent intent = new Intent();
                // Only a result code of 200 counts as success; any other code leads to the reset
                // branch below.
                if (200 == result.getCode()) {
                        /**
                         * 将登录成功的人员信息存在缓存中，登录成功的标识，
                         * 登录成功的token包括部门ID基本存储到缓存中，
                         */
                        userSharedprefenceUtil.setLogin(true);
                        userSharedprefenceUtil.setToken(result.getToken());
                        userSharedprefenceUtil.setUserId(result.getUserId());
                        userSharedprefenceUtil.setNickName(result.getNickName());
                        userSharedprefenceUtil.setPhoneNumber(result.getPhoneNumber());
                        // The department list is passed through MyUtils.disposeDeptList, stored
                        // whole as Gson JSON, and its first entry becomes the current department.
                        List<OrganizeBean> list_dept = MyUtils.disposeDeptList(result.getDeptList());
                        Gson gson = new Gson();
                        String json = gson.toJson(list_dept);
                        userSharedprefenceUtil.setDeptListJson(json);
                        // Navigation happens only when at least one department is returned; for
                        // example, type "warn" with two departments stores the first one's name
                        // and id and opens WarningListActivity.
                        if (NullUtil.isNotNull(list_dept)) {
                            userSharedprefenceUtil.setDeptName(list_dept.get(0).getDeptName());
                            // Appending an empty string turns the department id into the string
                            // the preferences setter takes.
                            userSharedprefenceUtil.setDeptId(list_dept.get(0).getDeptId() + "");
                            if("device".equals(type)){
                                intent.setClass(mActivity, AiotAllActivity.class);
                                startActivity(intent);
                            }else{
                                intent.setClass(mActivity, WarningListActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showError(getActivity(), "该账号没有组织信息，请联系管理员");
                        }

                } else {
                    // Clearing the token and department and dropping the login flag means the next
                    // AI tile click tries to log in again.
                    userSharedprefenceUtil.setToken("");
                    userSharedprefenceUtil.setDeptName("");
                    userSharedprefenceUtil.setDeptId("");
                    userSharedprefenceUtil.setLogin(false);
                    Toast.makeText(mConext, "物联网数据初始化失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the dialog is hidden whether the login code was
                // accepted or not.
                hideWaitingDialog();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultLoginBean> response) {
                super.onError(response);
                // A transport or parse failure resets the same fields as a rejected login and
                // shows the same toast.
                userSharedprefenceUtil.setToken("");
                userSharedprefenceUtil.setDeptName("");
                userSharedprefenceUtil.setDeptId("");
                userSharedprefenceUtil.setLogin(false);
                Toast.makeText(mConext, "物联网数据初始化失败，请稍后再试", Toast.LENGTH_SHORT).show();
                hideWaitingDialog();
            }
        });
    }
    /**
     * Shows the shared waiting dialog, creating it on first use; the check below avoids calling
     * show again on a dialog that is already visible.
     */
    public void showWaitingDialog(boolean b) {
        if (m_dialogWaiting == null) {
            Resources rs = getResources();
            // The cast requires the anim_waiting resource to be an animation drawable; any other
            // drawable type would throw ClassCastException here.
            AnimationDrawable am = (AnimationDrawable) rs.getDrawable(R.drawable.anim_waiting);
            Drawable drawable = rs.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), am, drawable);
            m_dialogWaiting.setCanceledOnTouchOutside(b);
            m_dialogWaiting.setCancelable(b);
        }
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * Dismisses the dialog and drops the reference; the try/catch keeps an exception from dismiss
     * from propagating into callers such as onDestroyView.
     */
    public void hideWaitingDialog() {
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
