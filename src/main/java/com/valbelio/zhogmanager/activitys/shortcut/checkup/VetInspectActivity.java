/*
 * Shows a single vet inspection or recheck record, chosen by the "id" extra, with a header and one
 * row per checkup item. onCreate binds views, reads id and isRecheck, sets the caption, attaches
 * CheckupAdapter over checkupItemList and starts TaskCheckinInfo. That task calls
 * mBusiness.getCheckupInfo in the background and, on success, copies the first record's items into
 * that list, reads msgid and the edit flag from the last item, fills tvName and tvBatch, and
 * refreshes the adapter. The right icon opens an edit screen with request code 20, and a RESULT_OK
 * return reruns the task. The cut-picture icon passes scrollView to sharePic.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.valbelio.zhogmanager.model.shortcut.CheckupItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemParamBean;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VetInspectActivity extends BaseActivity {

    /**
     * 控件
     */
    ImageView imageViewLeft;
    TextView textViewCaption;
    ImageView imageViewRight;

    LinearLayout ll1;
    // 1猪场名用的控件
    TextView tvName;
    LinearLayout ll2;
    // 2批次号用的控件
    TextView tvBatch;
    //3提交用的控件
    Button buttonSubmit;
    // 整行布局用
    LinearLayout layoutSubmit;
    //截图分享
    ImageView imageViewCutpic;
    RecyclerView recyclerView;
    ScrollView scrollView;
    /**
     * Obtained in onCreate from MBusinessManager. It is used both by the background task and by
     * the adapter for date formatting and code lookups.
     */
    private IBusiness mBusiness = null;

    private List<PictureInfo> listPhoto = new ArrayList<>();
    private CheckupAdapter checkupAdapter;
    /**
     * Checkup records from the last successful load. The whole list is serialized into the edit
     * screen's intent, while only its first element feeds the header and the item list.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    /**
     * Message id of the last checkup item, passed as the "Msgid" extra to the edit screen; it
     * stays empty until a load succeeds.
     */
    private String msgid = "";
    /**
     * Backs the adapter built in onCreate; each reload clears and refills this same list instead
     * of assigning a new one.
     */
    private List<CheckupItemBean> checkupItemList = new ArrayList<>();
    /**
     * Written by doInBackground on a worker thread and read afterwards by onPostExecute.
     */
    private CheckupInfoBean mCheckupInfo;
    /**
     * Record id from the launching intent and the only argument passed to getCheckupInfo.
     */
    private String id;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_inspect);
        // Fields must be bound before the click listener and adapter setup below dereference them.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sharePic(scrollView);
            }
        });
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // This flag picks the caption here, the edit screen opened from the right icon, and the
        // row titles in the adapter.
        isRecheck = intent.getBooleanExtra("isRecheck", false);
        if(isRecheck){
            textViewCaption.setText("查看兽医复检");
        }else{
            textViewCaption.setText("查看兽医检查");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkupAdapter = new CheckupAdapter(checkupItemList);
        recyclerView.setAdapter(checkupAdapter);
        // The first load starts after the adapter is attached, so notifyDataSetChanged in
        // onPostExecute has an adapter to refresh.
        new TaskCheckinInfo().execute();
    }

    /**
     * 点击事件监听
     */
    public void onViewClicked(View view) {
        // Reached through the binding's listeners for the left image, right image and submit
        // button.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.imageView_left:
                finish();
                break;
            // Both branches pass the same extras ("data", "isAdd" false, "Msgid") and request code
            // 20; only the target activity differs with isRecheck.
            case R.id.imageView_right:
                if(isRecheck){
                    Intent intent= new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable)  mCheckupInfoData);
                    intent.putExtras(bundle);
                    intent.putExtra("isAdd",false);
                    intent.putExtra("Msgid",msgid);
                    intent.setClass(mContext,VetInspectRecheckAddActivity.class);
                    startActivityForResult(intent,20);
                }else{
                    Intent intent= new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable)  mCheckupInfoData);
                    intent.putExtras(bundle);
                    intent.putExtra("isAdd",false);
                    intent.putExtra("Msgid",msgid);
                    intent.setClass(mContext,VetInspectAddActivity.class);
                    startActivityForResult(intent,20);
                }
                break;
            case R.id.button_submit:
                finish();
                break;
        }
    }

    private boolean isRecheck;
    /**
     * Only request 20 with RESULT_OK triggers a reload; cancelled edits and other request codes
     * leave the shown data as it is.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 20:
                if (resultCode != Activity.RESULT_OK) {
                    return ;
                }
                new TaskCheckinInfo().execute();
                break;
        }
    }

    /**
     * Fetches the record off the main thread and applies it on the main thread. Each load uses a
     * fresh instance because an AsyncTask executes only once.
     */
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // An exception here is printed and not rethrown, so the return check below alone
                // decides success.
                mCheckupInfo = mBusiness.getCheckupInfo(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // a failed first request leaves no result to read
            return mCheckupInfo != null && mCheckupInfo.isResult();
        }

        @SuppressLint("SetTextI18n")
        @Override protected void onPostExecute(Boolean result) {
            if (result) {
                List<CheckupBean> datas = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(datas);
                // This local shadows the field of the same name, which is why the field is reached
                // through VetInspectActivity.this below.
                List<CheckupItemBean> checkupItemList = mCheckupInfoData.get(0).getCheckupItemList();
                VetInspectActivity.this.checkupItemList.clear();
                VetInspectActivity.this.checkupItemList.addAll(checkupItemList);
                int size = VetInspectActivity.this.checkupItemList.size();
                // The last item supplies both msgid and the edit flag; with three items, index 2
                // is read.
                VetInspectActivity.this.msgid =  VetInspectActivity.this.checkupItemList.get(size-1).getMsgid();
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
                // The right icon stays as it is when getCanEdit is null or 0, and is made
                // invisible for any other value.
                if(NullUtil.isNull(VetInspectActivity.this.checkupItemList.get(size-1).getCanEdit())||VetInspectActivity.this.checkupItemList.get(size-1).getCanEdit()==0){

                }else{
                    imageViewRight.setVisibility(View.INVISIBLE);
                }
                checkupAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(mBaseContext,"网络异常，请稍候重试",Toast.LENGTH_SHORT).show();
                finish();
            }
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Renders one CheckupItemBean per row with item_checkup_detail, converting stored codes to
     * display names through mBusiness.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupItemBean, BaseViewHolder> {

        public CheckupAdapter(List<CheckupItemBean> data) {
            super(R.layout.item_checkup_detail, data);
        }

        @SuppressLint("SetTextI18n") @Override
        protected void convert(BaseViewHolder helper, CheckupItemBean item) {
            TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
            // In recheck mode the row at adapter position 0 gets one title and every later row
            // another; normal inspections use a single title for all rows.
            if (isRecheck) {
                if(helper.getAdapterPosition()==0) {
                    tv_title.setText("上次复检结果");
                }else{
                    tv_title.setText("本次复检结果");
                }
            }else{
                 tv_title.setText("检查结果");
            }
            helper.setText(R.id.tv_3_zhidanren, item.getCreateName());
            NoScrollGridview noScrollGridview = helper.itemView.findViewById(R.id.gv_photo);
            String photo = item.getPhoto();
            List<String> photoList = null;
            List<PictureInfo> mListPhoto = new ArrayList<>();
            // Photo names are separated by semicolons: "a.jpg;b.jpg" yields two PictureInfo
            // entries named a.jpg and b.jpg, with paths from PhotoUtil.photo2PhotoUrl. A null or
            // empty string yields none.
            if(photo!=null&&photo.length()>0){
                photoList = Arrays.asList(photo.split(";"));
            }
            if(photoList!=null&&!photoList.isEmpty()){
                for (String s : photoList) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(s);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(s));
                    mListPhoto.add(pictureInfo);
                }
            }

            // A new photo adapter is created on each bind, so each row's grid shows only that
            // item's pictures.
            Adapter4Photo adapter = new Adapter4Photo(mActivity_2);
            adapter.setData(mListPhoto);
            noScrollGridview.setAdapter(adapter);
            noScrollGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        PictureInfo pictureInfo = mListPhoto.get(position);
                        Log.d("cc","pictureInfo.getPath()="+ pictureInfo.getPath());
                        Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                        intent.putExtra("picture",pictureInfo.getPath());
                        startActivity(intent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView tvDate = helper.itemView.findViewById(R.id.tv_date);
            // Both pickdate and nextcheckdate are formatted as yyyy-MM-dd through
            // mBusiness.DateLong2String.
            tvDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));
            //等级
            TextView tvGrade = helper.itemView.findViewById(R.id.tv_grade);
            tvGrade.setText(item.getScore());
            TextView tvMiss = helper.itemView.findViewById(R.id.tv_miss);
            String keyItem = item.getKeyitem();
            // keyitem is matched by id against the "check_yes_or_no" system codes. The loop does
            // not stop at a match, so a later duplicate id wins; with no match, the text is left
            // unchanged.
            List<Option> check_yes_or_nos = mBusiness.GetSystemCode("check_yes_or_no");
            for (int i = 0; i < check_yes_or_nos.size(); i++) {

                if(check_yes_or_nos.get(i).getId().equals(keyItem)){
                    tvMiss.setText(check_yes_or_nos.get(i).getName());
                }
            }
            //合格状态
            TextView tvqualified = helper.itemView.findViewById(R.id.tv_qualified);
            String checkresult = item.getCheckresult();
            // checkresult is matched the same way against the "hege_status" codes.
            List<Option> hege_statuses = mBusiness.GetSystemCode("hege_status");
            for (int i = 0; i < hege_statuses.size(); i++) {

                if(hege_statuses.get(i).getId().equals(checkresult)){
                    tvqualified.setText(hege_statuses.get(i).getName());
                }
            }
            ImageView img_status_logo = helper.itemView.findViewById(R.id.img_status_logo);
            // A checkresult of "1" shows the hege drawable and hides ll_7. Any other value shows
            // the buhege drawable, plus ll_7 with the next check date.
            if(checkresult.equals("1")){
                Picasso.with(mContext).load(R.drawable.hege).into(img_status_logo);
            }else{
                Picasso.with(mContext).load(R.drawable.buhege).into(img_status_logo);
            }
            LinearLayout ll_7 = helper.itemView.findViewById(R.id.ll_7);
            TextView tv_recheckdata = helper.itemView.findViewById(R.id.tv_recheckdata);
            if(checkresult.equals("1")){
                ll_7.setVisibility(View.GONE);
            }else{
                ll_7.setVisibility(View.VISIBLE);
                tv_recheckdata.setText(mBusiness.DateLong2String("yyyy-MM-dd", item.getNextcheckdate()));
            }
            TextView tv_needremediation = helper.itemView.findViewById(R.id.tv_needremediation);
            List<CheckupItemItemParamBean> itemList = item.getCheckupItemItemList();
            // Item names are joined with "、 " between them and nothing after the last, so A, B, C
            // gives "A、 B、 C". Otherwise the text is set to "无".
            if(NullUtil.isNotNull(itemList)){
                String itemNames="";
                for (int i = 0; i < itemList.size(); i++) {
                    if(i==itemList.size()-1){
                        itemNames = itemNames+itemList.get(i).getItemname();
                    }else{
                        itemNames = itemNames+itemList.get(i).getItemname()+"、 ";
                    }
                }
                tv_needremediation.setText(itemNames);
            }else{
                tv_needremediation.setText("无");
            }



            TextView tv_remediation_info = helper.itemView.findViewById(R.id.tv_remediation_info);
            tv_remediation_info.setText(item.getInstruction());
        }
    }
}
