/*
 * Shows one production checkup record read-only, loaded for the id in the launching intent, with
 * the caption chosen by the isRecheck extra. onCreate binds the views and attaches CheckupAdapter
 * over checkupItemList, then starts TaskCheckinInfo. That task fetches the record off the UI
 * thread and, on success, refills mCheckupInfoData and checkupItemList in place before refreshing
 * the adapter. The right header icon opens the add or recheck-add screen with the loaded data and
 * msgid under request code 20, and a RESULT_OK return reruns the load.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemParamBean;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductionInspectActivity extends BaseActivity {


    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageView_cutpic)
    ImageView imageViewCutpic;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Taken from MBusinessManager.getInstance() in onCreate; used by the background load and by
     * the adapter for date formatting and code lookups.
     */
    private IBusiness mBusiness = null;

    private List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();


    /**
     * Written on the background thread in doInBackground and read back on the UI thread in
     * onPostExecute.
     */
    private CheckupInfoBean mCheckupInfo;
    /**
     * Comes from the "id" extra and is passed straight to getCheckupInfo on every load.
     */
    private String id;
    /**
     * From the "isRecheck" extra, default false; picks the caption, the edit screen to open and
     * each row's title in the adapter.
     */
    private boolean isRecheck;
    /**
     * Sent whole as the serializable "data" extra to the edit screens; each successful load clears
     * and refills this same instance.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private CheckupAdapter checkupAdapter;
    /**
     * Empty until a load succeeds, then holds the Msgid of the last item in checkupItemList;
     * forwarded as the "Msgid" extra.
     */
    private String msgid = "";

    /**
     * This exact instance is handed to CheckupAdapter, so loads must clear and addAll into it;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private List<CheckupItemBean> checkupItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_inspect);
        ButterKnife.bind(this);
        this.mBusiness = MBusinessManager.getInstance();

        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(scrollView);
            }
        });

        // Extras are read before the adapter is built because convert reads isRecheck for every
        // row title.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        isRecheck = intent.getBooleanExtra("isRecheck", false);
        if (isRecheck) {
            textViewCaption.setText("查看生产复检");
        } else {
            textViewCaption.setText("查看生产检查");
        }
        // The adapter is attached before the first load so notifyDataSetChanged in onPostExecute
        // has something to refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkupAdapter = new CheckupAdapter(checkupItemList);
        recyclerView.setAdapter(checkupAdapter);
        new TaskCheckinInfo().execute();
    }

    @OnClick({R.id.imageView_left, R.id.imageView_right, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.imageView_right:
                // Both branches send the same extras (data, isAdd=false, Msgid) and differ only in
                // the target class; request code 20 must match onActivityResult.
                if (isRecheck) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                    intent.putExtras(bundle);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("Msgid", msgid);

                    intent.setClass(mContext, ProductionInspectRecheckAddActivity.class);
                    startActivityForResult(intent, 20);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                    intent.putExtras(bundle);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("Msgid", msgid);
                    intent.setClass(mContext, ProductionInspectAddActivity.class);
                    startActivityForResult(intent, 20);
                }
                break;
            case R.id.button_submit:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20 returning RESULT_OK reloads; a cancelled or other result leaves the
        // current data on screen.
        switch (requestCode) {
            case 20:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        new TaskCheckinInfo().execute();
                        break;

                    default:
                }
                break;

            default:
        }
    }

    /**
     * Yields true only when a response arrived and its isResult() is true.
     */
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is hidden again in onPostExecute on both the success and the failure
            // path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void[] params) {
            // A thrown exception is only printed; the return value is then computed from whatever
            // mCheckupInfo holds.
            try {
                mCheckupInfo = mBusiness.getCheckupInfo(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCheckupInfo != null && mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Only the first CheckupBean feeds the header and the rows.
                List<CheckupBean> data = mCheckupInfo.getData();

                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(data);


                // This local shadows the field, which is why the field is reached through
                // ProductionInspectActivity.this.
                List<CheckupItemBean> checkupItemList = mCheckupInfoData.get(0).getCheckupItemList();
                ProductionInspectActivity.this.checkupItemList.clear();
                ProductionInspectActivity.this.checkupItemList.addAll(checkupItemList);

                int size = ProductionInspectActivity.this.checkupItemList.size();
                // Takes the last row's Msgid; with three items size is 3 and index 2 is read.
                msgid = ProductionInspectActivity.this.checkupItemList.get(size - 1).getMsgid();
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());

                // the latest record decides whether editing is still allowed
                if (!NullUtil.isNull(ProductionInspectActivity.this.checkupItemList.get(size - 1).getCanEdit()) && ProductionInspectActivity.this.checkupItemList.get(ProductionInspectActivity.this.checkupItemList.size() - 1).getCanEdit() != 0) {
                    // INVISIBLE keeps the icon's space in the header; nothing here makes it
                    // visible again, so it stays hidden across later reloads.
                    imageViewRight.setVisibility(View.INVISIBLE);
                }
                checkupAdapter.notifyDataSetChanged();
            } else {
                // On failure a network-error toast is shown and the screen closes.
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                finish();
            }
            hideWaitingDialog();

            super.onPostExecute(result);
        }
    }


    /**
     * Draws one item_checkup_detail row per CheckupItemBean in checkupItemList.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupItemBean, BaseViewHolder> {

        public CheckupAdapter(@Nullable List<CheckupItemBean> data) {
            super(R.layout.item_checkup_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupItemBean data) {

            helper.setText(R.id.tv_3_zhidanren, data.getCreateName());

            TextView tv_title = (TextView) helper.itemView.findViewById(R.id.tv_title);
            if (isRecheck) {
                // In recheck mode the first row gets one title and every later row another; plain
                // checks use a single title.
                if (helper.getAdapterPosition() == 0) {
                    tv_title.setText("上次复检结果");
                } else {
                    tv_title.setText("本次复检结果");
                }
            } else {
                tv_title.setText("检查结果");
            }
            NoScrollGridview gv_photo = (NoScrollGridview) helper.itemView.findViewById(R.id.gv_photo);
            // photo holds names separated by ";": "a.jpg;b.jpg" gives two PictureInfo entries
            // whose paths come from PhotoUtil.photo2PhotoUrl; null or empty gives an empty grid.
            String photo = data.getPhoto();
            List<String> photoList = null;
            // Built fresh for each bind and captured by the click listener, so a tap maps to this
            // row's own photos.
            final List<PictureInfo> mListPhoto = new ArrayList<>();
            if (photo != null && photo.length() > 0)
                photoList = Arrays.asList(photo.split(";"));

            if (photoList != null && !photoList.isEmpty()) {
                for (String file : photoList) {
                    //流水号也是文件名,转换一下
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(file);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(file));
                    mListPhoto.add(pictureInfo);
                }
            }
            Adapter4Photo adapter4Photo = new Adapter4Photo(ProductionInspectActivity.this);
            adapter4Photo.setData(mListPhoto);
            gv_photo.setAdapter(adapter4Photo);
            // A tap opens ShowPictureActivity with the tapped photo's path in the "picture" extra;
            // any exception is printed and the tap is ignored.
            gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                        long rowId) {
                    try {
                        PictureInfo piInfo = mListPhoto.get(position);
                        Log.d("cc", "pictureInfo.getPath()=" + piInfo.getPath());
                        Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                        intent.putExtra("picture", piInfo.getPath());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            TextView tv_date = (TextView) helper.itemView.findViewById(R.id.tv_date);
            // pickdate is formatted as yyyy-MM-dd through mBusiness.
            tv_date.setText(mBusiness.DateLong2String("yyyy-MM-dd", data.getPickdate()));
            TextView tv_grade = (TextView) helper.itemView.findViewById(R.id.tv_grade);
            tv_grade.setText(data.getScore());
            TextView tv_miss = (TextView) helper.itemView.findViewById(R.id.tv_miss);

            String keyitem = data.getKeyitem();
            // Shows the label of the check_yes_or_no option whose id equals keyitem; if several
            // match the last wins, and if none match setText is not called.
            List<Option> targetsList = mBusiness.GetSystemCode("check_yes_or_no");
            for (int i = 0; i < targetsList.size(); i++) {
                if (targetsList.get(i).getId().equals(keyitem)) {
                    tv_miss.setText(targetsList.get(i).getName());
                }
            }
            //判断合格状态 1合格
            TextView tv_qualified = (TextView) helper.itemView.findViewById(R.id.tv_qualified);
            String checkresult = data.getCheckresult();
            // Same lookup against hege_status for checkresult.
            List<Option> hegeList = mBusiness.GetSystemCode("hege_status");
            for (int i = 0; i < hegeList.size(); i++) {
                if (hegeList.get(i).getId().equals(checkresult)) {
                    tv_qualified.setText(hegeList.get(i).getName());
                }
            }
            LinearLayout ll_7 = (LinearLayout) helper.itemView.findViewById(R.id.ll_7);
            TextView tv_time = (TextView) helper.itemView.findViewById(R.id.tv_recheckdata);
            // checkresult "1" hides the ll_7 row; any other value shows it with nextcheckdate as
            // yyyy-MM-dd.
            if (checkresult.equals("1")) ll_7.setVisibility(View.GONE);
            else {
                ll_7.setVisibility(View.VISIBLE);
                tv_time.setText(mBusiness.DateLong2String("yyyy-MM-dd", data.getNextcheckdate()));
            }


            ImageView img_status_logo = (ImageView) helper.itemView.findViewById(R.id.img_status_logo);
            // The status badge follows the same "1" test: hege for "1", buhege for anything else.
            if (checkresult.equals("1")) {
                Picasso.with(mContext).load(R.drawable.hege).into(img_status_logo);
            } else {
                Picasso.with(mContext).load(R.drawable.buhege).into(img_status_logo);
            }

            TextView tv_needremediation = (TextView) helper.itemView.findViewById(R.id.tv_needremediation);
            // Item names are joined with "、 ": [A, B, C] becomes "A、 B、 C"; when NullUtil finds
            // the list null or empty the text is "无".
            List<CheckupItemItemParamBean> checkupItemItemList = data.getCheckupItemItemList();
            if (NullUtil.isNotNull(checkupItemItemList)) {
                String remediationStr = "";
                for (int i = 0; i < checkupItemItemList.size(); i++) {
                    if (i == checkupItemItemList.size() - 1)
                        remediationStr += checkupItemItemList.get(i).getItemname();
                    else
                        remediationStr += checkupItemItemList.get(i).getItemname() + "、 ";
                }
                tv_needremediation.setText(remediationStr);
            } else {
                tv_needremediation.setText("无");
            }


            TextView tv_remediation_info = (TextView) helper.itemView.findViewById(R.id.tv_remediation_info);
            // Shows the item's instruction text.
            tv_remediation_info.setText(data.getInstruction());


        }
    }


}
