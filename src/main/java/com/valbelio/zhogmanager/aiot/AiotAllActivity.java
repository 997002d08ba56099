/*
 * Shows a paged device screen whose tabs depend on two permission flags, plus a department picker,
 * a link to the alarm list and a right-side filter drawer. onCreate builds the tabs. It then reads
 * the stored department id, name and department-list JSON from UserSharedprefenceUtil and marks
 * the matching entry as chosen before the picker popup receives the list. getAllFilterData fills
 * mAllFilterList with two fixed filter groups, which the filter popup shares. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy; in between, onEvent updates
 * the department label whenever an OrganizeRefreshMessageEvent arrives.
 */
package com.valbelio.zhogmanager.aiot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.baseview.PagerDrawerPopupFilter;
import com.valbelio.zhogmanager.aiot.baseview.PagerDrawerPopupOrganize;
import com.valbelio.zhogmanager.aiot.callback.OrganizeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.fragment.DeviceAiFragment;
import com.valbelio.zhogmanager.aiot.fragment.DeviceIotFragment;
import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;
import com.valbelio.zhogmanager.aiot.model.OrganizeBean;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AiotAllActivity extends BaseActivity {

    @BindView(R.id.tv_organize)
    TextView tvOrganize;
    @BindView(R.id.ll_organize)
    LinearLayout llOrganize;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Obtained in onCreate; supplies the stored department id, the department name and the
     * department-list JSON.
     */
    private UserSharedprefenceUtil userSharedprefenceUtil;

    //默认部门id
    private String deptId;

    /**
     * 部门数据
     */
    private List<OrganizeBean> deptList = new ArrayList<>();

    /**
     * The same list instance is handed to PagerDrawerPopupFilter; getAllFilterData clears and
     * refills it, so after onCreate it holds two groups.
     */
    private List<FilterBean> mAllFilterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiot_all);
        // Views must be bound before any annotated field is used, including by onEvent, which can
        // run as soon as the activity is registered on the next line.
        ButterKnife.bind(this);
        //注册
        EventBus.getDefault().register(this);

        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(mContext);

        ivBack.setOnClickListener(v -> finish());

        /*设备显示权限控制*/
        Boolean ai = Permission.C_MAP_PERMISSION.get("QuickFunctionAIDevice");
        // Both flags come from a shared map and may be absent, so each is null-checked before
        // unboxing; a missing key counts as no permission.
        Boolean iot = Permission.C_MAP_PERMISSION.get("QuickFunctionIotDevice");

        /*ViewPager 数据配置*/
        Bundle alarmBundle = new Bundle();
        // Every tab on this screen gets this one Bundle with onlineType "3", whereas
        // DeviceIsOnLineActivity passes "1" and "2".
        alarmBundle.putString("onlineType", "3");
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(mContext);
        // With both permissions, both tabs are added and the tab strip is made visible. With one
        // permission, only that tab is added and visibility stays as the layout sets it. With
        // neither, the adapter gets no pages.
        if (ai != null && ai && iot != null && iot) {
            viewpagertab.setVisibility(View.VISIBLE);
            creator.add("AI视频", DeviceAiFragment.class, alarmBundle);//第一个view
            creator.add("环境/设备", DeviceIotFragment.class, alarmBundle);//第二个view
        } else if (ai != null && ai) {
            creator.add("AI视频", DeviceAiFragment.class, alarmBundle);//第一个view
        } else if (iot != null && iot) {
            creator.add("环境/设备", DeviceIotFragment.class, alarmBundle);//第二个view
        }

        /*设置数据适配器*/
        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());
        viewpager.setAdapter(fragmentPagerItemAdapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter is set first.
        viewpagertab.setViewPager(viewpager);

        deptId = userSharedprefenceUtil.getDeptId();
        String deptName = userSharedprefenceUtil.getDeptName();
        //部门数据
        if (NullUtil.isNotNull(deptName)) {
            tvOrganize.setText(deptName);
        }
        // When no JSON is stored, deptList keeps the empty list from its initializer.
        String deptListJson = userSharedprefenceUtil.getDeptListJson();
        if (NullUtil.isNotNull(deptListJson)) {
            // Gson needs the TypeToken to know the element type is OrganizeBean; a raw List type
            // would deserialize each element as a map.
            deptList = new Gson().fromJson(deptListJson, new TypeToken<List<OrganizeBean>>() {
            }.getType());
        }
        if (NullUtil.isNotNull(deptList)) {
            for (int i = 0; i < deptList.size(); i++) {
                // getDeptId() + "" turns the id into text before comparing, so an id of 12 matches
                // a stored "12". Every other entry is reset, so only entries with the stored id
                // end up chosen.
                if ((deptList.get(i).getDeptId() + "").equals(deptId)) {
                    deptList.get(i).setChoose(true);
                }else{
                    deptList.get(i).setChoose(false);
                }
            }
        }


        /**组织发生切换*/
        llOrganize.setOnClickListener(v -> {
            // The popup gets this same deptList instance, with the choose flags set above.
            if (NullUtil.isNotNull(deptList)) {
                new XPopup.Builder(mContext)
                        .asCustom(new PagerDrawerPopupOrganize(mContext, deptList))
                        .show();
            }
        });

        /**告警信息*/
        tvWarning.setOnClickListener(v -> {
            startActivity(new Intent(mContext, WarningListActivity.class));
        });

        /**筛选*/
        imgFilter.setOnClickListener(v -> {
            // Once onCreate has run getAllFilterData, this list holds two groups and the drawer
            // opens here with third argument 0. The else branch rebuilds the groups and opens the
            // drawer with 1.
            if (NullUtil.isNotNull(mAllFilterList)) {
                new XPopup.Builder(mContext)
                        .popupPosition(PopupPosition.Right)
                        .asCustom(new PagerDrawerPopupFilter(mContext, mAllFilterList, 0))
                        .show();
            } else {
                getAllFilterData(true);
            }
            //开启侧滑筛选框弹窗
        });

        /**
         * 获取所有筛选条件
         */
        getAllFilterData(false);
    }

    /**
     * 获取所有的筛选条件
     */
    private void getAllFilterData(Boolean isShowPopup) {
        // The groups are built locally rather than loaded. The breeding group has type
        // "breadState" and values "", "0" and "1"; the online group has values "",
        // "online_status_1" and "online_status_2". In both, the empty value carries the label 全部.
        FilterBean filterBreed = new FilterBean();
        filterBreed.setName("养殖状态(单选)");
        filterBreed.setChoose(1);
        filterBreed.setType("breadState");
        List<FilterItemsBean> listBreed = new ArrayList<>();
        FilterItemsBean breedItemsBeanAll = new FilterItemsBean();
        breedItemsBeanAll.setDictValue("");
        breedItemsBeanAll.setDictLabel("全部");
        FilterItemsBean breedItemsBean = new FilterItemsBean();
        breedItemsBean.setDictValue("0");
        breedItemsBean.setDictLabel("在养");
        FilterItemsBean breedItemsBeanEmpty = new FilterItemsBean();
        breedItemsBeanEmpty.setDictValue("1");
        breedItemsBeanEmpty.setDictLabel("空栏");
        listBreed.add(breedItemsBeanAll);
        listBreed.add(breedItemsBean);
        listBreed.add(breedItemsBeanEmpty);
        filterBreed.setList(listBreed);


        FilterBean filterOnline = new FilterBean();
        filterOnline.setName("在线状态(单选)");
        filterOnline.setChoose(1);
        filterOnline.setType("onlineStatus");
        List<FilterItemsBean> listOnline = new ArrayList<>();
        FilterItemsBean onlineItemsBeanAll = new FilterItemsBean();
        onlineItemsBeanAll.setDictValue("");
        onlineItemsBeanAll.setDictLabel("全部");
        FilterItemsBean onlineItemsBean = new FilterItemsBean();
        onlineItemsBean.setDictValue("online_status_1");
        onlineItemsBean.setDictLabel("在线");
        FilterItemsBean offlineItemsBeanEmpty = new FilterItemsBean();
        offlineItemsBeanEmpty.setDictValue("online_status_2");
        offlineItemsBeanEmpty.setDictLabel("离线");
        listOnline.add(onlineItemsBeanAll);
        listOnline.add(onlineItemsBean);
        listOnline.add(offlineItemsBeanEmpty);
        filterOnline.setList(listOnline);

        // Clearing first stops repeated calls from stacking duplicate groups; each call leaves
        // exactly two.
        mAllFilterList.clear();
        mAllFilterList.add(filterBreed);
        mAllFilterList.add(filterOnline);
        for (int i = 0; i < mAllFilterList.size(); i++) {
            // Marks the first item of each group, the empty-value 全部 entry, as chosen, so both
            // filters start unfiltered. This relies on each group having at least one item, which
            // the code above guarantees.
            mAllFilterList.get(i).getList().get(0).setChoose(true);
        }
        if (isShowPopup) {
            new XPopup.Builder(mContext)
                    .popupPosition(PopupPosition.Right)
                    .asCustom(new PagerDrawerPopupFilter(mContext, mAllFilterList, 1))
                    .show();
        }
    }

    /**
     * 刷新部门信息
     *
     * @param orgRefreshMessageEvent
     */
    @Subscribe
    public void onEvent(OrganizeRefreshMessageEvent orgRefreshMessageEvent) {
        // The event's message becomes the department label, and only the label changes here:
        // deptId and the choose flags in deptList stay as they were.
        String deptName = orgRefreshMessageEvent.getMsg();
        if (NullUtil.isNotNull(deptName)) {
            tvOrganize.setText(deptName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
