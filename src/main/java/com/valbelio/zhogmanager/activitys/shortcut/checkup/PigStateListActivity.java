/*
 * Shows one pig-checkup record for the contract id passed in the starting Intent. onCreate binds
 * views, sets up a RecyclerView backed by mSixcheckupItemList and starts TaskCheckinInfo. That
 * task loads the record off the UI thread, then fills the header, msgid and the list in place.
 * CheckupAdapter renders each SixCheckupItem, choosing a status icon, a title from its position,
 * and either a short "not executed" layout or a full layout with dates, names, photos and
 * ventilation details. The right icon opens PigStateAddActivity for editing, and a RESULT_OK reply
 * reloads the record through the same task.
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
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.SixCheckupItem;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PigStateListActivity extends BaseActivity {

    ImageView imageViewLeft;
    TextView textViewCaption;
    ImageView imageViewRight;
    TextView tvName;
    TextView tvBatch;
    RecyclerView recyclerView;
    Button buttonSubmit;
    LinearLayout layoutSubmit;
    /**
     * Obtained in onCreate and used both by the background load and by the adapter to format
     * dates.
     */
    private IBusiness mBusiness = null;
    private List<PictureInfo> listPhoto = new ArrayList<>();

    /**
     * Holds the beans from the last successful load; it is passed whole to the edit screen as the
     * "data" extra.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    /**
     * The adapter's backing list. It is cleared and refilled in place rather than reassigned, so
     * the adapter keeps pointing at the same list object.
     */
    private List<SixCheckupItem> mSixcheckupItemList = new ArrayList<>();
    private CheckupInfoBean mCheckupInfo;
    private CheckupAdapter checkupAdapter;
    /**
     * Taken from the first item of the first bean after each load and passed to the edit screen as
     * "Msgid"; it stays empty until a load succeeds.
     */
    private String msgid = "";
    private String errorDesc = "";
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    private String strHege = "";
    ImageView imageViewCutpic;
    private String contractid;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pig_state_list);
        // Binding must follow setContentView so the ids resolve, and it must precede the listener
        // below, which uses imageViewCutpic.
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();
        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePic(scrollView);
            }
        });

        // May be null if the extra is missing; it is passed unchanged to getCheckupPigList.
        contractid = getIntent().getStringExtra("contractid");

        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkupAdapter = new CheckupAdapter(mSixcheckupItemList);
        recyclerView.setAdapter(checkupAdapter);
        // Started last, after the adapter exists, because onPostExecute calls notifyDataSetChanged
        // on it.
        new TaskCheckinInfo().execute();

    }

    @OnClick({R.id.imageView_left, R.id.imageView_right, R.id.button_submit})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Submit and the left icon both act as back.
            case R.id.button_submit:
                onBackPressed();
                break;
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.imageView_right:
                Bundle bundle = new Bundle();
                // Bundle.putSerializable needs a Serializable, so the list is cast. The receiving
                // screen gets the current beans, isAdd=false and msgid, under request code 20.
                bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                intent.putExtras(bundle);
                intent.putExtra("isAdd", false);
                intent.putExtra("Msgid", msgid);
                intent.setClass(mContext, PigStateAddActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request 20 (the edit screen) is handled; cancelled or failed edits leave the
            // screen as it is, and RESULT_OK triggers a full reload.
            case 20:
                if (resultCode != RESULT_OK) {
                    return;
                }
                new TaskCheckinInfo().execute();
                break;
        }
    }


    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog shown here is hidden at the end of onPostExecute on both the
            // success and the failure path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // Any exception is printed and swallowed, so a failed call leaves mCheckupInfo as
                // it was before this attempt.
                mCheckupInfo = mBusiness.getCheckupPigList(contractid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True only when a response exists and reports success. On a reload after an
            // exception, a stale earlier response can still pass this check.
            return mCheckupInfo != null && mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                List<CheckupBean> data = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(data);

                // Only the first bean and its first item drive the header and msgid. The data must
                // hold at least one bean with at least one item, otherwise get(0) throws.
                List<SixCheckupItem> sixCheckupItemlist = mCheckupInfoData.get(0).getSixcheckupItemList();
                msgid = sixCheckupItemlist.get(0).getMsgid();
                // The right icon, which opens editing, is hidden only when the first item's
                // canEdit is nonzero and the NullUtil check on that comparison passes. Nothing
                // here makes the icon visible again.
                if (!NullUtil.isNull(sixCheckupItemlist.get(0).getCanEdit() == 0) && sixCheckupItemlist.get(0).getCanEdit() != 0) {
                    imageViewRight.setVisibility(View.INVISIBLE);
                }

                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());

                mSixcheckupItemList.clear();
                mSixcheckupItemList.addAll(sixCheckupItemlist);
                checkupAdapter.notifyDataSetChanged();

            } else {
                // On failure, shows a network-error toast and closes the screen. hideWaitingDialog
                // still runs afterwards.
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                finish();
            }

            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Binds one SixCheckupItem to item_pigsixphotolist. Each row's content depends on checkresult
     * and on the row's adapter position.
     */
    public class CheckupAdapter extends BaseQuickAdapter<SixCheckupItem, BaseViewHolder> {
        public CheckupAdapter(List<SixCheckupItem> sixcheckupItemsList) {
            super(R.layout.item_pigsixphotolist, sixcheckupItemsList);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final SixCheckupItem checkupBean) {

            // The adapter position picks the title, so titles follow list order rather than any
            // field of the item.
            int position = holder.getAdapterPosition();
            int res = -1;
            String checkresult = checkupBean.getCheckresult();
            // Maps the codes "1" to "4" to the indexes 0 to 3, and any other code leaves res at -1
            // so no icon is set. checkresult must not be null, since a switch on a null String
            // throws a NullPointerException.
            switch (checkresult) {
                case "1":
                    res = 0;
                    break;
                case "2":
                    res = 1;
                    break;
                case "3":
                    res = 2;
                    break;
                case "4":
                    res = 3;
                    break;
            }
            switch (res) {
                case 0:
                    holder.setImageResource(R.id.img_status_logo, R.drawable.hege);
                    break;
                case 1:
                    holder.setImageResource(R.id.img_status_logo, R.drawable.buhege);
                    break;
                case 2:
                    holder.setImageResource(R.id.img_status_logo, R.drawable.weishenpi);
                    break;
                case 3:
                    holder.setImageResource(R.id.img_status_logo, R.drawable.weizhixing);
                    break;
            }

            String title = "进苗预热";

            LinearLayout llFirst = (LinearLayout) holder.itemView.findViewById(R.id.ll_1);
            LinearLayout llSecond = (LinearLayout) holder.itemView.findViewById(R.id.ll_2);

            // Positions 0 to 5 get fixed stage titles and any later position gets the generic
            // title; for example, position 2 gives "第一周".
            switch (position) {
                case 0:
                    title = "进苗预热";
                    break;
                case 1:
                    title = "进苗当晚";
                    break;
                case 2:
                    title = "第一周";
                    break;
                case 3:
                    title = "第二周";
                    break;
                case 4:
                    title = "第三周";
                    break;
                case 5:
                    title = "第四周";
                    break;
                default:
                    title = "检查信息";
                    break;
            }

            // Code "4" shows only the second layout, with the title and end date; every other code
            // shows the full first layout.
            if ("4".equals(checkresult)) {
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.VISIBLE);

                String enddate2 = mBusiness.DateLong2String("yyyy-MM-dd", checkupBean.getEnddate());
                holder.setText(R.id.tv_title2, title);
                holder.setText(R.id.tv_enddate2, "(截止日期：" + enddate2 + ")");
            } else {
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);

                holder.setText(R.id.tv_title, title);

                String enddate2 = mBusiness.DateLong2String("yyyy-MM-dd", checkupBean.getEnddate());
                holder.setText(R.id.tv_zhidanren, checkupBean.getCreateName());
                // The reviewer name is written only when present, so a recycled row can keep the
                // text from an earlier item.
                if (NullUtil.isNotNull(checkupBean.getCheckName())) {
                    holder.setText(R.id.tv_shenheren, checkupBean.getCheckName());
                }
                holder.setText(R.id.tv_enddate, "(截止日期：" + enddate2 + ")");

                String pickdate = mBusiness.DateLong2String("yyyy-MM-dd", checkupBean.getPickdate());
                holder.setText(R.id.tv_date, pickdate);

                // Only codes "1" and "2" get a pass/fail word; any other code shows "-".
                String hege = "-";
                switch (checkresult) {
                    case "1":
                        hege = "合格";
                        break;
                    case "2":
                        hege = "不合格";
                        break;
                }
                holder.setText(R.id.tv_hege, hege);

                NoScrollGridview gvPhoto = (NoScrollGridview) holder.itemView.findViewById(R.id.gv_photo);
                //显示图片
                String photoString = checkupBean.getPhoto();
                List<String> photoList = null;
                final List<PictureInfo> mListPhoto = new ArrayList<>();
                // Names are separated by ";". For example, "a.jpg;b.jpg" gives two PictureInfo
                // entries, and "a.jpg;" gives one, because split drops trailing empty strings. A
                // null or empty string leaves the grid with no photos.
                if (photoString != null && photoString.length() > 0) {
                    photoList = Arrays.asList(photoString.split(";"));
                }

                if (photoList != null && !photoList.isEmpty()) {
                    PictureInfo pictureInfo;
                    for (String imgName : photoList) {
                        pictureInfo = new PictureInfo();
                        pictureInfo.setName(imgName);
                        pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(imgName));
                        mListPhoto.add(pictureInfo);
                    }
                }

                // A new photo adapter is built for each bind. The click handler reads mListPhoto,
                // the list built for this bind, so a tap opens the photo in that row.
                Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity_2);
                adapter4Photo.setData(mListPhoto);
                gvPhoto.setAdapter(adapter4Photo);
                gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The tapped grid position indexes mListPhoto directly; any exception
                            // while opening the viewer is printed and the tap is ignored.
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

                String shenheshuoming = "-";
                if (!NullUtil.isNull(checkupBean.getCheckinstruction())) {
                    shenheshuoming = checkupBean.getCheckinstruction();
                }
                holder.setText(R.id.tv_shenheshuoming, shenheshuoming);

                String instruction = "-";
                if (!NullUtil.isNull(checkupBean.getInstruction())) {
                    instruction = checkupBean.getCheckinstruction();
                }
                holder.setText(R.id.tv_remark, instruction);

                // 空值以空格代替
                StringBuffer sBuffer = new StringBuffer();
                // Blank values for num6 to num8 become a single space. num1 to num4 are
                // concatenated as they are, so a null one appears as "null".
                String mFlowCyn = checkupBean.getNum6();
                if (NullUtil.isNull(checkupBean.getNum6())) {
                    mFlowCyn = " ";
                }
                String mBowen = checkupBean.getNum7();
                if (NullUtil.isNull(checkupBean.getNum7())) {
                    mBowen = " ";
                }
                String mDansou = checkupBean.getNum8();
                if (NullUtil.isNull(checkupBean.getNum8())) {
                    mDansou = " ";
                }

                // num5 must not be null, because equals is called on it; "1" reads as 有 and any
                // other value as 無.
                sBuffer.append("通风情况：风机常开数量(" + mFlowCyn + ")").append("每隔(" + checkupBean.getNum1() + ")分钟，").append("开(" + checkupBean.getNum2() + ")个风机(" + checkupBean.getNum3() + ")分钟；")
                        .append("在猪舍内待(" + checkupBean.getNum4() + ")分钟，(" + (checkupBean.getNum5().equals("1") ? "有" : "无") + ")氨气味；")
                        .append("保温箱内温度(" + mBowen + ")," + "栏舍温度(" + mDansou + ")。");

                holder.setText(R.id.tv_info, sBuffer.toString());
                // tv_remark is written again here with the item's instruction, or "无" when it is
                // empty, and this replaces the text set a few lines above.
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_remark);

                String instruction1 = "无";
                if (!NullUtil.isNull(checkupBean.getInstruction())) {
                    instruction1 = checkupBean.getInstruction();
                }
                textView.setText(instruction1);
            }

        }
    }
}
