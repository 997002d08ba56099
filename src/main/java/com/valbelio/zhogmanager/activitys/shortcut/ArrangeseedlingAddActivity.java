/*
 * Lets the user build or edit a list of seedling placement plan rows and send them to the server.
 * The launching intent's "type" extra picks the mode: "1" fetches suggested rows through
 * TaskGetData, and any other value edits the list passed in the "list" extra. MyAdapter shows
 * mList and writes each edit (date, amount, capacity, special note) straight back into the row
 * objects. On save, checkParam turns the qualifying rows into mParamList. Only if it accepts them
 * does TaskUpload send that list with the type, and on a 200 reply the screen closes with
 * RESULT_OK.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoParam;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArrangeseedlingAddActivity extends BaseActivity {
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_save)
    TextView tv_save;
    private IBusiness mBusiness = null;
    /**
     * Holds the last suggestion reply. It only changes when a fetch returns, so after a failed
     * fetch it keeps its earlier value and TaskGetData's empty check decides what to show.
     */
    private SeedlingPlanBean mData = new SeedlingPlanBean();
    /**
     * Rows on screen, shared with MyAdapter. The row widgets and dialogs mutate these objects
     * directly, and checkParam reads them at save time.
     */
    private List<SeedlingPlanInfoBean> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Written by TaskUpload on the worker thread and shown as the failure toast. It keeps its
     * previous value if the request threw or returned null.
     */
    private String errorDesc;
    /**
     * "1" means a new plan and anything else means an edit. It decides the status, id and date
     * handling in checkParam and is also sent with the upload.
     */
    private String type = "";
    /**
     * Rebuilt by each checkParam call and read by TaskUpload, so it must be built before the
     * upload starts.
     */
    private List<SeedlingPlanInfoParam> mParamList;
    private OptionsPickerView<Object> productionOptions;
    private TimePickerView tvItem2PickerData;
    /**
     * Shared by both popup helpers; each button listener dismisses whichever popup the field holds
     * at click time.
     */
    private PopupWindow infopopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangeseedling_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Add mode: the list starts empty and is filled once the fetch finishes.
        if (type.equals("1")) {
            //新增
            textViewCaption.setText("新增排苗计划");
            // onPostExecute runs on the main thread after onCreate returns, so mAdapter already
            // exists when the task refreshes it.
            new TaskGetData().execute();
        } else {
            //修改
            textViewCaption.setText("修改排苗计划");
            // Edit mode swaps in the caller's list before the adapter is built, so the adapter
            // shows that list from the start.
            mList = (List<SeedlingPlanInfoBean>) intent.getSerializableExtra("list");
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_theme));
        rvData.addItemDecoration(dividerItemDecoration);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyAdapter(mList);
        rvData.setAdapter(mAdapter);
    }

    @OnClick({R.id.imageView_left, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.tv_save:
                // The upload starts only when checkParam has built mParamList and accepted it.
                if (checkParam()) {
                    new TaskUpload().execute();
                }
                break;
        }
    }

    /**
     * Shows a full-screen delete confirmation popup over a dimmed window. Both buttons only
     * dismiss it, and the dismiss listener restores the window.
     */
    private void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_p = view.findViewById(R.id.tv_p);
        TextView tv_n = view.findViewById(R.id.tv_n);
        tv_title.setText("删除提示框");
        tv_content.setText("您确定要删除选中的记录吗？");
        infopopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is up. onDismiss resets it to 1.0
        // whichever way the popup closes.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infopopupWindow.dismiss();
            }
        });

        tv_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infopopupWindow.dismiss();
            }
        });
    }

    /**
     * 保存时修改参数或新增参数,并且校验参数
     */
    private boolean checkParam() {
        // Starts a fresh list on every call, so a rejected save leaves nothing behind from earlier
        // attempts.
        mParamList = new ArrayList<>();
        boolean isZero = false;
        for (int i = 0; i < mList.size(); i++) {
            SeedlingPlanInfoParam infoParam = new SeedlingPlanInfoParam();
            // A row counts only when its amount text is non-null, non-empty and not "0". Example:
            // amounts "5", "" and "0" in add mode give one param and pass. The same rows in edit
            // mode set isZero and block the save.
            if (NullUtil.isNotNull(mList.get(i).getAmount()) && !"".equals(mList.get(i).getAmount()) && !"0".equals(mList.get(i).getAmount())) {
                infoParam.setDelFlag(mList.get(i).getDelFlag());
                infoParam.setDeptid(mList.get(i).getDeptid());
                infoParam.setDeptname(mList.get(i).getDeptname());
                infoParam.setUserid(mList.get(i).getUserid());
                infoParam.setUsername(mList.get(i).getUsername());
                infoParam.setFarmerid(mList.get(i).getFarmerid());
                infoParam.setFarmername(mList.get(i).getFarmername());
                infoParam.setContractid(mList.get(i).getContractid());
                infoParam.setBatchcode(mList.get(i).getBatchcode());
                infoParam.setSpecialexplain(mList.get(i).getSpecialexplain());
                // New rows start with both status fields at "C10". Edits keep the row's own
                // statuses and carry its id.
                if (type.equals("1")) {
                    //新增
                    infoParam.setDstatus("C10");
                    infoParam.setCdstatus("C10");
                } else {
                    //修改
                    infoParam.setDstatus(mList.get(i).getDstatus());
                    infoParam.setCdstatus(mList.get(i).getCdstatus());
                    infoParam.setId(mList.get(i).getId());
                }
                infoParam.setAmount(mList.get(i).getAmount());
                infoParam.setCapacitypro(mList.get(i).getCapacitypro());
                // Add mode sends the text date pickdate2 (today, or the picked day), while edit
                // mode formats the long pickdate as yyyy-MM-dd. The date picker sets both fields,
                // so a pick reaches the upload in either mode.
                if (type.equals("1")) {
                    //新增
                    infoParam.setPickdate(mList.get(i).getPickdate2());
                } else {
                    //修改
                    infoParam.setPickdate(mBusiness.DateLong2String("yyyy-MM-dd", mList.get(i).getPickdate()));
                }
                mParamList.add(infoParam);
            } else {
                // In add mode an empty or zero row is simply left out; in edit mode it blocks the
                // whole save.
                if (type.equals("2")) {
                    isZero = true;
                }
            }
        }
        // The empty check comes first, so an edit list where every amount is blank shows the
        // fill-in message rather than the zero message.
        if (mParamList.size() == 0) {
            Toast.makeText(mBaseContext, "请完善信息后再提交", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (isZero) {
                Toast.makeText(mBaseContext, "计划投苗数量不能为0或空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a popup prefilled with the row's special note. Confirm writes the edited text into the
     * row at position and rebinds the list; cancel drops the edit.
     */
    private void showDialogInfo(Context context, String specialexplain, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dialog_info, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        EditText edt_text = view.findViewById(R.id.edt_text);
        TextView tv_p = view.findViewById(R.id.tv_p);
        TextView tv_n = view.findViewById(R.id.tv_n);
        tv_title.setText("特殊说明");
        tv_content.setText("特殊说明");
        edt_text.setText(specialexplain);

        infopopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mList.get(position).setSpecialexplain(edt_text.getText().toString());
                // A rebind is needed because each row's click listener captured the old note value
                // when it was bound.
                mAdapter.notifyDataSetChanged();
                infopopupWindow.dismiss();
            }
        });

        tv_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infopopupWindow.dismiss();
            }
        });
    }

    /**
     * Sends mParamList with type on a worker thread behind a waiting dialog. Success means a
     * non-null reply whose error code is 200.
     */
    private class TaskUpload extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            HttpResultBase httpResult = null;
            try {
                httpResult = mBusiness.uploadFarmerBatchcodeAdd(type, mParamList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A thrown or null reply counts as failure without updating errorDesc.
            if (httpResult == null) {
                return result;
            }
            // errorDesc is stored even on success, but onPostExecute only shows it on failure.
            errorDesc = httpResult.getErrorDesc();
            if (httpResult.getErrorCode() == 200) {
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result) {
                    Toast.makeText(mBaseContext, type.equals("1") ? "新增成功" : "修改成功", Toast.LENGTH_SHORT).show();
                    // Reports RESULT_OK to the launching screen before closing this one.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the waiting dialog is hidden even if showing the toast
                // throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Fetches suggested rows for add mode, without a waiting dialog.
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            try {
                mData = mBusiness.getFarmerBatchcode();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // The outcome is judged from mData, not from result. A missing or empty list hides
                // Save and shows the "nothing to add" toast.
                if (mData == null || mData.getData() == null || mData.getData().isEmpty()) {
                    //无建议计划
                    tv_save.setVisibility(View.GONE);
                    Toast.makeText(mBaseContext, "暂无可新增计划", Toast.LENGTH_SHORT).show();
                } else {
                    //有建议计划
                    List<SeedlingPlanInfoBean> infoBeanList = mData.getData();
                    String todayDate = DateUtil.getTodayDate();
                    // Each suggestion defaults to today's date text and the normal-capacity
                    // option, so the row display and checkParam have both values even if the user
                    // changes nothing.
                    for (int i = 0; i < infoBeanList.size(); i++) {
                        infoBeanList.get(i).setPickdate2(todayDate);
                        infoBeanList.get(i).setCapacitypro("正常产能");
                    }
                    //获取数据
                    mList.clear();
                    mList.addAll(mData.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Binds one editable row per SeedlingPlanInfoBean. Every listener writes back through mList at
     * the position captured when the row was bound.
     */
    public class MyAdapter extends BaseQuickAdapter<SeedlingPlanInfoBean, BaseViewHolder> {
        public MyAdapter(List<SeedlingPlanInfoBean> data) {
            super(R.layout.item_arrangeseedling_info_add_vertical, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, SeedlingPlanInfoBean item) {
            // Captured once per bind and used later by the listeners, so they depend on a rebind
            // after the list changes.
            final int adapterPosition = helper.getAdapterPosition();
            LinearLayout ll_item2 = helper.itemView.findViewById(R.id.ll_item2);
            LinearLayout ll_item4 = helper.itemView.findViewById(R.id.ll_item4);
            TextView tv_item5 = helper.itemView.findViewById(R.id.tv_item5);
            final ExtendedEditText edt_item3 = helper.itemView.findViewById(R.id.edt_item3);
            helper.setText(R.id.tv_item1, item.getFarmername());
            helper.setText(R.id.edt_item3, item.getAmount());
            // Prefers the long pickdate formatted as MM-dd. If that formats to empty text, it
            // falls back to pickdate2, whose characters 5 to 9 in a yyyy-MM-dd string are the
            // MM-dd part.
            String requiredata = mBusiness.DateLong2String("MM-dd", item.getPickdate());//需求日期
            if (!"".equals(requiredata)) {
                helper.setText(R.id.tv_item2, requiredata);
            } else if (!"".equals(item.getPickdate2())) {
                helper.setText(R.id.tv_item2, item.getPickdate2().substring(5, 10));
            }
            ll_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar selectedDate = Calendar.getInstance();//系统当前时间
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    // Calendar months are 0-based, so the range runs from 1 January of last year
                    // to 31 December of next year.
                    startDate.set(DateUtil.getYear() - 1, 0, 1);
                    endDate.set(DateUtil.getYear() + 1, 11, 31);

                    tvItem2PickerData = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Stores the pick both as epoch millis and as yyyy-MM-dd text, since
                            // checkParam reads pickdate in edit mode and pickdate2 in add mode.
                            long value = date.getTime();
                            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
                            String tvData = simpl.format(date);
                            mList.get(adapterPosition).setPickdate(value);
                            mList.get(adapterPosition).setPickdate2(tvData);
                            helper.setText(R.id.tv_item2, tvData.substring(5, 10));
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setTitleSize(20)//标题文字大小
                            .setTitleText("请选择排苗日期")//标题文字
                            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                            .isCyclic(false)//是否循环滚动
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))//确定按钮文字颜色
                            .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))//取消按钮文字颜色
                            .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))//标题背景颜色 Night mode
                            .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))//滚轮背景颜色 Night mode
                            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                            .setRangDate(startDate, endDate)//起始终止年月日设定
                            .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                            .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .isDialog(false)//是否显示为对话框样式
                            .build();
                    tvItem2PickerData.show();
                }
            });
            // The watcher is attached on focus gain and removed on focus loss. This way only the
            // focused field writes to mList, and a recycled view stops writing amounts into the
            // row index it was bound to before.
            edt_item3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (edt_item3.hasFocus()) {
                        edt_item3.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Saves the raw text on every keystroke; checkParam decides later
                                // whether it counts.
                                mList.get(adapterPosition).setAmount(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    } else {
                        edt_item3.clearTextChangedListeners();
                    }
                }
            });

            helper.setText(R.id.tv_item4, item.getCapacitypro());
            ll_item4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 is the same normal-capacity text TaskGetData sets as the default,
                    // and the row stores the chosen text itself, not the index.
                    final List<Object> productionList = new ArrayList<Object>();
                    productionList.add("正常产能");
                    productionList.add("异常复产");
                    // 条件选择器
                    productionOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int optionsOne, int opt2, int opt3, View v) {
                            mList.get(adapterPosition).setCapacitypro(productionList.get(optionsOne).toString());
                            helper.setText(R.id.tv_item4, productionList.get(optionsOne).toString());
                        }
                    })
                            .setSubmitText("确定")
                            .setCancelText("取消")
                            .setTitleText("请选择产能性质")
                            .setSubCalSize(18)
                            .setTitleSize(20)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))//确定按钮文字颜色
                            .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))//取消按钮文字颜色
                            .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))//标题背景颜色 Night mode
                            .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))//滚轮背景颜色 Night mode
                            .setContentTextSize(18)
                            .setCyclic(false, false, false)//循环与否
                            .setSelectOptions(0, 0, 0)  //设置默认选中项
                            .setOutSideCancelable(true)//点击外部dismiss default true
                            .isDialog(false)//是否显示为对话框样式
                            .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                            .build();
                    productionOptions.setPicker(productionList);
                    productionOptions.show();
                }
            });

            final String specialexplain = item.getSpecialexplain();
            // When NullUtil reports a note, the cell reads "详情"; otherwise it is blank. The click
            // listener below is attached either way, so the dialog can also add a new note.
            if (NullUtil.isNotNull(specialexplain)) {
                helper.setText(R.id.tv_item5, "详情");
            } else {
                helper.setText(R.id.tv_item5, "");
            }
            tv_item5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialogInfo(mContext, specialexplain, adapterPosition);
                }
            });

            LinearLayout linearLayout = helper.itemView.findViewById(R.id.linear_bg);
            // Even positions are white and odd ones light grey, giving alternating row stripes.
            if (adapterPosition % 2 == 0) {
                linearLayout.setBackgroundColor(Color.WHITE);
            } else {
                linearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
        }
    }
}
