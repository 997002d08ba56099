package com.valbelio.zhogmanager.aiot;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.baseview.PagerDrawerPopupFilter;
import com.valbelio.zhogmanager.aiot.config.ApiAiotConfig;
import com.valbelio.zhogmanager.aiot.fragment.WarnAiIotFragment;
import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.HttpResulDict;
import com.valbelio.zhogmanager.aiot.model.HttpResulFilter;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.utils.CheckHttpCodeUtil;
import com.valbelio.zhogmanager.aiot.utils.FilterSharedprefenceUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.util.NullUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The warnings of the AI video and environment/device tabs (WarnAiIotFragment with deviceType "ai"/"iot");
 * the tab set follows the same quick-function permissions as AiotAllActivity. It loads the warnings'
 * handling types, which the tabs' bulk handling and WarnDetailsAIActivity read back from
 * FilterSharedprefenceUtil. Its filter image opens the tabs' filter drawer (type 1) with the groups the server gives.
 */
public class WarningListActivity extends BaseActivity {

    private List<FilterBean> mFilterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_list);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView textViewCaption = findViewById(R.id.textView_caption);
        SmartTabLayout viewpagertab = findViewById(R.id.viewpagertab);
        ViewPager viewpager = findViewById(R.id.viewpager);
        ivBack.setOnClickListener(v -> finish());
        findViewById(R.id.img_filter).setOnClickListener(v -> {
            if (NullUtil.isNotNull(mFilterList)) {
                showFilter();
            } else {
                getFilterData();
            }
        });
        textViewCaption.setText("告警信息");

        Boolean ai = Permission.C_MAP_PERMISSION.get("QuickFunctionAIDevice");
        Boolean iot = Permission.C_MAP_PERMISSION.get("QuickFunctionIotDevice");
        Bundle aiBundle = new Bundle();
        aiBundle.putString("deviceType", "ai");
        Bundle iotBundle = new Bundle();
        iotBundle.putString("deviceType", "iot");
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        if (ai != null && ai && iot != null && iot) {
            viewpagertab.setVisibility(View.VISIBLE);
            creator.add("AI视频", WarnAiIotFragment.class, aiBundle);
            creator.add("环境/设备", WarnAiIotFragment.class, iotBundle);
        } else if (ai != null && ai) {
            creator.add("AI视频", WarnAiIotFragment.class, aiBundle);
        } else if (iot != null && iot) {
            creator.add("环境/设备", WarnAiIotFragment.class, iotBundle);
        }
        viewpager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
        viewpagertab.setViewPager(viewpager);
        getDisposeDict();
    }

    private void getDisposeDict() {
        OkGo.<HttpResulDict>post(ApiAiotConfig.WARN_DISPOSE_DICT)
                .headers("Authorization", "Bearer " + UserSharedprefenceUtil.GetInstance(mContext).getToken())
                .tag(this)
                .upJson(new JSONObject())
                .execute(new JSONCallBack<HttpResulDict>(HttpResulDict.class) {
                    @Override
                    public void onSuccess(Response<HttpResulDict> response) {
                        HttpResulDict body = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            FilterSharedprefenceUtil.GetInstance(mContext).setWarnDictJson(new Gson().toJson(body));
                        }
                    }
                });
    }

    /** The filter groups (first item of each: 全部), kept so that the picks stay while the screen is open. */
    private void getFilterData() {
        OkGo.<HttpResulFilter>post(ApiAiotConfig.WARN_FILTER)
                .headers("Authorization", "Bearer " + UserSharedprefenceUtil.GetInstance(mContext).getToken())
                .tag(this)
                .upJson(new JSONObject())
                .execute(new JSONCallBack<HttpResulFilter>(HttpResulFilter.class) {
                    @Override
                    public void onSuccess(Response<HttpResulFilter> response) {
                        HttpResulFilter body = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            mFilterList.addAll(body.getData());
                            for (FilterBean filter : mFilterList) {
                                filter.getList().get(0).setChoose(true);
                            }
                            showFilter();
                        }
                    }
                });
    }

    private void showFilter() {
        new XPopup.Builder(mContext)
                .popupPosition(PopupPosition.Right)
                .asCustom(new PagerDrawerPopupFilter(mContext, mFilterList, 1))
                .show();
    }
}
