/*
 * Shows one month's seedling placement plans as two side-by-side lists that share one list of
 * SeedlingPlanInfoBean. The left list shows department and farmer, and the right list shows dates,
 * amounts and check states. Any query change (month picker, search text, show-all button) resets
 * the page, empties the shared list, shows the waiting dialog and starts TaskGetData. That task
 * fetches through IBusiness off the main thread and then refills both lists. Scrolling either list
 * scrolls the other by the same amount, so the rows stay aligned, and tapping a row's detail cell
 * opens a popup with that row's special note.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.SeedlingPlanBean;
import com.valbelio.zhogmanager.entity.SeedlingPlanInfoBean;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.GetStringUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArrangeseedlingScheduleActivity extends BaseActivity {
  ImageView imageViewLeft;
  TextView textViewCaption;
  ImageView imageSearch;
  RecyclerView footInfoWaterLeftRecycler;
  RecyclerView footInfoWaterRightRecycler;
  TextView texttextDate;
  ImageView imageDate;
  LinearLayout llDate;
  TextView tvAllnum;

  EditText edittextFeederName;
  EditLatout layoutFeederName;

  Button btnAll;
  private LeftAdapter mLeftAdapter;
  private RightAdapter mRightAdapter;
  private ArrangeseedlingScheduleActivity mContext;
  /**
   * Business facade used to fetch plans and, in RightAdapter, to format dates and look up system
   * codes.
   */
  private IBusiness mBusiness = null;

  /**
   * Query parameters read by TaskGetData. Every query change resets PageNum to 1, so each fetch
   * asks for the first PageSize (20) rows.
   */
  private int PageNum = 1;
  private int PageSize = 20;
  private String strMonth = "";
  private String farmername = "";
  private String strDstatus = "";
  private String strSortname = "pickdate";
  private String strSortorder = "asc";

  private TimePickerView mTimePickerData;

  private PopupWindow infopopupWindow;

  /**
   * Backing list shared by both adapters, so row i on the left is row i on the right. After it
   * changes, one notifyDataSetChanged per adapter keeps the two columns in step.
   */
  private List<SeedlingPlanInfoBean> mList = new ArrayList<SeedlingPlanInfoBean>();
  /**
   * Result of the last fetch, written on the worker thread and read in onPostExecute. It is null
   * after a failed fetch.
   */
  private SeedlingPlanBean mData = new SeedlingPlanBean();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_arrangeseedling_schedule);
    ButterKnife.bind(this);
    mContext = this;
    mBusiness = MBusinessManager.getInstance();

    // The label starts from the same string that is sent as the month filter. The picker callback
    // later updates both together.
    strMonth = DateUtil.getMonthDate();
    texttextDate.setText(strMonth);

    footInfoWaterRightRecycler.setFocusable(false);
    footInfoWaterRightRecycler.setHasFixedSize(true);
    footInfoWaterRightRecycler.setNestedScrollingEnabled(false);
    DividerItemDecoration divider =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    // One divider instance is added to both lists, so the row lines in the two columns match.
    divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_theme));
    footInfoWaterLeftRecycler.addItemDecoration(divider);
    footInfoWaterLeftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
    mLeftAdapter = new ArrangeseedlingScheduleActivity.LeftAdapter(mList);
    footInfoWaterLeftRecycler.setAdapter(mLeftAdapter);

    footInfoWaterRightRecycler.addItemDecoration(divider);
    footInfoWaterRightRecycler.setLayoutManager(new LinearLayoutManager(mContext));
    mRightAdapter = new ArrangeseedlingScheduleActivity.RightAdapter(mList);
    footInfoWaterRightRecycler.setAdapter(mRightAdapter);

    Calendar mCalendar = Calendar.getInstance();
    mCalendar.setTimeInMillis(MTimeManager.getCurrentTime(this));

    // Each list passes its own scroll to the other only while it is itself scrolling (state not
    // idle). A scrollBy leaves the other list idle, so its echoed onScrolled is not sent back and
    // the two lists do not loop.
    footInfoWaterLeftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
          footInfoWaterRightRecycler.scrollBy(dx, dy);
        }
      }
    });
    footInfoWaterRightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
          footInfoWaterLeftRecycler.scrollBy(dx, dy);
        }
      }
    });

    // Cleared before the first fetch because onPostExecute only appends to mList.
    mList.clear();
    showWaitingDialog(false);
    new TaskGetData().execute();
  }

  /* 获取数据 */
  private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {
    /**
     * Returns false on failure. The display in onPostExecute is decided by mData alone, not by
     * this flag.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
      try {

        // Runs on the worker thread. On any exception mData is reset to null, and
        // onPostExecute shows that no records were found.
        mData = mBusiness.getSeedlingPlanApprove(farmername, strMonth, strDstatus, strSortname,
            strSortorder, PageNum, PageSize);
      } catch (Exception e) {
        e.printStackTrace();
        mData = null;
        return false;
      }
      return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      // Runs on the main thread. A null result, missing data or an empty list is treated as no
      // records: a toast is shown and the total reads 0. On success the total shown is taken from
      // the response's getErrorDesc.
      if (mData != null && mData.getData() != null && !mData.getData().isEmpty()) {
        tvAllnum.setText("计划投苗总数：" + mData.getErrorDesc());
        // Rows are appended here, so every caller clears mList before execute; otherwise a new
        // query would add to the old rows.
        mList.addAll(mData.getData());
      } else {
        Toast.makeText(mContext, "没有查询到符合条件的记录", Toast.LENGTH_SHORT).show();
        tvAllnum.setText("计划投苗总数：0");
      }
      // Both adapters are refreshed in every case, so an emptied list is redrawn as empty. This
      // also closes the waiting dialog opened before execute.
      mLeftAdapter.notifyDataSetChanged();
      mRightAdapter.notifyDataSetChanged();
      hideWaitingDialog();
      super.onPostExecute(result);
    }

  }

  /* 左侧适配器 */
  public class LeftAdapter extends
      BaseQuickAdapter<SeedlingPlanInfoBean, BaseViewHolder> {

    public LeftAdapter(List<SeedlingPlanInfoBean> data) {
      super(R.layout.item_arrangeseedling_schedule_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeedlingPlanInfoBean item) {
      helper.setText(R.id.tv_item0, item.getDeptname());
      helper.setText(R.id.tv_item1, item.getFarmername());
    }
  }

  public class RightAdapter extends
      BaseQuickAdapter<SeedlingPlanInfoBean, BaseViewHolder> {
    public RightAdapter(List<SeedlingPlanInfoBean> data) {
      super(R.layout.item_arrangeseedling_schedule_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeedlingPlanInfoBean item) {
      // The position is captured at bind time; the detail click uses it to find this row in mList.
      int adapterPosition = helper.getAdapterPosition();
      helper.setText(R.id.tv_item2,
          mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));
      helper.setText(R.id.tv_item3, item.getPlanamount());
      helper.setText(R.id.tv_item331, item.getAmount());
      helper.setText(R.id.tv_item332, item.getCamount());
      helper.setText(R.id.tv_item4, item.getCapacitypro());
      helper.setText(R.id.tv_item5, GetStringUtil.getcStatusString(item.getDstatus()));

      TextView tvItem6 = (TextView) helper.itemView.findViewById(R.id.tv_item6);
      TextView tvItem7 = (TextView) helper.itemView.findViewById(R.id.tv_item7);
      TextView tvItem8 = (TextView) helper.itemView.findViewById(R.id.tv_item8);
      TextView tvItem9 = (TextView) helper.itemView.findViewById(R.id.tv_item9);

      // Colors are set in both branches because row views are reused, and a red color left by an
      // earlier row would otherwise stay. A check value of 2, and a company status of C30, are
      // shown in red.
      if (item.getProducecheck() == 2) {
        tvItem6.setTextColor(mContext.getColor(R.color.red));
      } else {
        tvItem6.setTextColor(mContext.getColor(R.color.colorTextColor));
      }

      if (item.getDevicecheck() == 2) {
        tvItem7.setTextColor(mContext.getColor(R.color.red));
      } else {
        tvItem7.setTextColor(mContext.getColor(R.color.colorTextColor));
      }

      if (item.getFeedcheck() == 2) {
        tvItem8.setTextColor(mContext.getColor(R.color.red));
      } else {
        tvItem8.setTextColor(mContext.getColor(R.color.colorTextColor));
      }

      if ("C30".equals(item.getCdstatus())) {
        tvItem9.setTextColor(mContext.getColor(R.color.red));
      } else {
        tvItem9.setTextColor(mContext.getColor(R.color.colorTextColor));
      }

      helper.setText(R.id.tv_item6, GetStringUtil.getCheckString(item.getProducecheck()));
      helper.setText(R.id.tv_item7, GetStringUtil.getCheckString(item.getDevicecheck()));

      helper.setText(R.id.tv_item8, GetStringUtil.getCheckString(item.getFeedcheck()));

      // The company status code is turned into its display name by matching it against the
      // company_dstatus system codes; the first match wins.
      List<Option> mCompanyDstatus = mBusiness.GetSystemCode("company_dstatus");
      for (int i = 0; i < mCompanyDstatus.size(); i++) {
        if (mCompanyDstatus.get(i).getId().equals(item.getCdstatus())) {
          helper.setText(R.id.tv_item9, mCompanyDstatus.get(i).getName());
          break;
        }
      }

      helper.setText(R.id.tv_item10, "详情");
      final String specialexplain = item.getSpecialexplain();
      // The detail text shows only when NullUtil reports the note present. The click listener is
      // set either way and opens the note read-only.
      if (NullUtil.isNotNull(specialexplain)) {
        helper.setText(R.id.tv_item10, "详情");
      } else {
        helper.setText(R.id.tv_item10, "");
      }
      TextView tvItem10 = (TextView) helper.itemView.findViewById(R.id.tv_item10);
      tvItem10.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showDialogInfo(mContext, specialexplain, adapterPosition, false);
        }
      });
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Show-all clears the farmer-name filter and the search box, then queries again with the
      // current month.
      case R.id.btn_all:
        farmername = "";
        edittextFeederName.setText(farmername);

        PageNum = 1;
        mList.clear();
        showWaitingDialog(false);
        new ArrangeseedlingScheduleActivity.TaskGetData().execute();
        break;
      case R.id.imageView_left:
        finish();
        break;
      // Search takes the farmer name from the text box exactly as typed.
      case R.id.image_search:
        farmername = edittextFeederName.getText().toString();
        PageNum = 1;
        mList.clear();
        showWaitingDialog(false);
        new ArrangeseedlingScheduleActivity.TaskGetData().execute();
        break;
      case R.id.ll_date:
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so for year Y the picker range runs from January 1 of
        // Y−1 to December 31 of Y+1.
        startDate.set(DateUtil.getYear() - 1, 0, 1);
        endDate.set(DateUtil.getYear() + 1, 11, 31);
        //时间选择器
        mTimePickerData =
            new TimePickerBuilder(mContext, new OnTimeSelectListener() {
              @Override
              public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only year and month can be chosen, so the date is formatted as yyyy-MM. For
                // example, a date in the fifth month gives a string ending in -05, which becomes
                // both the label and the month filter.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                strMonth = simpleDateFormat.format(date);
                texttextDate.setText(strMonth);
                PageNum = 1;
                mList.clear();
                showWaitingDialog(false);
                new TaskGetData().execute();
              }
            })
                .setType(new boolean[] {true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("请选择查询月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))//标题背景颜色
                .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项
                .isDialog(false)//是否显示为对话框样式
                .build();
        mTimePickerData.show();
        break;
    }
  }

  /**
   * AorU false makes the text box read-only; every call in this class passes false.
   */
  private void showDialogInfo(final Context context, final String info, final int position,
      boolean AorU) {
    LayoutInflater mLayoutInflater = LayoutInflater.from(context);
    View mView = mLayoutInflater.inflate(R.layout.pop_dialog_info, null);
    TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
    TextView tv_content = (TextView) mView.findViewById(R.id.tv_content);
    final EditText edt_text = (EditText) mView.findViewById(R.id.edt_text);
    TextView tv_p = (TextView) mView.findViewById(R.id.tv_p);
    TextView tv_n = (TextView) mView.findViewById(R.id.tv_n);

    tv_title.setText("特殊说明");
    tv_content.setText("特殊说明");
    edt_text.setText(info);
    if (AorU) {
    } else {
      edt_text.setEnabled(false);
      edt_text.setFocusable(false);
      edt_text.setFocusableInTouchMode(false);
    }
    infopopupWindow =
        new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);
    infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

    // The activity window is dimmed to 0.7 alpha while the popup is open. Both buttons close the
    // popup through dismiss, and the dismiss listener restores full alpha.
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
    infopopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

    tv_p.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The confirm button writes the box's text back into the row at position and redraws both
        // lists. While the box is disabled, that text is the note that was passed in.
        SeedlingPlanInfoBean mDetailData = mList.get(position);
        mDetailData.setSpecialexplain(edt_text.getText().toString());
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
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
}
