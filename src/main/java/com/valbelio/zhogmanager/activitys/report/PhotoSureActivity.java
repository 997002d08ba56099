/*
 * Shows camera alarm photos in a paged, pull-to-refresh list and lets the user confirm or edit the
 * counts for each photo. TaskInit fetches one page for the query held in param and appends it to
 * camAlarmBeanList, which is the list the adapter renders. Pull-down refresh and the two tab
 * buttons reset the page to 1 and clear that list, while load-more moves to the next page. The row
 * buttons fill the separate submitParam and run TaskSubmbit, which on success reloads from page 1.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureNewActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.Dialog;
import com.valbelio.zhogmanager.custom.PhotoDialog;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoSureActivity extends BaseActivity {
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    @BindView(R.id.tv_no_sure)
    TextView tvNoSure;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.lv_show)
    ListView lvShow;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private IBusiness mBusiness;
    /**
     * param holds the list query (page size, page number, dstatus), and the listeners change it
     * before each TaskInit; submitParam holds only the row being submitted and is overwritten on
     * each tap.
     */
    BaseParam param, submitParam;
    /**
     * The adapter shares this list by reference, so the tasks and listeners change it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<CamAlarmBean> camAlarmBeanList;
    private PhotoListAdapter listAdapter;
    /**
     * Tells TaskInit's onPostExecute whether to end the pull-down refresh or the load-more
     * animation; only the two refresh listeners set it.
     */
    boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_srue);
        // Binding has to follow setContentView and come before initView, because initView attaches
        // listeners to the bound views.
        ButterKnife.bind(this);
        initView();
        // initData has to run before the first TaskInit because the task reads param and
        // mBusiness; the listeners from initView touch param only when the user acts, and by then
        // initData has filled it.
        initData();
        new TaskInit().execute();
    }

    private void initData() {
        param = new BaseParam();
        submitParam = new BaseParam();
        mBusiness = MBusinessManager.getInstance();
        camAlarmBeanList = new ArrayList<>();
        // The adapter keeps this same list instance, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        listAdapter = new PhotoListAdapter(mContext, camAlarmBeanList);
        lvShow.setAdapter(listAdapter);
        // The first query asks for page 1 of 10 rows with dstatus "1", the same filter that the
        // tvNoSure tab sets.
        param.setPageSize(10L);
        param.setPageNum(1L);
        param.setDstatus("1");
    }

    private void initView() {
        imageViewLeft.setOnClickListener(v -> {
            finish();
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down starts again from page 1 and drops the loaded rows, so the fetched
                // page replaces them instead of being added a second time.
                isRefresh = true;
                param.setPageNum(1L);
                camAlarmBeanList.clear();
                new TaskInit().execute();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more moves one page forward, for example from 1 to 2, and keeps the
                // existing rows so the new page is appended after them.
                param.setPageNum(param.getPageNum() + 1);
                new TaskInit().execute();
            }
        });

        // Each tab sets its own dstatus filter ("1" here, "2" for tvSure), restarts paging and
        // swaps the colors and backgrounds of both tabs so only the chosen tab looks selected.
        tvNoSure.setOnClickListener(v -> {
            param.setPageNum(1L);
            param.setDstatus("1");
            camAlarmBeanList.clear();
            new TaskInit().execute();
            tvNoSure.setTextColor(getResources().getColor(R.color.colorWhite));
            tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_p));
            tvSure.setTextColor(getResources().getColor(R.color.colorMain));
            tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_n));
        });

        tvSure.setOnClickListener(v -> {
            param.setPageNum(1L);
            param.setDstatus("2");
            camAlarmBeanList.clear();
            new TaskInit().execute();
            tvSure.setTextColor(getResources().getColor(R.color.colorWhite));
            tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_p));
            tvNoSure.setTextColor(getResources().getColor(R.color.colorMain));
            tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_n));
        });
    }

    /**
     * Adapter over the activity's shared list that recycles row views through a ViewHolder stored
     * as the view tag; as an inner class it can reach submitParam and start the submit task.
     */
    class PhotoListAdapter extends BaseAdapter {
        private List<CamAlarmBean> list;
        private Context mContext;

        public PhotoListAdapter(Context mContext, List<CamAlarmBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the row position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // New rows are inflated and their children looked up once; recycled views reuse the
            // holder kept in their tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_sure_layout, null, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            CamAlarmBean bean = list.get(i);
            // With aitype 2 and daysub at most 2, khphoto is loaded as given for both the
            // thumbnail and the full view. Otherwise photo is placed into a format string with the
            // server base taken from the aiot.server system property, or a fallback when that
            // property is unset. The _LVE format is used for the thumbnail and the plain format
            // for the full view.
            if (bean.getAitype() == 2 && bean.getDaysub() <= 2) {
                Picasso.with(mContext).load(bean.getKhphoto()).into(holder.img_photo);
                // The click listener is set again on every bind, so a recycled row opens the
                // picture of its current bean.
                holder.img_photo.setOnClickListener(view1 -> {
                    Intent intent = new Intent(mActivity_2, ShowPictureNewActivity.class);
                    intent.putExtra("picture", bean.getKhphoto());
                    startActivityForResult(intent, 20);
                });
            } else {
                Picasso.with(mContext).load(String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO_LVE, System.getProperty("aiot.server", "http://photos.example/"),
                        bean.getPhoto())).into(holder.img_photo);
                holder.img_photo.setOnClickListener(view1 -> {
                    Intent intent = new Intent(mActivity_2, ShowPictureNewActivity.class);
                    intent.putExtra("picture", String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO, System.getProperty("aiot.server", "http://photos.example/"),
                            bean.getPhoto()));
                    startActivityForResult(intent, 20);
                });
            }

            // alarmtime is parsed with Long.valueOf and then formatted as year-month-day
            // hour:minute.
            holder.tv_date.setText(ConvertUtil.longDateToStrDate(Long.valueOf(bean.getAlarmtime()), "yyyy-MM-dd HH:mm"));
            // A null pitem003, pitem004 or pitem005 becomes an empty string, but both separating
            // spaces stay; with only pitem004 set to X the text is " X ".
            holder.tv_content.setText((NullUtil.isNotNull(bean.getPitem003()) ? bean.getPitem003() : "") + " " +
                    (NullUtil.isNotNull(bean.getPitem004()) ? bean.getPitem004() : "") + " " +
                    (NullUtil.isNotNull(bean.getPitem005()) ? bean.getPitem005() : ""));
            // When confirmdstatus is 1, the row shows pigamount and manamount with the confirm
            // button. Any other value shows the confirmed counts and the tv_dstatus label, and
            // hides the confirm button. The edit button is visible in both cases.
            if (bean.getConfirmdstatus() == 1) {
                holder.tv_pig_num.setText("" + bean.getPigamount());
                holder.tv_people_num.setText("" + bean.getManamount());
                holder.tv_dstatus.setVisibility(View.GONE);
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_sure_photo.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pig_num.setText("" + bean.getConfirmPigAmount());
                holder.tv_people_num.setText("" + bean.getConfirmManAmount());
                holder.tv_dstatus.setVisibility(View.VISIBLE);
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_sure_photo.setVisibility(View.GONE);
            }
            // Edit opens a dialog. On submit, its two text values are parsed to doubles, LoveSign
            // into pitem001 and Sign into pitem002, and count is set to "2" (confirm uses "1").
            holder.tv_edit.setOnClickListener(v -> {
                new PhotoDialog(mContext).setView(Dialog.STYLE_EDIT, "确认信息", "返回", "提交",
                        new PhotoDialog.CallBack() {
                            @Override
                            public void callBackPositive(String Sign, String LoveSign) {
                                submitParam.setParameter(bean.getId());
                                submitParam.setPitem001(ConvertUtil.strToDouble(LoveSign));
                                submitParam.setPitem002(ConvertUtil.strToDouble(Sign));
                                submitParam.setCount("2");
                                new TaskSubmbit().execute();
                            }

                            @Override
                            public void callBackNegative(String Sign, String LoveSign) {
                            }
                        });
            });

            // Confirm submits the bean's own counts unchanged: manamount goes into pitem001,
            // pigamount into pitem002, and count is "1".
            holder.tv_sure_photo.setOnClickListener(v -> {
                submitParam.setParameter(bean.getId());
                submitParam.setPitem001((double) bean.getManamount());
                submitParam.setPitem002((double) bean.getPigamount());
                submitParam.setCount("1");
                new TaskSubmbit().execute();
            });
            return view;
        }

        /**
         * Caches the child views of one row so findViewById runs only once for each inflated view.
         */
        private class ViewHolder {
            ImageView img_photo;
            TextView tv_date, tv_content, tv_pig_num, tv_people_num, tv_dstatus, tv_edit, tv_sure_photo;

            ViewHolder(View view) {
                img_photo = view.findViewById(R.id.img_photo);
                tv_date = view.findViewById(R.id.tv_date);
                tv_content = view.findViewById(R.id.tv_content);
                tv_pig_num = view.findViewById(R.id.tv_pig_num);
                tv_people_num = view.findViewById(R.id.tv_people_num);
                tv_dstatus = view.findViewById(R.id.tv_dstatus);
                tv_edit = view.findViewById(R.id.tv_edit);
                tv_sure_photo = view.findViewById(R.id.tv_sure_photo);
            }
        }
    }


    /**
     * Fetches one page for the current param and appends it to the shared list on the UI thread.
     */
    class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private MResult<List<CamAlarmBean>> camAlarmPhotoList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog shown here is hidden at the end of onPostExecute.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs off the UI thread; the result is kept in a field so onPostExecute can read its
            // data or its error text.
            camAlarmPhotoList = mBusiness.getCamAlarmPhotoList(param);
            if (camAlarmPhotoList.getResult() && NullUtil.isNotNull(camAlarmPhotoList.getData())) {
                // The page is appended in onPostExecute, on the UI thread, where the adapter is
                // notified.
                return true;
            } else {
                // A successful result with null data still returns true, which gives an empty page
                // instead of an error toast.
                return camAlarmPhotoList.getResult();
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A failed fetch shows the server's error description and leaves the rows already in
            // the list as they are.
            if (aBoolean == null || !aBoolean) {
                Toast.makeText(mContext, camAlarmPhotoList.getErrorDesc(), Toast.LENGTH_SHORT).show();
            } else {
                if (NullUtil.isNotNull(camAlarmPhotoList.getData())) {
                    camAlarmBeanList.addAll(camAlarmPhotoList.getData());
                }
                // The check is on the accumulated list, not only on the page just fetched.
                if (NullUtil.isNull(camAlarmBeanList)) {
                    Toast.makeText(mContext, "暂无相关数据", Toast.LENGTH_SHORT).show();
                }
            }
            // Notifying the adapter and finishing the indicator happen after both success and
            // failure, so the spinner stops either way.
            listAdapter.notifyDataSetChanged();
            if (isRefresh) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
            hideWaitingDialog();
        }
    }

    /**
     * Sends submitParam to updateCamAlarmPhoto and, on success, rebuilds the list from page 1 of
     * the server data.
     */
    class TaskSubmbit extends AsyncTask<Void, Integer, Boolean> {
        private MResult<Object> objectMResult;

        @Override
        protected Boolean doInBackground(Void... voids) {
            objectMResult = mBusiness.updateCamAlarmPhoto(submitParam);
            return objectMResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean == null || !aBoolean) {
                Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                // Reload from the first page since the list is cleared
                param.setPageNum(1L);
                camAlarmBeanList.clear();
                new TaskInit().execute();
            }
        }
    }
}
