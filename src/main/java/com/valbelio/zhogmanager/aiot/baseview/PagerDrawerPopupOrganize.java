/*
 * Drawer listing organizations for a single choice: tapping a row marks it as the only chosen
 * entry, saves its dept id and name to user preferences, posts an OrganizeRefreshMessageEvent
 * carrying both, and closes. The adapter and the click handler share the caller's list, so the
 * choose flags stay set on those objects after the drawer is gone.
 */
package com.valbelio.zhogmanager.aiot.baseview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.DrawerPopupView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.adapter.OrganizeAdapter;
import com.valbelio.zhogmanager.aiot.callback.OrganizeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.OrganizeBean;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PagerDrawerPopupOrganize extends DrawerPopupView{

    private RecyclerView rv;
    /**
     * The empty list is replaced by the constructor argument, so the caller's list is the one
     * displayed and edited.
     */
    private List<OrganizeBean> mList = new ArrayList<>();
    private Context mContext;
    private final UserSharedprefenceUtil userSharedprefenceUtil;

    public PagerDrawerPopupOrganize(Context context, List<OrganizeBean> organizeBeans) {
        super(context);
        mList = organizeBeans;
        mContext = context;
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(mContext);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv = findViewById(R.id.rv_organizer);
        OrganizeAdapter adapter = new OrganizeAdapter(mList);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_recyclerline_maincolor10));
        rv.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps exactly one entry chosen, even if several were
                // marked before.
                for (int i = 0;i<mList.size();i++){
                    mList.get(i).setChoose(false);
                }
                mList.get(position).setChoose(true);
                // Concatenating with "" turns the id into a String whatever its type, so the
                // preference and the event get the same text.
                userSharedprefenceUtil.setDeptId(""+mList.get(position).getDeptId());
                userSharedprefenceUtil.setDeptName(mList.get(position).getDeptName());
                // Saved before posting, so a subscriber that reads preferences in its handler
                // already sees the new department.
                EventBus.getDefault().post(new OrganizeRefreshMessageEvent(""+mList.get(position).getDeptId(),mList.get(position).getDeptName()));
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "PagerDrawerPopup onShow");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "PagerDrawerPopup onDismiss");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.organizer_drawer;
    }
}
