/*
 * Shows the use-drug records of the contract id passed in the intent as a paged list whose rows
 * expand and collapse and offer edit and delete. On creation a background task loads the
 * illness-type and use-type options into id-to-name maps. When that task ends it starts a
 * pull-down refresh whether or not the load succeeded, and the refresh fetches page 1 into
 * recordList and hands it to UseDrugRecordAdapter. Pull-up fetches the next page and appends it to
 * the same list. An OK result from the add or edit screen, or a successful delete, clears the
 * adapter and reloads page 1. Background tasks and the UI thread share pageNum, recordList and
 * httpResultUseDrugRecord through activity fields, so each task stores its response in
 * doInBackground and reads it back in onPostExecute.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.useDrug.DrugInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugRecord;
import com.valbelio.zhogmanager.model.useDrug.UseDrugRecord;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/*** 用药记录列表界面 */
public class UseDrugListActivity extends BaseActivity {
  public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
  public static final int C_REQUEST_CODE_ADD_PHOTO = 32767;
  /**
   * Shared by the add and edit screens; onActivityResult reloads page 1 when either of them
   * returns RESULT_OK.
   */
  private static final int C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD = 1; // 新增用药记录
  private ImageView mButtonLeft = null;
  private Button mButtonAdd = null;
  private TextView tv_null;
  private RefreshableView mRefresh = null;
  private IBusiness mBusiness = null;
  /**
   * Holds the last page response; whichever refresh task ran most recently writes it in
   * doInBackground and reads it in its onPostExecute.
   */
  private HttpResultUseDrugRecord httpResultUseDrugRecord;
  private HttpResultBase httpResultBase;
  private String mContractID4WebInput = null;
  /**
   * One-based page number. Pull-down resets it to 1, and pull-up moves it forward only when the
   * response reports success.
   */
  private int pageNum = 1;
  /**
   * Records per request; pull-up asks for the next page of this size.
   */
  private int pageSize = 10;
  private UseDrugRecordAdapter useDrugRecordAdapter = null;
  // 疾病类型
  private List<Option> mListIllnessType = null;
  /**
   * Illness option id to name, built by TaskInitDrugType. Rows show the raw illness value when a
   * lookup misses.
   */
  private Map<String, String> mMapIllnessType = null;
  // 使用状态
  private List<Option> mListUseType = null;
  /**
   * Use-type option id to name, read by Adapter4Drug rows with the same raw-value fallback.
   */
  private Map<String, String> mMapUseType = null;
  /**
   * After setData this is the same list object the adapter holds, so pull-up appends made through
   * it reach the adapter's data directly.
   */
  private List<UseDrugRecord> recordList = null;// 用药记录集合
  /**
   * Non-null while a delete confirmation is open; the delete click handler returns early in that
   * state, so repeated taps cannot stack dialogs.
   */
  private AlertDialog.Builder mBuilder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Failures during view setup are only logged; the type load after this block still starts.
    try {
      setContentView(R.layout.activity_use_drug_list);
      mButtonLeft = (ImageView) findViewById(R.id.imageView_left);
      mButtonAdd = (Button) findViewById(R.id.button_add);
      tv_null = (TextView) findViewById(R.id.tv_null);
      mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
      Intent intent = getIntent();
      // The contract id is read once here and passed to every page request and to both the add and
      // edit screens.
      mContractID4WebInput = intent.getStringExtra("contractID4Web");
      mBusiness = MBusinessManager.getInstance();
      // ****************************************************************************
      // 添加事件
      // 添加用药记录
      mButtonAdd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(UseDrugListActivity.this, UseDrugAddActivity.class);
          intent.putExtra("contractID4Web", mContractID4WebInput);
          // Only the contract id is passed to the add screen; the edit path also sends the record.
          startActivityForResult(intent, C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD);
        }
      });
      mButtonLeft.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The caller gets RESULT_OK from the back button whatever was changed here.
          setResult(Activity.RESULT_OK);
          finish();
        }
      });
      mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
        @Override
        public void onRefresh() {
          // Empties the adapter before the reload; recordList itself is replaced only when the
          // download succeeds.
          useDrugRecordAdapter.clear();
          TaskRefreshToDown task = new TaskRefreshToDown();
          task.execute();
        }

        @Override
        public void onLoadMore() {
          // Nothing is cleared here because the next page is appended to the current list.
          TaskRefreshToUp task = new TaskRefreshToUp();
          task.execute();
        }
      }, 0);

      // 设置Adapter
      useDrugRecordAdapter = new UseDrugRecordAdapter(UseDrugListActivity.this);
      mRefresh.setAdapter(useDrugRecordAdapter);
      // Stays hidden until a refresh finds records; an empty result shows tv_null instead.
      mRefresh.setVisibility(View.GONE);

      // 设置下拉加载提示文字
      mRefresh.setLoadMoreText(R.string.public_refresh_null);

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs outside the try, so the type load and the chained first page request start even if view
    // setup threw.
    TaskInitDrugType task = new TaskInitDrugType();
    task.execute();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A task still running after this point sees a null business object; its catch turns the
    // resulting exception into a false result.
    mButtonLeft = null;
    mButtonAdd = null;
    mBusiness = null;
    mContractID4WebInput = null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD: {
        // Any other result code, such as a cancelled add or edit, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
          try {
            useDrugRecordAdapter.clear();
            // 更新列表数据
            TaskRefreshToDown taskRefreshToDown = new TaskRefreshToDown();
            taskRefreshToDown.execute();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * 刷新任务（下拉）*
   */
  private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(Void... params) {
      Boolean bRet = true;
      try {
        // 初始化当前页数
        pageNum = 1;
        // Only a thrown exception makes the result false. A response without data still counts as
        // success and produces an empty list below.
        httpResultUseDrugRecord =
            mBusiness.getUseDrugRecords(mContractID4WebInput, pageNum, pageSize);
      } catch (Exception e) {
        bRet = false;
        e.printStackTrace();
      }
      return bRet;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      try {
        // 获取成功时才更新数据
        if (result == null || !result) {

        } else {
          // Starts empty so that a null response or null data still leaves a valid, empty list.
          recordList = new ArrayList<>();
          if (httpResultUseDrugRecord != null && httpResultUseDrugRecord.getData() != null) {
            recordList = httpResultUseDrugRecord.getData();
          }

          // 更新adapter
          useDrugRecordAdapter.setData(recordList);
        }

        // For example, if page 1 returns zero records, the list is hidden and the empty-state text
        // tv_null is shown.
        if (recordList == null || recordList.isEmpty()) {
          mRefresh.setVisibility(View.GONE);
          tv_null.setVisibility(View.VISIBLE);
        } else {
          mRefresh.setVisibility(View.VISIBLE);
          tv_null.setVisibility(View.GONE);
        }
        // Ends the pull-down gesture and restores the load-more footer text.
        mRefresh.finishRefreshing();
        mRefresh.setLoadMoreText(R.string.public_refresh_null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      super.onPostExecute(result);
    }
  }

  /*** 刷新任务（上拉）* */
  private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(Void... params) {
      Boolean bRet = true;
      try {
        // 获取当前页数
        int page = pageNum;
        if (recordList != null) {
          page++;
        }
        // A null response throws at isResult, and the catch turns that into a false result.
        httpResultUseDrugRecord =
            mBusiness.getUseDrugRecords(mContractID4WebInput, page, pageSize);
        // A failed request (the business layer answers it, not throws) keeps the page counter.
        if (httpResultUseDrugRecord.isResult()) {
          pageNum = page;
        }
      } catch (Exception e) {
        bRet = false;
        e.printStackTrace();
      }
      return bRet;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      try {

        // 有新数据时追加到列表
        if (result != null && result
            && httpResultUseDrugRecord != null && httpResultUseDrugRecord.getData() != null
            && !httpResultUseDrugRecord.getData().isEmpty()) {
          if (recordList == null) {
            recordList = httpResultUseDrugRecord.getData();
          } else {
            // This changes the list the adapter already holds. The setData call below is still
            // needed to notify the view, and it also collapses every row except the first.
            recordList.addAll(httpResultUseDrugRecord.getData());
          }
          // 更新adapter
          useDrugRecordAdapter.setData(recordList);
        }

        // Same empty-state rule as the pull-down task.
        if (recordList == null || recordList.isEmpty()) {
          mRefresh.setVisibility(View.GONE);
          tv_null.setVisibility(View.VISIBLE);
        } else {
          mRefresh.setVisibility(View.VISIBLE);
          tv_null.setVisibility(View.GONE);
        }
        mRefresh.setLoadMoreText(R.string.public_refresh_null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      super.onPostExecute(result);
    }
  }

  /***********************************************
   * // 初始化 //
   ***********************************************/
  private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

    @Override
    protected void onPreExecute() {
      try {

        showWaitingDialog(false);
      } catch (Exception e) {
        e.printStackTrace();
      }
      super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      Boolean bRet = true;
      try {
        // 初始化当前页数
        pageNum = 1;

        // 获取用药记录
        httpResultUseDrugRecord =
            mBusiness.getUseDrugRecords(mContractID4WebInput, pageNum, pageSize);
        // 加载数据
        recordList = new ArrayList<>();
        if (httpResultUseDrugRecord != null && httpResultUseDrugRecord.getData() != null) {
          recordList = httpResultUseDrugRecord.getData();
          // 用药集合
          useDrugRecordAdapter.setData(recordList);

        }

      } catch (Exception e) {
        bRet = false;
        e.printStackTrace();
      }
      return bRet;
    }

    @Override
    protected void onPostExecute(Boolean result) {

      try {

        if (result) {

          if (recordList == null || recordList.isEmpty()) {
            mRefresh.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
          } else {
            mRefresh.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
          }


        } else {
          throw new Exception("");
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        hideWaitingDialog();
      }
      super.onPostExecute(result);
    }
  }

  /**
   * Loads both option lists before any record is shown, because rows translate ids into names
   * through the maps built here.
   */
  private class TaskInitDrugType extends AsyncTask<Void, Integer, Boolean> {
    @Override
    protected void onPreExecute() {
      showWaitingDialog(false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      Boolean bRet = true;
      try {
        mListIllnessType = mBusiness.Y_GetIllnessTypeList();
        // Each run replaces the map. If the request throws first, the map stays as it was,
        // possibly null, which is why the row code checks it for null.
        mMapIllnessType = new HashMap<String, String>();
        if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
          for (Option option : mListIllnessType) {
            // If two options share an id, the name of the last one seen is kept.
            mMapIllnessType.put(option.getId(), option.getName());
          }
        }
        mListUseType = mBusiness.Y_GetUseTypeList();
        mMapUseType = new HashMap<String, String>();
        if (mListUseType != null && !mListUseType.isEmpty()) {
          for (Option option : mListUseType) {
            mMapUseType.put(option.getId(), option.getName());
          }
        }

      } catch (Exception e) {
        bRet = false;
        e.printStackTrace();
      }
      return bRet;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      try {
        // Starts the first page load whatever the result, so records still appear, with raw ids,
        // when option loading failed.
        new TaskRefreshToDown().execute();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Hides the dialog opened in onPreExecute even if starting the refresh throws.
        hideWaitingDialog();
      }
      super.onPostExecute(result);
    }
  }

  /*** 用药记录数据绑定 */
  private class UseDrugRecordAdapter extends BaseAdapter {
    /**
     * Activity实例
     */
    private Activity mActivity = null;
    /**
     * 本界面的数据
     */
    private List<UseDrugRecord> mListData = null;

    // 记录每条用药记录的展开状态（默认只有第一条是展开状态）
    private Map<Integer, Boolean> mMapShowStatus = new HashMap<>();

    /**
     * 设置本界面的数据
     */
    public void setData(List<UseDrugRecord> listData) {
      // Keeps the caller's list by reference, so recordList and this field end up as the same
      // object.
      this.mListData = listData;
      // 初始化展开状态
      mMapShowStatus.clear();
      // Each new data set starts with only row 0 expanded, including after a pull-up append.
      mMapShowStatus.put(0, true);
      notifyDataSetChanged();
    }

    public void clear() {
      // Gives the adapter a fresh empty list without touching recordList, so a refresh shows an
      // empty list until its page arrives.
      this.mListData = new ArrayList<UseDrugRecord>();
      // 将展开都置为关闭
      mMapShowStatus.clear();
      mMapShowStatus.put(0, true);// 将第一条设置为展开状态
      notifyDataSetChanged();
    }

    /**
     * Caches the expanded header, collapsed header and detail views of one row; an inflated row
     * keeps it as its tag so the row can be reused.
     */
    class ViewHolder {
      // 头部展开时布局
      public LinearLayout layoutTitleExpansion = null;// 展开布局
      public ImageView imageViewExpansionDate = null;// 日期图标
      public TextView textViewExpansionDate = null;// 日期
      public TextView textViewExpansionDstatus = null;// 状态
      public ImageView imageViewExpansionModify = null;// 修改按钮
      public ImageView imageViewExpansionDelete = null;// 删除按钮

      // 头部关闭时布局
      public LinearLayout layoutTitleClose = null;// 关闭布局
      public ImageView imageViewCloseDate = null;// 日期图标
      public TextView textViewCloseDate = null;// 日期
      public TextView textViewCloseDstatus = null;// 状态
      public ImageView imageViewCloseDown = null;

      // 内容界面
      public LinearLayout layoutContent = null;// 内容布局
      TextView textView_age;// 猪的胎龄
      TextView textView_illness;// 疾病类型
      TextView textView_illness_number;// 数量
      TextView textView_remark;// 备注
      NoScrollListview listView_drug;// 药品
      LinearLayout layout_photo;// 图片
      NoScrollGridview gridView_photo;// 图片

    }

    /**
     * 构造
     */
    public UseDrugRecordAdapter(Activity activity) {
      mActivity = activity;
      // Replaces the map already created by the field initializer with another empty map.
      mMapShowStatus = new HashMap<>();
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getCount() {
      // A null list counts as zero rows, so the list can render before any data is set.
      if (mListData == null) {
        return 0;
      } else {
        return mListData.size();
      }
    }

    @Override
    public UseDrugRecord getItem(int position) {
      UseDrugRecord record = null;
      try {
        // An out-of-range position or a null list is logged and returns null.
        record = mListData.get(position);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record;
    }

    /**
     * 获取数据ID
     */
    @Override
    public long getItemId(int position) {
      // Every row reports id 0.
      return 0;
    }

    /**
     * 获取每一个列表项的显示内容
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

      View mView = null;
      ViewHolder vh = null;
      try {
        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that tag.
        if (convertView == null) {
          vh = new ViewHolder();
          mView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_use_drug_detail, null);
          // 头部展开时布局
          vh.layoutTitleExpansion = (LinearLayout) mView.findViewById(R.id.layout_top_expansion);// 展开布局
          vh.imageViewExpansionDate = (ImageView) mView.findViewById(R.id.imageView_expansion_date);// 日期图标
          vh.textViewExpansionDate = (TextView) mView.findViewById(R.id.textView_expansion_date);// 日期
          vh.textViewExpansionDstatus = (TextView) mView.findViewById(R.id.textView_expansion_dstatus);// 状态
          vh.imageViewExpansionModify = (ImageView) mView.findViewById(R.id.imageView_expansion_modify);// 修改按钮
          vh.imageViewExpansionDelete = (ImageView) mView.findViewById(R.id.imageView_expansion_delete);// 删除按钮


          // 头部关闭时布局
          vh.layoutTitleClose = (LinearLayout) mView.findViewById(R.id.layout_top_close);// 关闭布局
          vh.imageViewCloseDate = (ImageView) mView.findViewById(R.id.imageView_close_date);// 日期图标
          vh.textViewCloseDate = (TextView) mView.findViewById(R.id.textView_close_date);// 日期
          vh.textViewCloseDstatus = (TextView) mView.findViewById(R.id.textView_close_dstatus);// 状态
          vh.imageViewCloseDown = (ImageView) mView.findViewById(R.id.imageView_close_down);// 下拉图标

          // 内容
          vh.layoutContent = (LinearLayout) mView.findViewById(R.id.layout_content);// 内容布局
          vh.textView_age = (TextView) mView.findViewById(R.id.textView_age); // 猪的胎龄
          vh.textView_illness = (TextView) mView.findViewById(R.id.textView_illness); // 疾病类型
          vh.textView_illness_number = (TextView) mView.findViewById(R.id.textView_illness_number); // 数量
          vh.listView_drug = (NoScrollListview) mView.findViewById(R.id.listView_drug); // 药品
          vh.textView_remark = (TextView) mView.findViewById(R.id.textView_remark); // 备注
          vh.layout_photo = (LinearLayout) mView.findViewById(R.id.layout_photo); // 图片
          vh.gridView_photo = (NoScrollGridview) mView.findViewById(R.id.gridView_photo); // 图片

          mView.setTag(vh);
        } else {

          vh = (ViewHolder) convertView.getTag();
          mView = convertView;
        }

        // 根据展开状态设置显示方式（先设置默认显示状态，然后再设置点击监听改变显示方式）
        Boolean bShow = mMapShowStatus.get(position);
        // Visibility is set on every bind because a recycled row may still carry another row's
        // state; a position missing from the map counts as collapsed.
        if (bShow != null && bShow) {
          vh.layoutTitleExpansion.setVisibility(View.VISIBLE);
          vh.layoutTitleClose.setVisibility(View.GONE);
          vh.layoutContent.setVisibility(View.VISIBLE);
        } else {
          vh.layoutTitleExpansion.setVisibility(View.GONE);
          vh.layoutTitleClose.setVisibility(View.VISIBLE);
          vh.layoutContent.setVisibility(View.GONE);
        }
        // 数据
        final UseDrugRecord record = mListData.get(position);
        // 获取单据状态
        if ("C20".equalsIgnoreCase(record.getDstatus())) {
          // The status codes are compared ignoring case. C20, 6 and 7 set their status text in
          // both headers and hide modify and delete.
          vh.textViewCloseDstatus.setText(getString(R.string.static_checked));
          vh.textViewExpansionDstatus.setText(getString(R.string.static_checked));
          vh.imageViewExpansionModify.setVisibility(View.GONE);
          vh.imageViewExpansionDelete.setVisibility(View.GONE);
        } else if ("6".equalsIgnoreCase(record.getDstatus())) {
          vh.textViewCloseDstatus.setText(getString(R.string.static_contract_state_unstatement));
          vh.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_unstatement));
          vh.imageViewExpansionModify.setVisibility(View.GONE);
          vh.imageViewExpansionDelete.setVisibility(View.GONE);

        } else if ("7".equalsIgnoreCase(record.getDstatus())) {
          vh.textViewCloseDstatus.setText(getString(R.string.static_contract_state_statement));
          vh.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_statement));
          vh.imageViewExpansionModify.setVisibility(View.GONE);
          vh.imageViewExpansionDelete.setVisibility(View.GONE);
        } else if ("C30".equalsIgnoreCase(record.getDstatus())) {
          vh.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
          vh.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
          // C30, C10 and unmatched codes show modify and delete again; this must be set explicitly
          // because a recycled row may have had them hidden.
          vh.imageViewExpansionModify.setVisibility(View.VISIBLE);
          vh.imageViewExpansionDelete.setVisibility(View.VISIBLE);
        } else if ("C10".equalsIgnoreCase(record.getDstatus())) {
          vh.textViewCloseDstatus.setText(getString(R.string.static_uncheck));
          vh.textViewExpansionDstatus.setText(getString(R.string.static_uncheck));
          vh.imageViewExpansionModify.setVisibility(View.VISIBLE);
          vh.imageViewExpansionDelete.setVisibility(View.VISIBLE);
        } else {
          // Any code not matched above, including null, gets the generic other-status text.
          vh.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_other));
          vh.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_other));
          vh.imageViewExpansionModify.setVisibility(View.VISIBLE);
          vh.imageViewExpansionDelete.setVisibility(View.VISIBLE);
        }

        // 日期
        String createTime = mBusiness.DateLong2String("yyyy-MM-dd", record.getFeeddate());
        vh.textViewCloseDate.setText(createTime);
        vh.textViewExpansionDate.setText(createTime);
        // 疾病名称
        String illness_name =
            mMapIllnessType == null ? null : mMapIllnessType.get(record.getIllness());
        // Falls back to the raw illness value when the map is null or has no name for that id.
        if (TextUtils.isEmpty(illness_name)) {
          vh.textView_illness.setText(record.getIllness());
        } else {
          vh.textView_illness.setText(illness_name);
        }
        // 数量
        vh.textView_illness_number.setText(String.valueOf(record.getDrugamount()));
        // 备注
        vh.textView_remark.setText(record.getRemark());
        // 猪胎龄
        vh.textView_age.setText(String.valueOf(record.getFeedage()));
        // 药品
        List<DrugInfo> itemslist = record.getItemslist();
        // A new drug adapter is built on every bind, so a recycled row never keeps another
        // record's drugs.
        Adapter4Drug adapter4Drug = new Adapter4Drug(mActivity);
        adapter4Drug.setData(itemslist);
        vh.listView_drug.setAdapter(adapter4Drug);
        // 图片
        String pitem002 = record.getPitem002();
        List<String> photo_name_List = null;
        if (!TextUtils.isEmpty(pitem002)) {
          // For example, "a.jpg;b.jpg" gives two pictures, and a trailing separator adds no empty
          // name because split drops trailing empty strings.
          String[] photo_name_Array = pitem002.split(";");
          photo_name_List = Arrays.asList(photo_name_Array);
        }
        // Declared final so the click listener below can read it; each bind gets its own list.
        final List<PictureInfo> photoList = new ArrayList<PictureInfo>();
        if (photo_name_List != null && !photo_name_List.isEmpty()) {
          vh.layout_photo.setVisibility(View.VISIBLE);
          for (String str_path : photo_name_List) {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setName(str_path);
            // 获取图片路径
            String strURL = PhotoUtil.photo2PhotoUrl(str_path);
            Log.d("cc", "strURL=" + strURL);
            pictureInfo.setPath(strURL);
            photoList.add(pictureInfo);
          }
          // 将图片列表显示在GrideView中
          Adapter4Photo photoAdapter = new Adapter4Photo(mActivity);
          photoAdapter.setData(photoList);
          vh.gridView_photo.setAdapter(photoAdapter);
          // 设置点击图片监听
          vh.gridView_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              try {
                // This position is the tapped photo's index in the grid, not the record row's
                // position captured by getView.
                PictureInfo info = photoList.get(position);
                // 查看图片
                Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                intent.putExtra("picture", info.getPath());
                mActivity.startActivity(intent);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        } else {
          vh.layout_photo.setVisibility(View.GONE);
        }



        // Final copy of the holder for the listener. The listener toggles this row's views
        // directly and stores the new state, so later binds agree with it.
        final ViewHolder finalViewHolder = vh;
        // 设置正常布局的点击事件
        View.OnClickListener monClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // Uses the position captured at bind time. Because the map is keyed by position and
              // reset by setData, toggling after a reload starts from a state where only row 0 is
              // expanded.
              Boolean show = mMapShowStatus.get(position);
              // 设置显示状态
              if (show != null && show) {
                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                finalViewHolder.layoutContent.setVisibility(View.GONE);
                // 保存当前状态
                mMapShowStatus.put(position, false);
              } else {
                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                // 保存当前状态
                mMapShowStatus.put(position, true);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        };
        // 设置事件
        vh.layoutTitleClose.setOnClickListener(monClickListener);
        // Both headers share one listener, so tapping either one toggles the row.
        vh.layoutTitleExpansion.setOnClickListener(monClickListener);

        // 设置修改事件
        vh.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              // 传入用药记录
              Intent intent = new Intent(UseDrugListActivity.this, UseDrugEditActivity.class);
              // The edit screen receives the whole record as a Serializable extra under "data" and
              // reuses the add request code, so an OK result reloads the list.
              intent.putExtra("contractID4Web", mContractID4WebInput);
              Bundle bundle = new Bundle();
              bundle.putSerializable("data", record);
              intent.putExtras(bundle);
              startActivityForResult(intent, C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

        // 设置删除事件
        vh.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            // Ignores taps while a confirmation is already open.
            if (mBuilder != null) {
              return;
            }

            // mBuilder stays set until Yes or No clears it; the dialog is not cancelable, so one
            // of those buttons always runs and releases the guard above.
            mBuilder = new AlertDialog.Builder(mBaseContext);
            mBuilder.setTitle(getString(R.string.static_remind))
                .setMessage(getString(R.string.static_remind_delete_record))// 设置内容
                .setPositiveButton(getString(R.string.static_yes),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // 执行删除记录
                        mBuilder = null;
                        new AsyncTask<Void, Integer, Boolean>() {

                          String mErrorCode = null;

                          protected void onPreExecute() {
                            showWaitingDialog(false);
                            super.onPreExecute();
                          }

                          protected Boolean doInBackground(Void... params) {
                            Boolean bRet = true;
                            try {
                              // Deleting means uploading the same record with its delete flag set.
                              // The response's result flag becomes the task result, and any
                              // exception, including one from a null response, gives false.
                              record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                              // 将数据上传
                              httpResultBase = mBusiness.uploadUseDrugRecords(
                                  String.valueOf(20), record);
                              return httpResultBase.isResult();
                            } catch (Exception e) {
                              bRet = false;
                              e.printStackTrace();
                            }
                            return bRet;
                          }

                          protected void onPostExecute(Boolean result) {
                            super.onPostExecute(result);
                            hideWaitingDialog();
                            // On success the list is cleared and reloaded from page 1.
                            if (result != null && result) {
                              // 提示成功
                              Toast.makeText(mActivity, getString(R.string.static_delete_success),
                                  Toast.LENGTH_SHORT).show();
                              // 重新加载列表
                              useDrugRecordAdapter.clear();
                              TaskRefreshToDown taskRefreshToDown = new TaskRefreshToDown();
                              taskRefreshToDown.execute();
                            } else {
                              // Without an error code, the toast shows the generic delete-failed
                              // text.
                              if (mErrorCode != null && !mErrorCode.isEmpty()) {

                              } else {
                                mErrorCode = getString(R.string.static_delete_fail);
                              }
                              Toast.makeText(UseDrugListActivity.this, mErrorCode,
                                  Toast.LENGTH_SHORT).show();
                            }
                          }
                        }.execute();
                      }
                    })
                .setNegativeButton(getString(R.string.static_no),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // 取消
                        mBuilder = null;
                      }
                    })
                .setCancelable(false).create().show();
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
        // A binding error is logged and the row comes back as null.
        mView = null;
      }
      return mView;
    }
  }

  /**
   * Binds the drug entries of one record and translates use-type ids through mMapUseType.
   */
  private class Adapter4Drug extends BaseAdapter {
    private Activity mActivity = null;
    private List<DrugInfo> mListData = null;

    public Adapter4Drug(Activity activity) {
      mActivity = activity;
    }

    public void setData(List<DrugInfo> listData) {
      // Keeps the record's list by reference; a null list gives zero rows.
      mListData = listData;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      if (mListData == null) {
        return 0;
      } else {
        return mListData.size();
      }
    }

    @Override
    public DrugInfo getItem(int position) {
      DrugInfo drugInfo = null;
      try {
        drugInfo = mListData.get(position);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return drugInfo;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View mView = null;
      ViewHolder vh = null;
      try {
        // Inflates the layout and caches its views the first time; recycled views reuse the tagged
        // holder.
        if (convertView == null) {
          vh = new ViewHolder();
          mView =
              LayoutInflater.from(mActivity).inflate(R.layout.list_item_use_drug_detail_item, null);
          vh.textView_producer = (TextView) mView.findViewById(R.id.textView_producer);
          vh.textView_drug_name = (TextView) mView.findViewById(R.id.textView_drug_name);
          vh.textView_stopdrug = (TextView) mView.findViewById(R.id.textView_stopdrug);
          vh.textView_useType = (TextView) mView.findViewById(R.id.textView_useType);
          vh.textView_feedstock = (TextView) mView.findViewById(R.id.textView_feedstock);
          vh.textView_feedstock_number =
              (TextView) mView.findViewById(R.id.textView_feedstock_number);
          vh.textView_use = (TextView) mView.findViewById(R.id.textView_use);
          vh.textView_useAmount = (TextView) mView.findViewById(R.id.textView_useAmount);
          mView.setTag(vh);
        } else {
          mView = convertView;
          vh = (ViewHolder) mView.getTag();
        }

        // 设置数据
        DrugInfo drugInfo = mListData.get(position);
        double feedstock = Arith.parseD(drugInfo.getFeedstock());
        double amount = Arith.parseD(drugInfo.getAmount());
        double feedstockAmount = Arith.add(feedstock, amount);
        String subUnits = drugInfo.getSubUnits();// 最小单位
        // 生产商、药品名称
        vh.textView_producer.setText(drugInfo.getProducer());
        vh.textView_drug_name.setText(drugInfo.getFeedname());
        // 停药期
        vh.textView_stopdrug.setText(drugInfo.getStopdrug());

        // 用药类型
        String useType = mMapUseType == null ? null : mMapUseType.get(drugInfo.getUsedrug());
        // A null map or an unknown id shows the raw use-type value.
        if (TextUtils.isEmpty(useType)) {
          vh.textView_useType.setText(drugInfo.getUsedrug());
        } else {
          vh.textView_useType.setText(useType);
        }

        // The label embeds the smallest unit, so a unit of "ml" gives "库存(ml):", and a null unit
        // prints as "null".
        vh.textView_feedstock.setText("库存(" + subUnits + "):");
        // The stock and dose numbers below are printed with three decimals, so 2.5 shows as 2.500.
        vh.textView_use.setText("用药(" + subUnits + "):");
        // 库存
        vh.textView_feedstock_number.setText(String.format("%.03f", feedstock));
        // 用药数量
        vh.textView_useAmount.setText(String.format("%.03f", Arith.parseD(drugInfo.getAmount())));


      } catch (Exception e) {
        // Any binding error finishes the hosting activity, not just this row, and returns null.
        e.printStackTrace();
        mActivity.finish();
        mView = null;
      }
      return mView;
    }

    /**
     * Caches the eight text views of one drug row, stored as the inflated view's tag.
     */
    class ViewHolder {
      TextView textView_producer = null;// 生产商
      TextView textView_drug_name = null;// 药品名称
      TextView textView_stopdrug = null;// 停药期
      TextView textView_useType = null;// 用药类型
      TextView textView_feedstock = null;// 库存
      TextView textView_feedstock_number = null;// 库存数量
      TextView textView_use = null;// 用药
      TextView textView_useAmount = null;// 用药数量
    }
  }

}
