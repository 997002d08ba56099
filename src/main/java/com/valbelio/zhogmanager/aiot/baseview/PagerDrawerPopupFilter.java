/*
 * Drawer for choosing filter options: the adapter edits a copy of the caller's filter groups, and
 * reset selects each group's first item. Confirming writes the copy back into the caller's list,
 * posts it on EventBus with the type, and closes. Closing without confirming leaves the caller's
 * list untouched.
 */
package com.valbelio.zhogmanager.aiot.baseview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.DrawerPopupView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.adapter.FilterAdapter;
import com.valbelio.zhogmanager.aiot.callback.WarnFilterRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;
import com.valbelio.zhogmanager.aiot.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PagerDrawerPopupFilter extends DrawerPopupView{

    private Context mContext;
    private List<FilterBean> mList;
    private RecyclerView rv;
    private TextView tv_reset,tv_filter;
    private Integer mType;

    public PagerDrawerPopupFilter(Context context, List<FilterBean> list, Integer type) {
        super(context);
        mContext = context;
        mList = list;
        mType = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv = findViewById(R.id.rv);
        tv_reset = findViewById(R.id.tv_reset);
        tv_filter = findViewById(R.id.tv_filter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        // The adapter and both buttons share tempList, so choices made in the drawer stay there
        // until the filter button is pressed.
        List<FilterBean> tempList = MyUtils.deepCopy(mList);
        FilterAdapter filterAdapter = new FilterAdapter(tempList);
        rv.setAdapter(filterAdapter);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < tempList.size();i++){
                    List<FilterItemsBean> childList = tempList.get(i).getList();
                    for (int j = 0; j < childList.size(); j++){
                        childList.get(j).setChoose(false);
                    }
                    // Item 0 of each group becomes the default after reset, and a group with an
                    // empty list would throw IndexOutOfBoundsException here.
                    childList.get(0).setChoose(true);
                }
                filterAdapter.notifyDataSetChanged();
            }
        });

        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contents are replaced in place rather than swapping the reference, so the
                // caller's own list object sees the new choices too.
                mList.clear();
                mList.addAll(tempList);
                // mType is forwarded as given, letting subscribers tell filters of different types
                // apart.
                EventBus.getDefault().post(new WarnFilterRefreshMessageEvent(mType,mList));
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
        return R.layout.filter_drawer;
    }
}
