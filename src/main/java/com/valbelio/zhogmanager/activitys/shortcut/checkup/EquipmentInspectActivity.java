/*
 * Shows one equipment inspection or recheck record, chosen by the "id" extra. onCreate reads the
 * extras, attaches CheckupAdapter over checkupItemList, and starts TaskCheckinInfo, which loads
 * the record off the main thread and refills that list in place. The right image opens the add
 * screen for recheck or inspection with the loaded data; if it returns RESULT_OK for request 20,
 * the record is loaded again. isRecheck is read once in onCreate and selects the caption, the
 * screen to open and the row titles.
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

public class EquipmentInspectActivity extends BaseActivity {
    TextView textViewCaption;
    ImageView imageViewLeft;
    ImageView imageViewRight;
    LinearLayout ll1;
    TextView tvName;
    LinearLayout ll2;
    TextView tvBatch;
    Button buttonSubmit;
    LinearLayout layoutSubmit;
    RecyclerView recyclerView;
    ImageView imageViewCutpic;
    ScrollView scrollView;
    /**
     * Set in onCreate; the task uses it for the fetch, and the adapter uses it for date formatting
     * and code-table lookups.
     */
    private IBusiness mBusiness = null;
    private List<PictureInfo> listPhoto = new ArrayList<>();
    private CheckupInfoBean mCheckupInfo;
    /**
     * Holds the whole data list from the server. Only element 0 is displayed, but the full list is
     * passed to the edit screen as "data".
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private String id;
    /**
     * Empty until the first successful load; it is then taken from the last item and passed on as
     * the "Msgid" extra.
     */
    private String msgid = "";
    /**
     * This is the same list instance the adapter was built with, so the task clears and refills it
     * and then calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<CheckupItemBean> checkupItemList = new ArrayList<>();
    private CheckupAdapter checkupAdapter;

    private boolean isRecheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_inspect);
        // Binding has to follow setContentView because the lookup starts at the decor view; until
        // then every view field is null.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(scrollView);
            }
        });

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Callers that leave out "isRecheck" get inspection mode, since the default is false.
        isRecheck = intent.getBooleanExtra("isRecheck", false);
        if (isRecheck) {
            textViewCaption.setText("查看设备复检");
        } else {
            textViewCaption.setText("查看设备检查");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts over the empty list, and rows appear only after the task fills it.
        checkupAdapter = new CheckupAdapter(checkupItemList);
        recyclerView.setAdapter(checkupAdapter);

        new TaskCheckinInfo().execute();
    }

    /**
     * The binding class routes clicks on the left image, the right image and the submit button
     * here; the first two simply close the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                finish();
                break;
            case R.id.imageView_left:
                finish();
                break;
            case R.id.imageView_right:
                if (isRecheck) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // mCheckupInfoData is declared as a List but created as an ArrayList, which is
                    // Serializable, so this cast succeeds.
                    bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                    intent.putExtras(bundle);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("Msgid", msgid);
                    intent.setClass(mContext, EquipmentInspectRecheckAddActivity.class);
                    // Request code 20 is the one onActivityResult checks before reloading.
                    startActivityForResult(intent, 20);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                    intent.putExtras(bundle);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("Msgid", msgid);
                    intent.setClass(mContext, EquipmentInspectAddActivity.class);
                    startActivityForResult(intent, 20);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 20 with RESULT_OK triggers a reload; a cancel or any other code leaves the
        // screen as it is.
        switch (requestCode) {
            case 20:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Each reload uses a new task instance, because an AsyncTask can be
                        // executed only once.
                        new TaskCheckinInfo().execute();
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    /**
     * 获取检查信息
     */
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
                // This runs on a background thread. Any exception is printed and swallowed, and
                // success is then decided by the check below.
                mCheckupInfo = mBusiness.getCheckupInfo(id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is true only when a bean came back and its own result flag is set.
            return mCheckupInfo != null && mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Runs on the main thread. The farmer name, batch code and item list all come from
                // the first CheckupBean.
                List<CheckupBean> item = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(item);
                List<CheckupItemBean> item2 = mCheckupInfoData.get(0).getCheckupItemList();
                checkupItemList.clear();
                checkupItemList.addAll(item2);
                int size = checkupItemList.size();
                // The last item supplies msgid and the edit flag; for example, with three items it
                // is index 2.
                msgid = checkupItemList.get(size - 1).getMsgid();
                // 数据
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());

                // The right image is hidden only when canEdit is present and non-zero; a null or 0
                // value leaves it visible.
                if (!NullUtil.isNull(checkupItemList.get(size - 1).getCanEdit())) {
                    if (checkupItemList.get(size - 1).getCanEdit() != 0) {
                        // 设备检查为不可编辑
                        imageViewRight.setVisibility(View.INVISIBLE);
                    }
                }
                checkupAdapter.notifyDataSetChanged();
            } else {
                // On failure the screen shows a toast and closes itself instead of showing empty
                // fields.
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                finish();
            }
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Builds one row per CheckupItemBean from item_checkup_equipment_detail. convert fills the row
     * from the bean and translates codes through the system code tables from mBusiness.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupItemBean, BaseViewHolder> {
        public CheckupAdapter(@Nullable List<CheckupItemBean> data) {
            super(R.layout.item_checkup_equipment_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupItemBean item) {
            TextView tv_title = (TextView) helper.itemView.findViewById(R.id.tv_title);
            // In recheck mode, row 0 is titled as the previous recheck's result and every later
            // row as this recheck's result; inspection mode uses one title for all rows.
            if (isRecheck) {
                if (helper.getAdapterPosition() == 0) {
                    tv_title.setText("上次复检结果");
                } else {
                    tv_title.setText("本次复检结果");
                }
            } else {
                tv_title.setText("检查结果");
            }
            helper.setText(R.id.tv_3_zhidanren, item.getCreateName());

            NoScrollGridview gv_photo = (NoScrollGridview) helper.itemView.findViewById(R.id.gv_photo);
            String photoString = item.getPhoto();
            List<String> listPhotoID = null;
            final List<PictureInfo> mListPhoto = new ArrayList<>();
            // The photo string holds ids separated by ";". For example, "a;b" yields two
            // PictureInfo entries, each with the id as name and the URL from PhotoUtil as path; a
            // null or empty string leaves the grid empty.
            if (photoString != null && photoString.length() > 0) {
                listPhotoID = Arrays.asList(photoString.split(";"));
            }
            if (listPhotoID != null && !listPhotoID.isEmpty()) {
                for (String id : listPhotoID) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(id);// 服务端返回的服务器
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(id));// 服务器地址

                    mListPhoto.add(pictureInfo);
                }
            }
            // A new photo adapter is made on every bind, so a recycled row never keeps the
            // previous item's photos.
            Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity_2);
            adapter4Photo.setData(mListPhoto);
            gv_photo.setAdapter(adapter4Photo);
            // The listener captures this row's mListPhoto. A tap opens ShowPictureActivity with
            // the tapped photo's path as the "picture" extra.
            gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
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

            TextView tv_date = (TextView) helper.itemView.findViewById(R.id.tv_date);
            // The pick date is formatted as yyyy-MM-dd through mBusiness.
            String csrq = mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate());
            tv_date.setText(csrq);

            TextView tv_grade = (TextView) helper.itemView.findViewById(R.id.tv_grade);
            tv_grade.setText(item.getScore());

            TextView tv_miss = (TextView) helper.itemView.findViewById(R.id.tv_miss);
            String keyitem = item.getKeyitem();
            // keyitem is compared by id against the "check_yes_or_no" code table and the matching
            // name is shown; if no id matches, the text is left unchanged.
            List<Option> option_keyitem = mBusiness.GetSystemCode("check_yes_or_no");
            for (int i = 0; i < option_keyitem.size(); i++) {
                if (option_keyitem.get(i).getId().equals(keyitem)) {
                    tv_miss.setText(option_keyitem.get(i).getName());
                }
            }

            TextView tv_qualified = (TextView) helper.itemView.findViewById(R.id.tv_qualified);
            String checkresult = item.getCheckresult();
            // The check result code is translated the same way, using the "hege_status" table.
            List<Option> optionCheckresult = mBusiness.GetSystemCode("hege_status");
            for (int i = 0; i < optionCheckresult.size(); i++) {
                if (optionCheckresult.get(i).getId().equals(checkresult)) {
                    tv_qualified.setText(optionCheckresult.get(i).getName());
                }
            }

            ImageView img_qualified = (ImageView) helper.itemView.findViewById(R.id.img_status_logo);
            // A check result of "1" gets the hege drawable; any other value gets buhege.
            if (checkresult.equals("1")) {
                Picasso.with(mContext).load(R.drawable.hege).into(img_qualified);
            } else {
                Picasso.with(mContext).load(R.drawable.buhege).into(img_qualified);
            }

            LinearLayout ll_7 = (LinearLayout) helper.itemView.findViewById(R.id.ll_7);
            TextView tv_recheckdata = (TextView) helper.itemView.findViewById(R.id.tv_recheckdata);
            // For "1" the next-check-date row is hidden; otherwise it is shown with
            // getNextcheckdate formatted as yyyy-MM-dd.
            if (checkresult.equals("1")) {// 合格
                ll_7.setVisibility(View.GONE);
            } else {
                ll_7.setVisibility(View.VISIBLE);
                String recheckdata = mBusiness.DateLong2String("yyyy-MM-dd", item.getNextcheckdate());
                tv_recheckdata.setText(recheckdata);
            }

            TextView tv_needremediation = (TextView) helper.itemView.findViewById(R.id.tv_needremediation);
            List<CheckupItemItemParamBean> itemList11 = item.getCheckupItemItemList();
            // The item names are joined with "、 " and there is none after the last, so names A, B
            // and C give "A、 B、 C". When NullUtil.isNotNull rejects the list, "无" is shown.
            if (NullUtil.isNotNull(itemList11)) {
                String s_needremediation = "";
                for (int i = 0; i < itemList11.size(); i++) {
                    if (i == itemList11.size() - 1) {
                        s_needremediation = s_needremediation + itemList11.get(i).getItemname();
                    } else {
                        s_needremediation = s_needremediation + itemList11.get(i).getItemname() + "、 ";
                    }
                }
                tv_needremediation.setText(s_needremediation);
            } else {
                tv_needremediation.setText("无");
            }

            TextView tv_needremediation2 = (TextView) helper.itemView.findViewById(R.id.tv_needremediation2);
            List<CheckupItemItemParamBean> itemList12 = item.getCheckupItemItemList2();
            // The second list is joined the same way into its own text view.
            if (NullUtil.isNotNull(itemList12)) {
                String s_needremediation2 = "";
                for (int i = 0; i < itemList12.size(); i++) {
                    if (i == itemList12.size() - 1) {
                        s_needremediation2 = s_needremediation2 + itemList12.get(i).getItemname();
                    } else {
                        s_needremediation2 = s_needremediation2 + itemList12.get(i).getItemname() + "、 ";
                    }
                }
                tv_needremediation2.setText(s_needremediation2);
            } else {
                tv_needremediation2.setText("无");
            }

            TextView tv_needremediation3 = (TextView) helper.itemView.findViewById(R.id.tv_needremediation3);
            List<CheckupItemItemParamBean> itemList13 = item.getCheckupItemItemList3();
            // The third list is joined the same way, with "无" shown when there is no list.
            if (NullUtil.isNotNull(itemList13)) {
                String s_needremediation3 = "";
                for (int i = 0; i < itemList13.size(); i++) {
                    if (i == itemList13.size() - 1) {
                        s_needremediation3 = s_needremediation3 + itemList13.get(i).getItemname();
                    } else {
                        s_needremediation3 = s_needremediation3 + itemList13.get(i).getItemname() + "、 ";
                    }
                }
                tv_needremediation3.setText(s_needremediation3);
            } else {
                tv_needremediation3.setText("无");
            }

            TextView tv_remediation_info = (TextView) helper.itemView.findViewById(R.id.tv_remediation_info);
            tv_remediation_info.setText(item.getInstruction());
        }
    }
}
