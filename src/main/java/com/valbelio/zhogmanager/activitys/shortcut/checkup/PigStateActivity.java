/*
 * Shows one six-step pig inspection record: its header data, a pass/fail label with a status
 * image, and a list whose rows show ventilation figures, photos and remediation notes. The record
 * id comes from the launching intent, and TaskCheckinInfo fetches it in the background and fills
 * the views. When launched from a reminder, the id comes from a reminder extra, and TaskInitRemind
 * sets the toolbar icons before starting the same fetch. The edit and history icons open other
 * screens with request code 20, and a RESULT_OK return reloads the detail. mCheckupInfoData is
 * shared by the adapter and the fetch task, which refills it in place and then notifies the
 * adapter.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.SixCheckupItem;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 ** 六步抽检详情
 */
public class PigStateActivity extends BaseActivity {

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.imageView_right2)
    ImageView imageViewRight2;
    @BindView(R.id.imageView_cutpic)
    ImageView imageViewCutpic;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.tv_shenpishuoming)
    TextView tvShenpishuoming;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_zhidanren)
    TextView tvZhidanren;
    @BindView(R.id.tv_shenheren)
    TextView tvShenheren;
    @BindView(R.id.tv_hege)
    TextView tvHege;
    @BindView(R.id.img_status_logo)
    ImageView imgStatusLogo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Row adapter backed directly by mCheckupInfoData, so refilling that list and calling
     * notifyDataSetChanged redraws the rows.
     */
    private CheckupAdapter checkupAdapter;
    private CheckupInfoBean mCheckupInfo; //六步抽检信息
    private IBusiness mBusiness = null;
    private List<PictureInfo> listPhoto = new ArrayList<>();
    /**
     * This list object is given to the adapter, so it is cleared and refilled, never reassigned,
     * to keep the adapter and this activity on the same data.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private boolean isRemind;
    private boolean isRemindUpdate;
    private String id;
    /**
     * Message id of the first inspection item of the loaded data, sent to the edit screen as
     * "Msgid"; it stays empty until a load succeeds.
     */
    private String msgid = "";

    private String errorDesc = "";
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    private String strHege = "";
    /**
     * Set when the check result is neither "1" nor "2" and never reset, so every later reload in
     * this activity also shows "-" for the approval instruction.
     */
    private boolean isClearSp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_state);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();

        imageViewCutpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享截图
                sharePic(scrollView);
            }
        });

        Intent intent = getIntent();
        // Normal launches carry the record id under "id"; a reminder launch replaces it below.
        id = intent.getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkupAdapter = new CheckupAdapter(mCheckupInfoData);
        recyclerView.setAdapter(checkupAdapter);

        //提醒跳转
        isRemind = intent.getBooleanExtra("C_PARAM_IS_REMIND_TYPE", false);
        isRemindUpdate = intent.getBooleanExtra("C_PARAM_IS_REMIND_UPDATE", false);
        // A reminder launch takes the id from "C_PARAM_REMIND_ID". TaskInitRemind sets the icons
        // and then starts TaskCheckinInfo itself, so both branches end in the same fetch.
        if (isRemind) {
            id = intent.getStringExtra("C_PARAM_REMIND_ID");
            new TaskInitRemind().execute();
        } else {
            //加载详情；
            new TaskCheckinInfo().execute();
        }
    }

    @OnClick({R.id.imageView_left, R.id.imageView_right, R.id.imageView_right2, R.id.button_submit})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The left icon and the submit button both just leave the screen through
            // onBackPressed.
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.imageView_right:
                Bundle bundle = new Bundle();
                // Sends the whole loaded list, with isAdd false and the current msgid, so
                // PigStateAddActivity opens to edit this record rather than add one; the cast
                // works because the backing list is an ArrayList.
                bundle.putSerializable("data", (Serializable) mCheckupInfoData);
                intent.putExtras(bundle); // 数据放入intent
                intent.putExtra("isAdd", false);
                intent.putExtra("Msgid", msgid);
                intent.setClass(mContext, PigStateAddActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.imageView_right2: //查看历史
                // Reads the contract id from the first loaded record, so this needs a completed
                // load; on an empty list get(0) throws IndexOutOfBoundsException.
                intent.putExtra("contractid", mCheckupInfoData.get(0).getContractid());
                intent.setClass(mContext, PigStateListActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.button_submit:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 20 with RESULT_OK reloads the detail; a cancelled return leaves
            // the shown data as it is.
            case 20:
                switch (resultCode) {
                    case Activity.RESULT_OK: //更新数据
                        new TaskCheckinInfo().execute();
                        break;
                }
                break;
        }
    }

    /**
     * 获取详情数据
     */
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog is hidden at the end of onPostExecute on both the success and the
            // failure path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voidParams) {
            try {
                // An exception is only printed, and mCheckupInfo keeps its earlier value, which is
                // null before the first successful load.
                mCheckupInfo = mBusiness.getCheckupInfoPig(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success needs both a response and its result flag set; anything else goes to the
            // error branch.
            return mCheckupInfo != null && mCheckupInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                List<CheckupBean> data = mCheckupInfo.getData();
                mCheckupInfoData.clear();
                mCheckupInfoData.addAll(data);

                // All header fields read the first item of the first record, so a successful
                // response needs at least one record holding at least one inspection item.
                msgid = mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getMsgid();
                // A non-null canEdit other than 0 hides the edit icon; null or 0 leaves its
                // visibility as it was.
                if (!NullUtil.isNull(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCanEdit())
                        && mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCanEdit() != 0) {
                    imageViewRight.setVisibility(View.INVISIBLE);
                }
                String date = mBusiness.DateLong2String("yyyy-MM-dd", mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getPickdate());
                tvDate.setText(date);
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
                tvZhidanren.setText(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCreateName());

                // The checker's name is written only when present; otherwise the view keeps its
                // previous text.
                if (NullUtil.isNotNull(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCheckName())) {
                    tvShenheren.setText(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCheckName());
                }

                // Result "1" shows the pass label with the hege image, and "2" the fail label with
                // the buhege image. Any other value, including null, shows "-" with the weishenpi
                // image and sets isClearSp.
                if ("1".equals(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCheckresult())) {
                    tvHege.setText("合格");
                    Picasso.with(mContext).load(R.drawable.hege).into(imgStatusLogo);
                } else if ("2".equals(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCheckresult())) {
                    tvHege.setText("不合格");
                    Picasso.with(mContext).load(R.drawable.buhege).into(imgStatusLogo);
                } else {
                    tvHege.setText("-");
                    isClearSp = true;
                    Picasso.with(mContext).load(R.drawable.weishenpi).into(imgStatusLogo);
                }

                // Example: result "2" with instruction "x" shows "x", while result "0" shows "-"
                // whatever the instruction.
                if (!isClearSp && NullUtil.isNotNull(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCheckinstruction())) {
                    tvShenpishuoming.setText(mCheckupInfoData.get(0).getSixcheckupItemList().get(0).getCheckinstruction());
                } else {
                    tvShenpishuoming.setText("-");
                }

                checkupAdapter.notifyDataSetChanged();//数据刷新

            } else {
                // On failure a network error toast is shown and the activity closes, so no
                // half-filled screen stays open.
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                finish();
            }

            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Each row renders one CheckupBean, using only the first entry of its inspection item list.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupBean, BaseViewHolder> {
        public CheckupAdapter(List<CheckupBean> data) {
            super(R.layout.item_checkup_pigsix_detail_approve, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupBean item) {
            // The item's end date is formatted as yyyy-MM-dd inside the parenthesised deadline
            // label.
            helper.setText(R.id.tv_date, "(截止日期：" + mBusiness.DateLong2String("yyyy-MM-dd", item.getSixcheckupItemList().get(0).getEnddate()) + ")");
            NoScrollGridview gridView = (NoScrollGridview) helper.itemView.findViewById(R.id.gv_photo);
            String strId = item.getSixcheckupItemList().get(0).getPhoto();
            List<String> tempId = null;
            List<PictureInfo> mList = new ArrayList<PictureInfo>();
            // The photo field holds ids separated by ";". For example, "a;b" gives two PictureInfo
            // entries whose paths come from PhotoUtil.photo2PhotoUrl, and a null or empty field
            // gives an empty grid.
            if (strId != null && strId.length() > 0) {
                String[] arrId = strId.split(";"); //图片获取
                tempId = Arrays.asList(arrId);
            }
            if (tempId != null && !tempId.isEmpty()) {
                for (String id : tempId) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(id);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(id));
                    mList.add(pictureInfo);
                }
            }

            // A new photo adapter is built on every bind, so a recycled row never keeps the photos
            // of the record it showed before.
            Adapter4Photo adapter = new Adapter4Photo(mActivity_2);
            adapter.setData(mList);
            gridView.setAdapter(adapter);
            // This final reference lets the click listener capture this row's own photo list.
            final List<PictureInfo> mListPhoto = mList;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        // The click position indexes the same list given to the grid adapter, so
                        // the picture that opens is the one tapped; any exception is printed and
                        // the click is ignored.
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

            // num6 to num8 become a single space when NullUtil.isNull reports them empty, while
            // num1 to num4 are joined as they are.
            String num6 = NullUtil.isNull(item.getSixcheckupItemList().get(0).getNum6()) ? " " : item.getSixcheckupItemList().get(0).getNum6();
            String num7 = NullUtil.isNull(item.getSixcheckupItemList().get(0).getNum7()) ? " " : item.getSixcheckupItemList().get(0).getNum7();
            String num8 = NullUtil.isNull(item.getSixcheckupItemList().get(0).getNum8()) ? " " : item.getSixcheckupItemList().get(0).getNum8();
            helper.setText(R.id.tv_info,
                    "通风情况：风机常开数量(" + num6 + ")每隔("
                            + item.getSixcheckupItemList().get(0).getNum1() + ")分钟，开("
                            + item.getSixcheckupItemList().get(0).getNum2() + ")个风机("
                            + item.getSixcheckupItemList().get(0).getNum3() + ")分钟；在猪舍内待("
                            + item.getSixcheckupItemList().get(0).getNum4() + ")分钟，("
                            + (item.getSixcheckupItemList().get(0).getNum5().equals("1") ? "有" : "无")
                            + ")氨气味；保温箱内温度(" + num7 + "),栏舍温度(" + num8 + ")。");

            TextView tvRemediationInfo = (TextView) helper.itemView.findViewById(R.id.tv_remediation_info);
            // An empty remediation instruction shows "无" in place of the text.
            if (NullUtil.isNull(item.getSixcheckupItemList().get(0).getInstruction())) {
                tvRemediationInfo.setText("无");
            } else {
                tvRemediationInfo.setText(item.getSixcheckupItemList().get(0).getInstruction());
            }
        }
    }

    /**
     * Entry point for reminder launches: onPreExecute sets the icons and starts the detail fetch,
     * and the background step does no work.
     */
    private class TaskInitRemind extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With the update flag only the edit icon is visible; the history and screenshot icons
            // are hidden on every reminder launch. TaskCheckinInfo can still hide the edit icon
            // later, depending on canEdit.
            if (isRemindUpdate) {
                imageViewRight.setVisibility(View.VISIBLE);
                imageViewRight2.setVisibility(View.INVISIBLE);
                imageViewCutpic.setVisibility(View.INVISIBLE);
            } else {
                imageViewRight.setVisibility(View.INVISIBLE);
                imageViewRight2.setVisibility(View.INVISIBLE);
                imageViewCutpic.setVisibility(View.INVISIBLE);
            }
            //加载详情；
            new TaskCheckinInfo().execute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return null;
        }


    }
}
