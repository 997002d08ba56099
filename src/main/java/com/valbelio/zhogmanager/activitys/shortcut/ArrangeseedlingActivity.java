/*
 * Shows a paged, month-filtered list of seedling plan records. The user can search by name, pick a
 * month, check rows, open the add or edit screen, or delete checked rows. Each reload from page
 * one runs the same steps: reset PageNum, uncheck the select-all box, empty mList, show the
 * waiting dialog and run TaskGetData, whose onPostExecute appends the page to mList and redraws.
 * mList is also the adapter's data, so the checked flags set in row checkboxes are what the edit
 * and delete paths read. Rows with status "C20" are left out of edit and delete, with a toast.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoBean;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.GetStringUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 排苗计划---------------默认页面
public class ArrangeseedlingActivity extends BaseActivity {
    // 定义组件
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.edittextFeederName)
    EditText edittextFeederName;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.checkbox)
    CheckBox allCheckbox;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.texttextDate)
    TextView texttextDate;
    @BindView(R.id.imageDate)
    ImageView imageDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;

    /**
     * Shared by both popups: showDialog and showDialogInfo each replace it with a new PopupWindow,
     * and their button handlers dismiss whichever window was stored last.
     */
    private PopupWindow infopopupWindow;
    private TimePickerView mTimePickerData;//选择时间
    private MyAdapter mAdapter;
    private IBusiness mBusiness = null;
    /**
     * Filled only by checkDelete from checked rows whose status is not "C20"; TaskDelete sends it
     * as is, so it has to be rebuilt right before each delete.
     */
    private String deleteId;//批量删除，多个以逗号隔开 ：1,2,3
    /**
     * Set from the server reply in TaskDelete.doInBackground and shown in a toast by
     * onPostExecute, on success and on failure.
     */
    private String errorDesc;//错误描述
    /**
     * Holds the latest page response; TaskGetData replaces it on each successful call.
     */
    private SeedlingPlanBean mData = new SeedlingPlanBean();
    // 默认要展示的 内容
    private List<SeedlingPlanInfoBean> mList = new ArrayList<SeedlingPlanInfoBean>();
    /**
     * Sent as the month filter; it starts from DateUtil and the month picker later replaces it
     * with a "yyyy-MM" string.
     */
    private String strMonth = "";// 日期-月份
    private String strFarmername = "";// 用户
    /**
     * Chooses which SmartRefreshLayout animation TaskGetData ends: true calls finishRefresh, false
     * calls finishLoadMore. Pull-to-refresh and a successful delete set it true, load-more sets it
     * false, and the search, month and return-from-screen reloads keep the last value.
     */
    boolean isRefresh = false;//是否刷新
    /**
     * Page index sent to the server. Load-more increments it, so after two load-more pulls the
     * request carries PageNum 3 and PageSize 20 and its rows are appended after those already in
     * mList.
     */
    private int PageNum = 1;//当前页数
    private int PageSize = 20;//每页数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangeseedling);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        strMonth = DateUtil.getPaiMiaoMonthDate();// 月份-日期
        texttextDate.setText(strMonth);// 展示日期
        // 设置RecyclerView显示线性布局
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_theme);
        dividerItemDecoration.setDrawable(drawable);
        rvData.addItemDecoration(dividerItemDecoration);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps the mList reference, so later clears and appends on mList show up
        // after notifyDataSetChanged without passing a new list.
        mAdapter = new MyAdapter(mList);
        rvData.setAdapter(mAdapter);
        showWaitingDialog(false);// 设备已异步的方式加载数据
        // The first load starts before the refresh, load-more and select-all listeners below are
        // registered.
        new TaskGetData().execute();
        // Pull-to-refresh restarts from page one with isRefresh true, so TaskGetData ends it with
        // finishRefresh.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                PageNum = 1;
                // Unchecking select-all runs its listener over the old rows before mList is
                // cleared; that listener fires only if the box was checked.
                allCheckbox.setChecked(false);
                mList.clear();
                showWaitingDialog(false);// 设备已异步的方式加载数据
                new TaskGetData().execute();
            }
        });
        // Load-more keeps the current rows and asks for the next page, which TaskGetData appends;
        // isRefresh false makes it end with finishLoadMore.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                PageNum++;
                showWaitingDialog(false);// 设备已异步的方式加载数据
                new TaskGetData().execute();
            }
        });
        // 全选/取消全选
        allCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChecked(isChecked);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 点击事件
    @OnClick({R.id.imageView_left, R.id.image_search, R.id.btn_add, R.id.btn_change, R.id.btn_delete, R.id.ll_date})
    public void onViewClicked(View view) {
        // One Intent serves the add and edit cases, and the other cases leave it unused. Both
        // screens are started with request code 0, and onActivityResult reloads on any return.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.imageView_left:// 返回
                finish();
                break;
            case R.id.image_search:// 查询
                // The name filter is read inside TaskGetData, so this reset is all a search needs;
                // isRefresh keeps its last value.
                PageNum = 1;
                allCheckbox.setChecked(false);
                mList.clear();
                showWaitingDialog(false);// 设备已异步的方式加载数据
                new TaskGetData().execute();
                break;
            case R.id.btn_add:// 新增
                intent.setClass(mContext, ArrangeseedlingAddActivity.class);
                // Type "1" opens the add screen with no rows; the edit case below uses type "2"
                // and passes the selected rows.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_change:// 修改
                int reviewedFiltered = 0;
                List<SeedlingPlanInfoBean> list = new ArrayList<SeedlingPlanInfoBean>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        // Same "C20" rule as delete: those rows are left out of the edit list, and
                        // reviewedFiltered records that some were dropped so the user is told.
                        if ("C20".equals(mList.get(i).getDstatus())) {//只能修改待审核的
                            reviewedFiltered = 1;
                        } else {
                            list.add(mList.get(i));
                        }
                    }
                }
                // If nothing was checked, or every checked row was "C20", list is empty and only
                // the warning toast appears; otherwise the edit screen opens with the remaining
                // rows.
                if (list.size() > 0) {
                    if (reviewedFiltered == 1) {
                        Toast.makeText(mBaseContext, "已审核的记录不可修改，已为您过滤。", Toast.LENGTH_SHORT).show();
                    }
                    intent.setClass(mContext, ArrangeseedlingAddActivity.class);
                    intent.putExtra("type", "2");
                    // The cast works because ArrayList implements Serializable; the beans inside
                    // must be serializable as well for the extra to be written.
                    intent.putExtra("list", (Serializable) list);
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(mBaseContext, "请选择需要修改的记录，已审核的记录不允许修改。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_delete:// 删除
                // checkDelete runs here to warn before the confirmation popup, and runs again when
                // the user confirms, so deleteId matches the checks at that moment.
                if (checkDelete()) {
                    showDialog(this);
                }
                break;
            case R.id.ll_date:// 选择月份
                // Calendar months are zero-based, so for a year Y from DateUtil.getYear() the
                // picker allows January 1 of Y-1 through December 31 of Y+1 and opens at the
                // current time.
                Calendar selectedDate = Calendar.getInstance();
                Calendar minDate = Calendar.getInstance();
                Calendar maxDate = Calendar.getInstance();
                minDate.set(DateUtil.getYear() - 1, 0, 1);// 上一年
                maxDate.set(DateUtil.getYear() + 1, 11, 31);// 下一年
                // Picking a month replaces strMonth with a "yyyy-MM" string and reloads from page
                // one; the setType flags show only the year and month columns.
                mTimePickerData = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        strMonth = format.format(date);
                        texttextDate.setText(strMonth);
                        PageNum = 1;
                        allCheckbox.setChecked(false);
                        mList.clear();
                        showWaitingDialog(false);// 设备已异步的方式加载数据
                        new TaskGetData().execute();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消")
                        .setSubmitText("确定").setTitleSize(20).setTitleText("请选择查询月份").setOutSideCancelable(true).isCyclic(false)
                        .setTitleColor(Color.BLACK).setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite)).setDate(selectedDate)// 默认选中当前时间
                        .setRangDate(minDate, maxDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(true).isDialog(false)//是否显示为对话框样式
                        .build();
                mTimePickerData.show();
                break;

        }
    }

    /**
     * Loads one page for the current name and month on a background thread, then on the main
     * thread appends it to mList, redraws and ends the refresh or load-more animation. A thrown
     * exception or an empty page only shows the no-records toast; mList keeps its rows, which is
     * an empty list for every page-one reload because callers clear it first.
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The name filter is read when the task runs, so text typed after a search also
                // applies to the next load-more.
                strFarmername = edittextFeederName.getText().toString();
                // mData is replaced on each call; a thrown exception leaves the previous response
                // in place, which onPostExecute skips when the result flag is false.
                mData = mBusiness.getSeedlingPlan(strFarmername, strMonth, PageNum, PageSize);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failure, a null response, a null data list and an empty page all lead to the same
            // toast; mList is left as it is, so a load-more past the last page keeps the rows
            // already shown.
            if (!result || mData == null || mData.getData() == null || mData.getData().isEmpty()) {
                Toast.makeText(mBaseContext, "没有查询到符合条件的记录", Toast.LENGTH_SHORT).show();
            } else {
                // 放入mList
                mList.addAll(mData.getData());
            }
            // 更改Adapter数据
            mAdapter.notifyDataSetChanged();
            // The adapter is redrawn above in every case, so a cleared list with no results shows
            // as empty before the animation named by isRefresh is ended.
            if (isRefresh) {
                mRefresh.finishRefresh();
            } else {
                mRefresh.finishLoadMore();
            }
            // 隐藏dialog
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Binds each SeedlingPlanInfoBean to a row of name, pick date, planned amount, capacity,
     * status text and a details link, plus a checkbox whose state is kept in the bean so it
     * survives view recycling.
     */
    public class MyAdapter extends BaseQuickAdapter<SeedlingPlanInfoBean, BaseViewHolder> {
        public MyAdapter(List<SeedlingPlanInfoBean> data) {
            super(R.layout.item_arrangeseedling_info_vertical, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SeedlingPlanInfoBean item) {
            // The position is read once when the row is bound; the checkbox listener is tied to
            // the bound item itself.
            final int adapterPosition = helper.getAdapterPosition();
            helper.setText(R.id.tv_item1, item.getFarmername());//用户-name
            // pickdate goes through the business layer's DateLong2String with the "MM-dd" pattern,
            // so rows show month and day only.
            helper.setText(R.id.tv_item2, mBusiness.DateLong2String("MM-dd", item.getPickdate()));//日期-format
            helper.setText(R.id.tv_item3, item.getPlanamount());
            helper.setText(R.id.tv_item4, item.getCapacitypro());
            helper.setText(R.id.tv_item5, GetStringUtil.getcStatusString(item.getDstatus()));
            final String specialexplain = item.getSpecialexplain();
            // The details link text appears only when NullUtil accepts the special note; the click
            // handler checks again, so tapping an empty cell does nothing.
            if (NullUtil.isNotNull(specialexplain)) {
                helper.setText(R.id.tv_item6, "详情");
            } else {
                helper.setText(R.id.tv_item6, "");
            }
            helper.itemView.findViewById(R.id.tv_item6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NullUtil.isNotNull(specialexplain)) {
                        showDialogInfo(mContext, specialexplain);
                    }
                }
            });
            CheckBox mcheckbox = (CheckBox) helper.itemView.findViewById(R.id.checkbox);
            // The old listener is removed before the saved state is set, so a recycled view's old
            // listener does not run on this set.
            mcheckbox.setOnCheckedChangeListener(null);
            // Reads the flag from mList at the bound position; mList is the list handed to the
            // adapter's constructor.
            mcheckbox.setChecked(mList.get(adapterPosition).isChecked());
            mcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
            LinearLayout linear = (LinearLayout) helper.itemView.findViewById(R.id.linear_bg);
            // Even positions get white and odd ones the #f5f5f5 color, so positions 0, 1 and 2 run
            // white, #f5f5f5, white.
            if (adapterPosition % 2 == 0) {
                linear.setBackgroundColor(Color.WHITE);
            } else {
                linear.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

        }

    }


    /**
     * Confirmation popup for deletion: the activity window is dimmed to alpha 0.7 while it is
     * shown and set back to 1 on dismiss. "Yes" checks the selection again and starts TaskDelete;
     * "no" only dismisses.
     */
    private void showDialog(Context context) {
        // 加载布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_p = (TextView) rootView.findViewById(R.id.tv_p);// 是
        TextView tv_n = (TextView) rootView.findViewById(R.id.tv_n);// 否
        tv_title.setText("删除提示框");
        tv_content.setText("您确定要删除选中的记录吗？");
        // 创建PopupWindow
        infopopupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // 控制背景灰/恢复
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // 设置按钮监听
        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Running checkDelete again rebuilds deleteId from the current checks; if nothing
                // deletable remains, its toast appears and no request is sent, and the popup
                // closes in either case.
                if (checkDelete()) {
                    new TaskDelete().execute();
                }
                infopopupWindow.dismiss();
            }
        });
        tv_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }

    // 验证删除数据
    private boolean checkDelete() {
        // Rebuilds deleteId from checked rows that are not "C20", joined by commas with no
        // trailing comma. For example, checked ids 3 and 7 plus one checked "C20" row give "3,7"
        // and the filtered-out toast. It returns false with a prompt toast when no id remains, and
        // true otherwise.
        deleteId = "";
        StringBuffer mStringBuffer = new StringBuffer();
        boolean reviewedFiltered = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                if ("C20".equals(mList.get(i).getDstatus())) {
                    reviewedFiltered = true;//true说明有已审核的数据被过滤
                } else {
                    //不是第一项都先加个逗号
                    if (mStringBuffer.length() > 0) {
                        mStringBuffer.append(",");
                    }
                    mStringBuffer.append(mList.get(i).getId());
                }
            }
        }
        deleteId = mStringBuffer.toString();
        if ("".equals(deleteId)) {
            Toast.makeText(mContext, "请先选择待审核状态下要删除的单据", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (reviewedFiltered) {
            Toast.makeText(mBaseContext, "已审核计划不可删除，已为您过滤。", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Sends deleteId to the server in the background; the result counts as success only when a
     * reply exists and its error code is 200.
     */
    private class TaskDelete extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase mHttpResultBase = null;
            try {
                // An exception is caught and leaves mHttpResultBase null, so the task reports
                // failure without reading an error description from a reply.
                mHttpResultBase = mBusiness.getSeedlingPlanDelete(deleteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mHttpResultBase == null) {
                return false;
            }
            errorDesc = mHttpResultBase.getErrorDesc();
            if (mHttpResultBase.getErrorCode() == 200) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result) {
                    Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
                    // On success the list reloads from page one with isRefresh true, so
                    // TaskGetData ends with finishRefresh.
                    isRefresh = true;
                    PageNum = 1;
                    allCheckbox.setChecked(false);
                    mList.clear();
                    showWaitingDialog(false);// 设备已异步的方式加载数据
                    new TaskGetData().execute();
                } else {
                    Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block hides the waiting dialog whichever branch ran, and also when
                // the toast or reload threw.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Shows the special note read-only in the info popup: the text field is made unfocusable and
     * the "no" button is hidden, so only "yes" closes it. Dimming and restoring work as in
     * showDialog.
     */
    private void showDialogInfo(Context context, String strInfo) {
        // 加载布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_dialog_info, null);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        EditText edt_text = (EditText) rootView.findViewById(R.id.edt_text);
        TextView tv_p = (TextView) rootView.findViewById(R.id.tv_p);// 是
        TextView tv_n = (TextView) rootView.findViewById(R.id.tv_n);// 否
        tv_title.setText("特殊说明");
        tv_content.setText("特殊说明");
        tv_n.setVisibility(View.GONE);// 隐藏
        edt_text.setText(strInfo);
        edt_text.setFocusable(false);
        // 创建PopupWindow
        infopopupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // 控制背景灰/恢复
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // 设置按钮监听
        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
        tv_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }

    /**
     * Any return from the add or edit screen reloads page one, whatever the request and result
     * codes, so the list shows saved changes; isRefresh is not set here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PageNum = 1;
        allCheckbox.setChecked(false);
        mList.clear();
        showWaitingDialog(false);// 设备已异步的方式加载数据
        new TaskGetData().execute();
    }
}
