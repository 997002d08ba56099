/*
 * Shows a read-only detail screen for one checkup record, loaded by the id passed in the launching
 * intent. onCreate binds the views and hands mCheckupInfoData to CheckupAdapter. It then starts
 * TaskCheckinInfo, either directly or through TaskInitRemind when the screen was opened from a
 * reminder. TaskCheckinInfo fetches the record through IBusiness in the background, refills the
 * shared list, fills the header views from the first bean's first item and refreshes the adapter,
 * which draws each bean's photos and status labels. The right-hand icon opens
 * HezhunInspectAddActivity with the current list and msgid, and an OK result for request 20
 * reloads the record.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import butterknife.ButterKnife;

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
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inherited members used below (mContext, mBaseContext, mActivity, sharePic, showWaitingDialog,
 * hideWaitingDialog) are not declared in this class.
 */
public class HezhunInspectActivity extends BaseActivity {

    /**
     * The view fields are package-private because HezhunInspectActivity_ViewBinding, in the same
     * package, assigns them directly; they stay null until ButterKnife.bind runs in onCreate.
     */
    TextView textViewCaption;
    ImageView imageViewLeft;
    ImageView imageViewRight;
    TextView tvName;
    TextView tvBatch;
    RecyclerView recyclerView;
    Button buttonSubmit;
    LinearLayout layoutSubmit;
    TextView tvDate;
    TextView tvHege;
    TextView tvShenpishuoming;
    ImageView imgStatusLogo;
    TextView tvZhidanren;
    TextView tvShenheren;
    ImageView imageViewCutpic;
    ScrollView scrollView;
    /**
     * Assigned in onCreate and then used from both the background and UI steps of the tasks, and
     * from CheckupAdapter.
     */
    private IBusiness mBusiness = null;
    private List<PictureInfo> listPhoto = new ArrayList<>();
    /**
     * The same list instance is owned by CheckupAdapter, so it is refilled in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private CheckupAdapter checkupAdapter;
    /**
     * Last fetched response, written in doInBackground and read in onPostExecute of
     * TaskCheckinInfo.
     */
    private CheckupInfoBean mCheckupInfo;
    private String id;
    /**
     * Taken from the first item of the first bean after each load and sent as the "Msgid" extra
     * when opening the edit screen.
     */
    private String msgid = "";
    private String errorDesc = "";
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    private String strHege = "";
    /**
     * Both flags come from the launching intent; isRemindUpdate only matters when isRemind is
     * true.
     */
    private boolean isRemind;
    private boolean isRemindUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hezhun_inspect);
        // Must follow setContentView, since the binding searches the window's view tree; every
        // view field used below is null before this call.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();

        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(scrollView);
            }
        });

        Intent intent = getIntent();
        // Default record id; it is replaced on the reminder path, which reads "C_PARAM_REMIND_ID"
        // instead.
        id = intent.getStringExtra("id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        checkupAdapter = new CheckupAdapter(mCheckupInfoData);
        recyclerView.setAdapter(checkupAdapter);

        //提醒
        isRemind = intent.getBooleanExtra("C_PARAM_IS_REMIND_TYPE", false);
        isRemindUpdate = intent.getBooleanExtra("C_PARAM_IS_REMIND_UPDATE", false);
        // Both branches end in a TaskCheckinInfo run; the reminder branch first sets icon
        // visibility in TaskInitRemind.onPreExecute.
        if (isRemind) {
            id = intent.getStringExtra("C_PARAM_REMIND_ID");
            new TaskInitRemind().execute();
        } else {
            new TaskCheckinInfo().execute();
        }
    }

    /**
     * Called by the click listeners that HezhunInspectActivity_ViewBinding attaches to the left
     * icon, right icon and submit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.imageView_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast holds because the field is an ArrayList; writing the bundle also needs
                // each CheckupBean to be serializable.
                bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                intent.putExtras(bundle);
                intent.putExtra("isAdd", false);
                intent.putExtra("Msgid", msgid);
                intent.setClass(mContext, HezhunInspectAddActivity.class);
                startActivityForResult(intent, 20);
                finish();
                break;
            case R.id.button_submit:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when starting HezhunInspectAddActivity; any other result
        // code leaves the screen as it is.
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                new TaskCheckinInfo().execute();
            }
        }
    }

    /*获取详情的异步*/
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is hidden at the end of onPostExecute on both the success and
            // failure paths.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If the call throws, mCheckupInfo keeps its earlier value, which is null on the
                // first run, so the result becomes false.
                mCheckupInfo = mBusiness.getCheckupInfo(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True only when a response arrived and it reports success; this choice drives the
            // branch in onPostExecute.
            return mCheckupInfo != null && mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Everything below reads index 0 of the data list and of its checkup item list, so
                // a successful response must carry at least one bean with at least one item.
                List<CheckupBean> list = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(list);
                msgid = mCheckupInfoData.get(0).getCheckupItemList().get(0).getMsgid();
                // Editing is offered when canEdit is null or 0; for example, canEdit 1 hides the
                // right icon.
                if (NullUtil.isNull(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCanEdit()) || mCheckupInfoData.get(0).getCheckupItemList().get(0).getCanEdit() == 0) {
                    imageViewRight.setVisibility(View.VISIBLE);
                } else {
                    imageViewRight.setVisibility(View.INVISIBLE);
                }
                String pickTimeString = mBusiness.DateLong2String("yyyy-MM-dd", mCheckupInfoData.get(0).getCheckupItemList().get(0).getPickdate());
                tvDate.setText(pickTimeString);
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
                tvZhidanren.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCreateName());
                if (NullUtil.isNotNull(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckName())) {
                    tvShenheren.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckName());
                }
                // A checkresult of "1" selects the hege icon, "2" selects buhege, and any other
                // value shows "-" with weishenpi.
                if (mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckresult().equals("1")) {
                    tvHege.setText("合格");
                    Picasso.with(mContext).load(R.drawable.hege).into(imgStatusLogo);
                } else if (mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckresult().equals("2")) {
                    tvHege.setText("不合格");
                    Picasso.with(mContext).load(R.drawable.buhege).into(imgStatusLogo);
                } else {
                    tvHege.setText("-");
                    Picasso.with(mContext).load(R.drawable.weishenpi).into(imgStatusLogo);
                }
                if (NullUtil.isNotNull(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckinstruction())) {
                    tvShenpishuoming.setText(mCheckupInfoData.get(0).getCheckupItemList().get(0).getCheckinstruction());
                } else {
                    tvShenpishuoming.setText("-");
                }
                checkupAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                // A failed load closes the screen instead of showing empty fields.
                finish();
            }
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    public class CheckupAdapter extends BaseQuickAdapter<CheckupBean, BaseViewHolder> {

        public CheckupAdapter(List<CheckupBean> data) {
            super(R.layout.item_checkup_hezhun_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupBean item) {
            /**添加图片*/
            NoScrollGridview noScrollGridview = helper.itemView.findViewById(R.id.gv_photo);
            // Photo names are stored in one semicolon-separated string; for example, "a.jpg;b.jpg"
            // gives two PictureInfo entries whose paths come from PhotoUtil.photo2PhotoUrl.
            String pics = item.getCheckupItemList().get(0).getPhoto();
            List<String> list = null;
            List<PictureInfo> mListPhoto = new ArrayList<PictureInfo>();
            // A null or empty string leaves list null, so the grid gets an adapter with no
            // pictures.
            if (pics != null && pics.length() > 0) {
                list = Arrays.asList(pics.split(";"));
            }
            if (list != null && !list.isEmpty()) {
                for (String name : list) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(name);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(name));
                    mListPhoto.add(pictureInfo);
                }
            }
            // A fresh photo adapter is made on every bind, so a recycled row never shows the
            // previous row's pictures.
            Adapter4Photo mAdapter4Photo = new Adapter4Photo(mActivity);
            mAdapter4Photo.setData(mListPhoto);
            noScrollGridview.setAdapter(mAdapter4Photo);
            noScrollGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The position indexes the same mListPhoto given to the grid adapter, so a
                        // tap opens the matching picture's path.
                        PictureInfo pictureInfo = mListPhoto.get(position);
                        Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                        Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //整改情况
            TextView tvZhenggai = helper.itemView.findViewById(R.id.tv_zhenggai);
            // These three labels read the first bean of mCheckupInfoData, not the bound item, so
            // every row shows the same values.
            String execution = mCheckupInfoData.get(0).getCheckupItemList().get(0).getExecution();
            List<Option> list1 = mBusiness.GetSystemCode("complete_status");
            // The loop does not stop at a match, so the last matching option wins; when nothing
            // matches, setText is never called and the view keeps its earlier text.
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).getId().equals(execution)) {
                    tvZhenggai.setText(list1.get(i).getName());
                }
            }


            //设备状况
            TextView tvShebei = helper.itemView.findViewById(R.id.tv_shebei);
            String seconds = mCheckupInfoData.get(0).getCheckupItemList().get(0).getSeconds();
            List<Option> list12 = mBusiness.GetSystemCode("device_status");
            for (int i = 0; i < list12.size(); i++) {
                if (list12.get(i).getId().equals(seconds)) {
                    tvShebei.setText(list12.get(i).getName());
                }
            }


            //饲料物资
            TextView tvWuzhi = helper.itemView.findViewById(R.id.tv_wuzhi);
            String feedcomplete = mCheckupInfoData.get(0).getCheckupItemList().get(0).getFeedcomplete();
            List<Option> list13 = mBusiness.GetSystemCode("feeds_status");
            for (int i = 0; i < list13.size(); i++) {
                if (list13.get(i).getId().equals(feedcomplete)) {
                    tvWuzhi.setText(list13.get(i).getName());
                }
            }


            //整改指示
            TextView textView = helper.itemView.findViewById(R.id.tv_remediation_info);
            textView.setText(item.getCheckupItemList().get(0).getInstruction());
        }
    }

    /*根据提醒 设置按钮可见性并获取详情的异步*/
    private class TaskInitRemind extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isRemindUpdate) {
                imageViewRight.setVisibility(View.VISIBLE);
                imageViewCutpic.setVisibility(View.INVISIBLE);
            } else {
                imageViewRight.setVisibility(View.INVISIBLE);
                imageViewCutpic.setVisibility(View.INVISIBLE);
            }
            // The detail load is chained from here, so it starts once this task begins executing.
            new TaskCheckinInfo().execute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // All work happens in onPreExecute; this step has nothing to do and returns null.
            return null;
        }
    }
}
