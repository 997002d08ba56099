/*
 * Fetches the sell-assessment approval records on a background task and keeps them in mData. It
 * also defines two list adapters. MyAdapter renders each record as a card that can be collapsed or
 * expanded, with a nested grade list, a photo grid and a delete action. AdapterDrug renders the
 * grade rows inside each card. The expand state lives in a position-keyed map that both getView
 * and the header click listener read and write, so recycled row views keep the right layout. A
 * single shared dialog builder makes sure only one delete confirmation can be open at a time.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.EvaluationItem;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessApproveList;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for sell-assessment approvals; ButterKnife injects the views annotated below during
 * onCreate.
 */
public class SellAssessApproveActivity extends BaseActivity {

    /**
     * Business facade used for every network call and date formatting on this screen; set in
     * onCreate before any task runs.
     */
    private IBusiness         mBusiness        = null;

    /**
     * Records from the last successful load; left unchanged when the response carries no data.
     */
    private List<EvaLuation>  mData            = null;

    /**
     * Non-null only while a delete confirmation is showing; the delete button checks it to block a
     * second dialog.
     */
    private AlertDialog.Builder mBuilder         = null;

    private int                 pageNum         = 1;
    private int                 pageSize        = 20;

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up the annotated ids
     * in the inflated view tree.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sell_assess_approve);

        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();

        // Starts the first load right away; the task shows a blocking waiting dialog until the
        // response is handled.
        new TaskInit().execute();
    }

    /**
     * Loads the approval list off the main thread and copies its data into mData on the main
     * thread.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Holds the response between doInBackground and onPostExecute, which run on different
         * threads.
         */
        private HttpResultSellAssessApproveList sellAssessApproveList;

        /**
         * If the waiting dialog cannot be shown, the task is cancelled so AsyncTask calls
         * onCancelled instead of onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
            } catch (Exception ex) {
                ex.printStackTrace();

                this.cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Runs on a worker thread; the return value is the response's own result flag, passed to
         * onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean status = false;

            // The argument "2" is passed through unchanged to the business call.
            sellAssessApproveList = mBusiness.getSellAssessApproveList("2");
            status  = sellAssessApproveList.isResult();

            return status;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);

            try {
                // mData is replaced only when the payload passes NullUtil.isNotNull, so an empty
                // response keeps the earlier records.
                if(NullUtil.isNotNull(sellAssessApproveList.getData())){
                    mData = sellAssessApproveList.getData();
                }
                if (status != null && status) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The waiting dialog is hidden in finally so it closes even if reading the
                // response throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Adapter for the outer record list. Each row shows either a collapsed header or an expanded
     * header with its body, chosen from mMapShowStatus.
     */
    private class MyAdapter extends BaseAdapter {
        private Activity            mActivity        = null;
        private List<EvaLuation>         mListData       = null;
        /**
         * Expand state keyed by row position; a missing key means collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus  = null;

        public MyAdapter(Activity activity) {
            this.mActivity    = activity;
            this.mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Replacing the data resets every row to collapsed except position 0. With three records,
         * row 0 opens expanded and rows 1 and 2 open collapsed.
         */
        public void setData(List<EvaLuation> list) {
            mListData = list;

            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);

            notifyDataSetChanged();
        }

        /**
         * Before setData, mListData is null; the resulting NullPointerException is caught and the
         * count stays 0, so the list shows no rows.
         */
        @Override
        public int getCount() {
            int nC = 0;

            try {
                nC = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return nC;
        }

        /**
         * Returns null when the list is unset or the position is out of range, because the
         * exception is caught.
         */
        @Override
        public EvaLuation getItem(int position) {
            EvaLuation data = null;

            try {
                data = mListData.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return data;
        }

        /**
         * Every row reports id 0, so callers cannot tell rows apart by id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one record card. Any exception finishes the hosting activity and returns null
         * instead of a view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder4RecvDrug holder   = null;

                // A new view is inflated and its children are looked up only once; the holder
                // stored as the tag is reused when the view is recycled.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_sellassessapprove_item, null);

                    holder = new ViewHolder4RecvDrug();

                    holder.layoutTitleExpansion         = (LinearLayout)convertView.findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate       = (ImageView)   convertView.findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate        = (TextView)    convertView.findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus     = (TextView)    convertView.findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify     = (ImageView)   convertView.findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete     = (ImageView)   convertView.findViewById(R.id.imageView_expansion_delete);

                    holder.layoutTitleClose             = (LinearLayout)convertView.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate           = (ImageView)   convertView.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate            = (TextView)    convertView.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus         = (TextView)    convertView.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown           = (ImageView)   convertView.findViewById(R.id.imageView_close_down);

                    holder.layoutContent                = (LinearLayout)convertView.findViewById(R.id.layout_content);


                    holder.textView_name                 = (TextView)    convertView.findViewById(R.id.textView_name);
                    holder.textView_batch                = (TextView)    convertView.findViewById(R.id.textView_batch);
                    holder.textView_shangmiaoriqi        = (TextView)    convertView.findViewById(R.id.textView_shangmiaoriqi);
                    holder.textView_siweiriling          = (TextView)    convertView.findViewById(R.id.textView_siweiriling);
                    holder.textView_cunlanshu            = (TextView)    convertView.findViewById(R.id.textView_cunlanshu);
                    holder.textView_jihuaxiaoshouriqi    = (TextView)    convertView.findViewById(R.id.textView_jihuaxiaoshouriqi);
                    holder.textView_jihuachulanshu       = (TextView)    convertView.findViewById(R.id.textView_jihuachulanshu);
                    holder.textView_yuguchulanjunzhong   = (TextView)    convertView.findViewById(R.id.textView_yuguchulanjunzhong);
                    holder.textView_daolutongxingqingkuang   = (TextView)    convertView.findViewById(R.id.textView_daolutongxingqingkuang);
                    holder.listView_grade = (NoScrollListview) convertView.findViewById(R.id.listView_grade);
                    holder.textViewContentRemark           = (TextView)    convertView.findViewById(R.id.textView_content_remark);
                    holder.textViewContentRemarkValue      = (TextView)    convertView.findViewById(R.id.textView_content_remark_value);
                    holder.gridviewPhoto                  = (NoScrollGridview)convertView.findViewById(R.id.gridView_content_photo);
                    holder.layoutPhoto                    = (LinearLayout)convertView.findViewById(R.id.layout_photo);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder4RecvDrug) convertView.getTag();
                }

                // State is applied on every bind because a recycled view may still show the layout
                // of a row at another position.
                Boolean     status = mMapShowStatus.get(position);

                if ((status != null) && status) {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                }

                final EvaLuation data = getItem(position);
                final List<PictureInfo>  listPicture                 = PhotoUtil.strToPhotos(data.getPhoto());
                // The selling date is formatted as yyyy-MM-dd and shown in both the collapsed
                // header and the expanded header.
                final String            strStatusID                  = mBusiness.DateLong2String("yyyy-MM-dd", data.getSellingdate());
                holder.textViewCloseDate.setText(strStatusID);
                holder.textViewExpansionDate.setText(strStatusID);
                holder.textView_name.setText(data.getFarmername());
                holder.textView_batch.setText(data.getBatchcode());
                holder.textView_shangmiaoriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd",data.getSeedlingdate()));
                holder.textView_siweiriling.setText(data.getFeedingage());
                holder.textView_cunlanshu.setText(data.getInventory());
                holder.textView_jihuaxiaoshouriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd",data.getEvaluation()));
                holder.textView_jihuachulanshu.setText(data.getPlantoreleaseacount());
                holder.textView_yuguchulanjunzhong.setText(data.getAverageweight());
                holder.textView_daolutongxingqingkuang.setText(data.getRoadtraffic());
                holder.textViewContentRemarkValue.setText(data.getRemark());
                // Records in status C20 can be neither modified nor deleted
                if ("C20".equalsIgnoreCase(data.getDstatus())) {
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else {
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                }

                // A fresh grade adapter is built on each bind, so a recycled row never shows the
                // grades of another record.
                List<EvaluationItem> listDrug = data.getEvaluationItemList();

                AdapterDrug adapterDrug = new AdapterDrug(mActivity);
                adapterDrug.setData(listDrug);

                holder.listView_grade.setAdapter(adapterDrug);

                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
                adapter4Photo.setData(listPicture);

                // The photo section is hidden when the photo string parses to null or to an empty
                // list.
                if(listPicture == null || listPicture.isEmpty()){
                    holder.layoutPhoto.setVisibility(View.GONE);
                } else {
                    holder.layoutPhoto.setVisibility(View.VISIBLE);
                }

                holder.gridviewPhoto.setAdapter(adapter4Photo);
                // The inner position is the index of the tapped photo within the grid and shadows
                // the row position.
                holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            // The photo string is parsed again so the path matches the tapped
                            // index in the current record.
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(data.getPhoto()).get(position);

                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture",pictureInfo.getPath());

                            // Opens the picture viewer with request code 20, passing the photo
                            // path as the extra "picture".
                            startActivityForResult(intent,20);

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                });

                // A final copy lets the click listener change this row's views after getView
                // returns.
                final ViewHolder4RecvDrug finalHolder = holder;
                // The listener toggles the same three views as the bind step above. It stores the
                // new state so a later rebind of this position restores it.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Boolean     status         = null;

                            status = mMapShowStatus.get(position);

                            if ((status != null) && status) {
                                finalHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalHolder.layoutContent.setVisibility(View.GONE);

                                status = false;
                            } else {
                                finalHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalHolder.layoutContent.setVisibility(View.VISIBLE);

                                status = true;
                            }
                            // Example: a row at position 2 with no entry counts as collapsed, so a
                            // tap expands it and stores true for key 2.
                            mMapShowStatus.put(position, status);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                // Both headers share one listener, so tapping either header flips the row.
                holder.layoutTitleClose.setOnClickListener(onClickListener);
                holder.layoutTitleExpansion.setOnClickListener(onClickListener);

                    // The delete button asks for confirmation and then deletes the record on the
                    // server by its id.
                    holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A confirmation is already open; a second dialog is not stacked on
                            // top.
                            if (mBuilder != null) {
                                return;
                            }
                            // The dialog cannot be cancelled, so the user must pick yes or no, and
                            // each of those buttons clears mBuilder.
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_delete_record))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cleared first so the delete button works again once
                                            // this request has started.
                                            mBuilder = null;

                                            new AsyncTask<Void, Integer, Boolean>() {
                                                private HttpResultBase httpResultBase;

                                                @Override
                                                protected void onPreExecute() {
                                                    showWaitingDialog(false);

                                                    super.onPreExecute();
                                                }

                                                @Override
                                                protected Boolean doInBackground(Void... arg0) {
                                                    boolean status = false;

                                                    // Runs on a worker thread; the response is kept in
                                                    // the field for onPostExecute.
                                                    httpResultBase = mBusiness.deleteSaleResult(data.getId());
                                                    status = httpResultBase.isResult();

                                                    return status;
                                                }

                                                @Override
                                                protected void onPostExecute(Boolean status) {
                                                    super.onPostExecute(status);

                                                    // The waiting dialog is hidden before the result is
                                                    // checked, on both success and failure.
                                                    hideWaitingDialog();

                                                    // Failure shows the server's error text. On success
                                                    // the record is removed from the list.
                                                    if (status == null || !status) {
                                                        String errDesc = httpResultBase.getErrorDesc();
                                                        Toast.makeText(SellAssessApproveActivity.this, errDesc, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // List.remove(Object) drops the first element equal
                                                        // to the bound record, and the card list is then
                                                        // redrawn.
                                                        mListData.remove(data);
                                                        MyAdapter.this.notifyDataSetChanged();
                                                    }
                                                }

                                            }.execute();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Declining only releases the guard; nothing is sent
                                            // to the server.
                                            mBuilder = null;
                                        }
                                    })
                                    .setCancelable(false)
                                    .create().show();
                        }
                    });

            } catch (Exception ex) {
                // After an error the screen is closed and a null view is returned.
                ex.printStackTrace();
                mActivity.finish();
                convertView = null;
            }

            return convertView;
        }

        /**
         * Cached child views of one record card, so recycled rows skip findViewById.
         */
        private class ViewHolder4RecvDrug {
            public LinearLayout layoutTitleExpansion     = null;
            public ImageView    imageViewExpansionDate   = null;
            public TextView     textViewExpansionDate    = null;
            public TextView     textViewExpansionDstatus = null;
            public ImageView    imageViewExpansionModify = null;
            public ImageView    imageViewExpansionDelete = null;

            public LinearLayout layoutTitleClose         = null;
            public ImageView    imageViewCloseDate       = null;
            public TextView     textViewCloseDate        = null;
            public TextView     textViewCloseDstatus     = null;
            public ImageView    imageViewCloseDown       = null;

            public LinearLayout layoutContent            = null;
            public TextView     textView_name               = null;
            public TextView     textView_batch              = null;
            public TextView     textView_shangmiaoriqi      = null;
            public TextView     textView_siweiriling        = null;
            public TextView     textView_cunlanshu          = null;
            public TextView     textView_jihuaxiaoshouriqi  = null;
            public TextView     textView_jihuachulanshu     = null;
            public TextView     textView_yuguchulanjunzhong = null;
            public TextView     textView_daolutongxingqingkuang = null;
            public NoScrollListview listView_grade           =null;
            public TextView     textViewContentRemark       = null;
            public TextView     textViewContentRemarkValue  = null;
            public NoScrollGridview gridviewPhoto           = null;
            public LinearLayout layoutPhoto                 = null;
        }
    }

    /**
     * Adapter for the grade list nested inside each record card; it shows one text line for each
     * EvaluationItem.
     */
    private class AdapterDrug extends BaseAdapter {
        private Activity mActivity=null;
        private List<EvaluationItem> mListData = null;
        private String mSellingtype;

        public AdapterDrug(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Keeps the caller's list as it is and redraws the grade rows.
         */
        public void setData(List<EvaluationItem> list) {
            this.mListData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nC = 0;

            try {
                nC = mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return nC;
        }

        @Override
        public EvaluationItem getItem(int position) {
            EvaluationItem data = null;

            try {
                data = mListData.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return data;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one grade row, reusing the holder from a recycled view when there is one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                SellAssessApproveActivity.AdapterDrug.ViewHolder4Drug holder   = null;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_sellassessapprove_item_item, null);

                    holder = new SellAssessApproveActivity.AdapterDrug.ViewHolder4Drug();
                    holder.tv_dengji        = (TextView)convertView.findViewById(R.id.tv_dengji);

                    convertView.setTag(holder);
                } else {
                    holder = (SellAssessApproveActivity.AdapterDrug.ViewHolder4Drug) convertView.getTag();
                }

                EvaluationItem data = getItem(position);
                // NullUtil.setNotNullStr is applied to the stage name before it is shown in the
                // row.
                holder.tv_dengji.setText(NullUtil.setNotNullStr(data.getStagename()));

            } catch (Exception ex) {
                // A binding failure closes the hosting activity, as in the outer adapter.
                ex.printStackTrace();
                mActivity.finish();
                convertView = null;
            }

            return convertView;
        }


        /**
         * Holds the single text view of a grade row.
         */
        private class ViewHolder4Drug {
            public TextView tv_dengji   = null;
        }
    }


    /**
     * The top-left image closes the screen; ButterKnife connects this click through the generated
     * binding.
     */
    @OnClick({R.id.imageView_left})
    public void onViewClicked() {
        finish();
    }
}
