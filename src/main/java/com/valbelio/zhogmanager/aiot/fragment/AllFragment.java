/*
 * Shows a device screen whose tabs depend on two permission flags, together with a department
 * selector, a link to the warning list and a right-side filter drawer. onCreateView binds the
 * layout and registers with the default EventBus. It then builds the tab pager, restores the saved
 * department name and list from UserSharedprefenceUtil, marks the saved department as chosen,
 * wires the click handlers and prebuilds the filter groups. Department changes arrive later as
 * OrganizeRefreshMessageEvent and update the label. onDestroyView undoes the binding and the
 * registration, so the two methods must stay paired.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.WarningListActivity;
import com.valbelio.zhogmanager.aiot.baseview.PagerDrawerPopupFilter;
import com.valbelio.zhogmanager.aiot.baseview.PagerDrawerPopupOrganize;
import com.valbelio.zhogmanager.aiot.callback.OrganizeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;
import com.valbelio.zhogmanager.aiot.model.OrganizeBean;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllFragment extends Fragment {
    /**
     * The bound view fields are package-visible rather than private because
     * AllFragment_ViewBinding, in the same package, assigns them directly.
     */
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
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
    private View view;
    private Unbinder unbinder;
    private UserSharedprefenceUtil userSharedprefenceUtil;
    /**
     * The saved department id is kept as a string and compared with each OrganizeBean id after
     * that id is converted to text.
     */
    private String deptId;
    /**
     * The list starts empty and is replaced by the parsed list when preferences hold JSON. The
     * same instance is then handed to the organize popup.
     */
    private List<OrganizeBean> deptList = new ArrayList<>();
    /**
     * getAllFilterData refills this one list object in place, and the same reference is passed to
     * every filter popup.
     */
    private List<FilterBean> mAllFilterList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, which matches the span during which
        // onEvent can use the bound tvOrganize.
        EventBus.getDefault().register(this);
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(getActivity());

        // Map.get returns null for an absent key, so each flag is checked for null before it is
        // unboxed. A missing key counts as no permission and avoids a NullPointerException.
        Boolean AiPB = Permission.C_MAP_PERMISSION.get("QuickFunctionAIDevice");
        Boolean IotPB = Permission.C_MAP_PERMISSION.get("QuickFunctionIotDevice");
        Bundle statusBundle = new Bundle();
        // Both tabs receive this same Bundle with onlineType "3".
        statusBundle.putString("onlineType", "3");

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        // With both flags true, the tab strip is made visible and both pages are added. With one
        // flag true, only that page is added and the strip keeps its layout visibility. With
        // neither, the adapter gets no pages.
        if (AiPB != null && AiPB && IotPB != null && IotPB) {
            viewpagertab.setVisibility(View.VISIBLE);
            creator.add("AI视频", DeviceAiFragment.class, statusBundle);
            creator.add("环境/设备", DeviceIotFragment.class, statusBundle);
        } else if (AiPB != null && AiPB) {
            creator.add("AI视频", DeviceAiFragment.class, statusBundle);
        } else if (IotPB != null && IotPB) {
            creator.add("环境/设备", DeviceIotFragment.class, statusBundle);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), creator.create());

        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);

        deptId = userSharedprefenceUtil.getDeptId();
        String deptName = userSharedprefenceUtil.getDeptName();
        if(NullUtil.isNotNull(deptName)) {
            // Names shorter than 5 characters stay on one line. Longer names are split at length /
            // 2; a 7-character name, for example, shows 3 characters and then 4.
            if (deptName.length() < 5) {
                tvOrganize.setText(deptName);
            }else {
                tvOrganize.setText(deptName.substring(0,deptName.length() / 2) + "\n" + deptName.substring(deptName.length() / 2,deptName.length()));
            }
        }
        String deptListJson = userSharedprefenceUtil.getDeptListJson();
        if(NullUtil.isNotNull(deptListJson)) {
            // The anonymous TypeToken keeps the generic element type, so Gson produces
            // OrganizeBean elements and not generic maps.
            deptList = new Gson().fromJson(deptListJson, new TypeToken<List<OrganizeBean>>(){}.getType());
        }
        if(NullUtil.isNotNull(deptList)) {
            for (int i = 0;i<deptList.size();i++) {
                // Adding "" turns the id into text so it can equal the saved string. Matching
                // entries are marked chosen and all others unchosen, which clears any stale flag.
                // If deptId is null, equals returns false and nothing is chosen.
                if ((deptList.get(i).getDeptId()+"").equals(deptId)) {
                    deptList.get(i).setChoose(true);
                }else {
                    deptList.get(i).setChoose(false);
                }

            }
        }
        llOrganize.setOnClickListener(v -> {
            if(NullUtil.isNotNull(deptList)) {
                new XPopup.Builder(getActivity())
                        .asCustom(new PagerDrawerPopupOrganize(getActivity(), deptList))
                        .show();
            }
        });
        tvWarning.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WarningListActivity.class);
            startActivity(intent);
        });
        // If the list has items, the drawer opens with argument 0. Otherwise getAllFilterData
        // rebuilds the list and opens the drawer itself with argument 1.
        imgFilter.setOnClickListener(v -> {
            if(NullUtil.isNotNull(mAllFilterList)) {
                new XPopup.Builder(getActivity())
                        .popupPosition(PopupPosition.Right)
                        .asCustom(new PagerDrawerPopupFilter(getActivity(), mAllFilterList,0))
                        .show();
            }else {
                getAllFilterData(true);
            }
        });

        // Prebuilds the filters without opening the drawer, so the first tap on imgFilter normally
        // takes the first branch.
        getAllFilterData(false);
        return view;
    }

    /**
     * Rebuilds two single-choice groups, breed state and online status, each with three items, the
     * first being the 全部 item. The popup opens only when isOpen is true.
     */
    private void getAllFilterData(Boolean isOpen) {
        FilterBean filterBeanAiOnlineStatus = new FilterBean();
        filterBeanAiOnlineStatus.setName("养殖状态(单选)");
        filterBeanAiOnlineStatus.setChoose(1);
        filterBeanAiOnlineStatus.setType("breadState");
        List<FilterItemsBean> listOnlineStatusAi = new ArrayList<>();
        FilterItemsBean filterItemsBeanAiAll = new FilterItemsBean();
        filterItemsBeanAiAll.setDictValue("");
        filterItemsBeanAiAll.setDictLabel("全部");

        FilterItemsBean filterItemsBeanAiAddress = new FilterItemsBean();
        filterItemsBeanAiAddress.setDictValue("0");
        filterItemsBeanAiAddress.setDictLabel("在养");

        FilterItemsBean filterItemsBeanAiFactoryName = new FilterItemsBean();
        filterItemsBeanAiFactoryName.setDictValue("1");
        filterItemsBeanAiFactoryName.setDictLabel("空栏");
        listOnlineStatusAi.add(filterItemsBeanAiAll);
        listOnlineStatusAi.add(filterItemsBeanAiAddress);
        listOnlineStatusAi.add(filterItemsBeanAiFactoryName);
        filterBeanAiOnlineStatus.setList(listOnlineStatusAi);

        FilterBean filterBeanOnline = new FilterBean();
        filterBeanOnline.setName("在线状态(单选)");
        filterBeanOnline.setChoose(1);
        filterBeanOnline.setType("onlineStatus");
        List<FilterItemsBean> listOnline = new ArrayList<>();
        FilterItemsBean filterItemsBeanAll = new FilterItemsBean();
        filterItemsBeanAll.setDictValue("");
        filterItemsBeanAll.setDictLabel("全部");

        FilterItemsBean filterItemsBeanOnline = new FilterItemsBean();
        filterItemsBeanOnline.setDictValue("online_status_1");
        filterItemsBeanOnline.setDictLabel("在线");

        FilterItemsBean filterItemsBeanOutline = new FilterItemsBean();
        filterItemsBeanOutline.setDictValue("online_status_2");
        filterItemsBeanOutline.setDictLabel("离线");
        listOnline.add(filterItemsBeanAll);
        listOnline.add(filterItemsBeanOnline);
        listOnline.add(filterItemsBeanOutline);
        filterBeanOnline.setList(listOnline);

        // The list is cleared and refilled rather than replaced, so the field keeps pointing to
        // the same list object.
        mAllFilterList.clear();
        mAllFilterList.add(filterBeanAiOnlineStatus);
        mAllFilterList.add(filterBeanOnline);

        // Marks item 0 of each group as chosen. This relies on every group having at least one
        // item, which holds because both are built with three.
        for (int i = 0; i < mAllFilterList.size(); i++) {
            mAllFilterList.get(i).getList().get(0).setChoose(true);
        }
        if(isOpen) {
            new XPopup.Builder(getActivity())
                    .popupPosition(PopupPosition.Right)
                    .asCustom(new PagerDrawerPopupFilter(getActivity(), mAllFilterList, 1))
                    .show();
        }
    }

    /**
     * EventBus calls this with no threadMode set, so it runs on the posting thread, and setText is
     * on the main thread only if the event is posted from there. The split threshold here is 8,
     * not the 5 used in onCreateView. A 6-character name therefore stays on one line here but
     * shows as 3 plus 3 when the view is created.
     */
    @Subscribe
    public void onEvent(OrganizeRefreshMessageEvent event) {
        String deptName = event.getMsg();
        if(NullUtil.isNotNull(deptName)) {
            if (deptName.length() < 8) {
                tvOrganize.setText(deptName);
            }else {
                tvOrganize.setText(deptName.substring(0,deptName.length() / 2) + "\n" + deptName.substring(deptName.length() / 2,deptName.length()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The EventBus registration is dropped right after, matching the
        // registration made in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


}
