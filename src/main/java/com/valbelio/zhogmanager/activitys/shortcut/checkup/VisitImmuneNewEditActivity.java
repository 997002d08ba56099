/*
 * Edits an existing set of immunization records for one plan. The intent supplies the plan ID,
 * contract ID, a message ID and the earlier records, and TaskInit, started from onCreate, loads
 * the plan's stock lines and the age data in the background and then fills the form. The list
 * adapter writes each dose and batch the user types into mMapNumber and mMapBatch, keyed by feed
 * id, and the photo grid edits mListPhoto1. When the user confirms, TaskSubmit checks those shared
 * maps on the UI thread and builds records from the stock lines. It uploads them together with the
 * photos, and on success it saves them locally, queues the picture upload on the bound thread-pool
 * service and closes.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.immune.HttpResultImmuneInfoNew;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlan;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlanNew;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Needs a non-empty C_PARAM_IMMUNE_ID, or onCreate calls finish. It also reads
 * C_PARAM_CONTRACT_ID, "Msgid" and a serializable list under "data". TaskInit and TaskSubmit take
 * the date, photos and mdataid from the last element of that list.
 */
public class VisitImmuneNewEditActivity extends BaseActivity {
    /**
     * 免疫计划ID
     */
    public static final String C_PARAM_IMMUNE_ID = "mianyi_id";
    /**
     * 合同ID
     */
    public static final String C_PARAM_CONTRACT_ID = "contract_id";

    /**
     * Created in TaskInit.onPostExecute over mListData. Its rows write user edits into mMapNumber
     * and mMapBatch.
     */
    private Adapter adapter;

    //临时文件
    private File mFilePhoto = null;
    //是否使用拍照
    private boolean mTakePicture = true;

    /**
     * Bound in onCreate and unbound in onDestroy. While the service is connected it keeps mBinder
     * set.
     */
    private ServiceConnection mServiceConnection = null;
    /**
     * Set asynchronously in onServiceConnected, so it is null until the service connects and again
     * after it disconnects. While it is null, TaskSubmit skips queuing the picture upload.
     */
    private MThreadPoolService.MBinder mBinder = null;

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private Button mButtonSubmit = null;
    private NoScrollListview mListViewVisitImmune = null;

    //日期布局
    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;
    //合同布局
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;

    //业务逻辑
    private IBusiness mBusiness = null;

    //免疫计划ID
    private String mMianyijihuaIDInput = null;
    private String mContractIDInput;

    private Adapter4PhotoAdd mAdapter4Photo = null;

    private Map<String, StockRecord> mMapStockChange = null;
    private List<StockRecord> mListStockChange = null;

    //库存记录数据
    private Map<String, Double> mMapNumber = new HashMap<String, Double>();
    /**
     * Along with mMapNumber, holds the batch number per feed id. TaskInit seeds it from the old
     * records, storing "" when a record's batch is blank. The list rows replace or remove entries
     * as the user types, and TaskSubmit copies each entry into the record's batchnum.
     */
    private Map<String, String> mMapBatch = new HashMap<String, String>();

    //输入数量布局
    private TextLatout mLayoutNumber = null;
    //年龄布局
    private TextLatout mLayoutAge = null;
    private MConfigText mConfigAge = null;
    //免疫人姓名
    private EditText mEditPeople = null;

    private Map<String, Object> mMapChildInfo = null;
    //对话框
    private AlertDialog.Builder mBuilder = null;

    /**
     * Stock lines of the plan (datatwo), refilled in TaskInit. The adapter shows this same list,
     * and TaskSubmit walks it in the same order to build records.
     */
    private List<StockRecord> mListData = new ArrayList<StockRecord>();

    private Map<String, String> mMapType = null;
    private Map<String, HttpResultImmunePlan.Data> mMapPlan = null;
    /**
     * First entry of the plan's data, assigned in TaskInit.doInBackground. It fills the read-only
     * header fields and supplies the plan, contract and farmer values copied into every submitted
     * record.
     */
    private HttpResultImmunePlanNew.DataBean immunePlanInfo;

    private List<Option> mListType = null;
    private Option mType = null;
    private Option mPlan = null;
    private MConfigText mConfigType = null;
    private MConfigText mConfigPlan = null;
    private MConfigText mConfigUseMethod = null;
    private MConfigText mConfigImmueUnit = null;


    /**
     * Result of getInspectionsInit. If its data has a first entry, that entry replaces siweiage
     * and cunlanamount.
     */
    private HttpResultAge httpResultAge = null;

    private TextLatout layout_type = null;
    private TextLatout layout_plan = null;
    private TextLatout layout_useMethod = null;
    private TextLatout layout_immueUnit = null;

    /**
     * Formats the last old record's immunedate as year-month-day hour:minute:second text for the
     * age lookup.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set from mLayoutDate's tag by the date field's runnable. TaskSubmit reads the tag directly
     * rather than this field.
     */
    private long selectedTime = 0l;//日期

    private int birthAge = 0;
    private int livesStock = 0;
    private long lTimeInActivity = 0;
    /**
     * Copied into each record's feedingamout. It stays null when the age lookup returns no data.
     */
    private String cunlanamount;

    /**
     * Read from the "Msgid" extra and written unchanged to every submitted record.
     */
    private String Msgid = "";
    private List<HttpResultImmuneInfoNew.DataBean> intentData = new ArrayList<>();
    /**
     * Old records keyed by feedsid; if two share a feedsid, the later one in the list wins. A
     * match makes a submitted record reuse the old id, and the old amount is added back to the
     * available stock in both the row display and the submit check.
     */
    private Map<String, HttpResultImmuneInfoNew.DataBean> mMapRecordOld = new HashMap<>();

    /**
     * Defaults to "0" and may be replaced by the age lookup. TaskSubmit parses it with
     * Integer.parseInt, so any non-integer text throws inside doInBackground and the submit fails.
     */
    private String siweiage = "0";

    /**
     * Looks up the views, reads the intent extras, builds the feedsid lookup, binds the
     * thread-pool service and starts TaskInit. All loading from the server happens in that task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_immune_new_edit);

        //组件初始化
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mTextViewCaption.setText("修改免疫记录");
        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mLayoutAge = (TextLatout) findViewById(R.id.layout_age);
        mConfigAge = new MConfigText();
        mEditPeople = (EditText) findViewById(R.id.edittext_people);

        layout_type = (TextLatout) findViewById(R.id.layout_type);
        mConfigType = new MConfigText();
        layout_plan = (TextLatout) findViewById(R.id.layout_plan);
        mConfigPlan = new MConfigText();
        layout_immueUnit = (TextLatout) findViewById(R.id.layout_immueUnit);
        mConfigImmueUnit = new MConfigText();
        layout_useMethod = (TextLatout) findViewById(R.id.layout_useMethod);
        mConfigUseMethod = new MConfigText();
        mListViewVisitImmune = (NoScrollListview) findViewById(R.id.listView_visit_immune);
        mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        mBusiness = MBusinessManager.getInstance();

        //首先获得免疫计划ID
        Intent intent = this.getIntent();
        this.mMianyijihuaIDInput = intent.getStringExtra(C_PARAM_IMMUNE_ID);
        this.mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID);
        this.Msgid = intent.getStringExtra("Msgid");
        // Unchecked cast of the serializable extra, which may be null. The loop below checks for
        // null, while TaskInit indexes the list directly.
        this.intentData = (List<HttpResultImmuneInfoNew.DataBean>) intent.getSerializableExtra("data");

        // Lets TaskSubmit and the adapter find the earlier amount and id for each stock line by
        // its feed id.
        if (intentData != null && !intentData.isEmpty()) {
            for (HttpResultImmuneInfoNew.DataBean bean : intentData) {
                String feedsid = bean.getFeedsid();
                mMapRecordOld.put(feedsid, bean);
            }
        }

        // Calling finish() only schedules the close, so the rest of onCreate still runs, including
        // the service bind and TaskInit.
        if (this.mMianyijihuaIDInput == null || this.mMianyijihuaIDInput.isEmpty()) {
            this.finish();
        }

        lTimeInActivity = MTimeManager.getCurrentTime(mBaseContext);

        // BIND_AUTO_CREATE starts the service if it is not already running. The binder arrives
        // later through onServiceConnected.
        Intent intentService = new Intent(this, MThreadPoolService.class);
        intentService.setAction("service.thread.pool");
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBinder = (MThreadPoolService.MBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
            }
        };
        bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);

        //执行数据初始化
        TaskInit taskInit = new TaskInit();
        // Its onPreExecute also attaches the back-arrow and submit click listeners.
        taskInit.execute();
    }

    /**
     * Returns RESULT_OK to the caller whether or not anything was saved, just as the back arrow
     * does.
     */
    @Override
    public void onBackPressed() {
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the bindService call in onCreate. Unbinding a connection that was never bound
        // throws IllegalArgumentException.
        unbindService(mServiceConnection);

        mFilePhoto = null;
        mTakePicture = true;
        mServiceConnection = null;
        mBinder = null;

        mImageViewLeft = null;
        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;
        mListViewVisitImmune = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mBusiness = null;
        mMianyijihuaIDInput = null;

        mListPhoto1 = null;
        mAdapter4Photo = null;

        mListData = null;
        mMapStockChange = null;
        mListStockChange = null;
        mMapNumber = null;
        mLayoutNumber = null;
        mLayoutAge = null;
        mConfigAge = null;
        mEditPeople = null;
        mMapChildInfo = null;

        lTimeInActivity = 0;
    }

    /*获取图片路径 响应startActivityForResult*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6655 is the request code passed to both takePhoto_new and getPhotoFromAlbum_new, so
        // camera and album results both arrive here. A result with a null intent is ignored.
        if (requestCode == 6655 && data != null) {
            try {
                // Cleared first so that TaskPhoto receives only the files from this selection, not
                // those from earlier picks.
                fileList1.clear();
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);

                for (LocalMedia localMedia : localMediaList) {
                    String path = localMedia.getPath();
                    File file = new File(path);
                    fileList1.add(file);
                }

                // Hands TaskPhoto the request code, the newly picked files, the photo adapter and
                // the "feeding" tag.
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "feeding");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //照片事件
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * The grid always ends with one blank PictureInfo that acts as the add cell. Tapping that
         * cell adds a photo; tapping any other cell offers view and delete.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int positionInList, long l) {
            if (mAdapter4Photo.isLast(positionInList)) {
                // The add cell's position equals the number of existing photos. If
                // C_MAX_PICTURE_NUMBER were 9, tapping the add cell at position 9 would show the
                // limit toast instead of opening the picker.
                if (positionInList >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mBaseContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        //拍照
                        mTakePicture = true;
                        // The camera writes to a new file under C_PATH_IMAGE whose name is built
                        // from the elapsed-realtime clock.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //照片
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Passes the current photos to setPhotoCount before opening the album with
                        // the same request code 6655.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mBaseContext);
                builder.setTitle(getString(R.string.alert_title_prompt));
                builder.setMessage(getString(R.string.alert_message_photo));
                // Despite its label this is the positive button, and it only closes the dialog.
                builder.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //查看图片
                        PictureInfo pictureInfo = mListPhoto1.get(positionInList);
                        Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        // onActivityResult handles only 6655, so the viewer's result for request
                        // code 20 has no effect.
                        startActivityForResult(intent, 20);
                    }
                });
                builder.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除图片
                        mListPhoto1.remove(positionInList);

                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                        PictureInfo pictureInfo = new PictureInfo();
                        if (mListPhoto1 != null) {
                            list.addAll(mListPhoto1);
                        }
                        list.add(pictureInfo);
                        mAdapter4Photo.setData(list);
                    }
                });
                builder.show();
            }
        }
    }

    //检查数据
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Error text from the server. When it is empty, onPostExecute shows the generic failure
         * string instead.
         */
        private String error = null;
        /**
         * Immune date taken from mLayoutDate's tag. It is checked in onPreExecute and written to
         * every record.
         */
        private long mLDate;
        private String strType;
        private String strRemark;
        private String strPeople;

        /**
         * Runs the checks on the UI thread. A failed check shows a toast and throws, and the catch
         * calls cancel(true) before doInBackground starts, so doInBackground and onPostExecute
         * never run and the waiting dialog is never shown.
         */
        @Override
        protected void onPreExecute() {
            try {
                // The do/while(false) lets an empty stock list break out past the per-line checks
                // while still reading the person and remark fields below.
                do {
                    //免疫日期
                    Object oTime = mLayoutDate.getTag();
                    if (oTime == null) {
                        Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    mLDate = (Long) oTime;
                    //判断日期是否正确
                    if (!mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(mBaseContext))) {
                        Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    // TaskInit seeds mMapNumber from the old records, so it is normally non-empty
                    // even before the user types anything.
                    if (mMapNumber == null || mMapNumber.isEmpty()) {
                        Toast.makeText(mBaseContext, "请输入免疫用量", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    if (NullUtil.isNull(mListPhoto1)) {
                        Toast.makeText(mBaseContext, "请上传免疫照片", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    if (mListData == null || mListData.isEmpty()) {
                        break;
                    }

                    // For each stock line, the allowed dose is its current stock amount plus the
                    // dose recorded earlier for that feed, because the new dose replaces the old
                    // one.
                    Iterator<StockRecord> iterator = mListData.iterator();
                    while (iterator.hasNext()) {
                        StockRecord stock = iterator.next();
                        String feedid = stock.getFeedid();
                        double amount = Arith.parseD(stock.getAmount());

                        //计算可免疫量
                        Double dbAmount = mMapNumber.get(feedid);
                        HttpResultImmuneInfoNew.DataBean bean = mMapRecordOld.get(feedid);
                        double dbold = 0;
                        if (bean != null) {
                            dbold = Arith.parseD(bean.getAmount());
                        }

                        // Example: stock "8", old amount 2 and an entered 10.5 give 10.5 - (8 + 2)
                        // = 0.5, which exceeds the 5e-06 tolerance and is rejected, while an
                        // entered 10 gives 0 and passes. Lines with no entry in mMapNumber are not
                        // checked.
                        if (dbAmount != null && Arith.sub(dbAmount, Arith.add(amount, dbold)) > 5e-06) {
                            Toast.makeText(mBaseContext, stock.getFeedname() + "免疫量已超出可免疫量,请重新输入", Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                    }
                } while (false);

                //免疫人名称
                strPeople = mEditPeople.getText().toString();
                //免疫备注
                strRemark = mEditTextRemark.getText().toString();


                // Shown only after every check passes, and hidden in onPostExecute.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);
            }
        }

        /**
         * Builds one VisitImmuneRecord for each stock line that has a dose above 5e-06 or has an
         * old record, then uploads all of them with mListPhoto1 in a single VisitImmuneTotal. Any
         * exception, including a failed upload call, yields false.
         */
        @Override
        protected Boolean doInBackground(Integer... integers) {
            boolean ret = false;
            try {
                List<VisitImmuneRecord> listRecord = new ArrayList<VisitImmuneRecord>();
                UserInfo user = mBusiness.GetUserInfo();

                String id = "MY";

                //当前的状态
                String strCondition = String.format("%s-D-C", id);
                String dStatus = mBusiness.GetConfigFromServer(strCondition);

                Log.d("cc", "免疫默认状态 dStatus= " + dStatus);
                if (dStatus == null || dStatus.isEmpty()) {
                    dStatus = "C10";
                }
                // The mdataid of the last old record is shared by every record in this submission.
                String mdataid = intentData.get(intentData.size() - 1).getMdataid();
                for (int i = 0; i < mListData.size(); i++) {
                    StockRecord stockRecord = mListData.get(i);

                    String feedid = stockRecord.getFeedid();
                    Double mapNumber = mMapNumber.get(feedid);
                    String mBatch = mMapBatch.get(feedid);
                    VisitImmuneRecord visitImmuneRecord = new VisitImmuneRecord();
                    // A zero or missing dose produces a record only when the feed already had one,
                    // and that record is flagged deleted. A zero dose for a feed that was never
                    // recorded adds nothing.
                    if (mapNumber == null || mapNumber <= 5e-06) {
                        if (NullUtil.isNotNull(mMapRecordOld.get(feedid))) {

                            visitImmuneRecord.setMsgid(Msgid);
                            // The dose here is zero or missing, so "%.00f" sends "0".
                            visitImmuneRecord.setAmount(String.format("%.00f", mapNumber == null ? 0d : mapNumber));
                            visitImmuneRecord.setBatchnum(mBatch);
                            visitImmuneRecord.setAnimal(mBusiness.GetCurrentAnimalType());
                            visitImmuneRecord.setBatchcode(immunePlanInfo.getContractcode());
                            visitImmuneRecord.setBirthage(immunePlanInfo.getBirthage());
                            visitImmuneRecord.setContractid(immunePlanInfo.getContractid());
                            visitImmuneRecord.setCreatedAt(immunePlanInfo.getCreatedAt());
                            visitImmuneRecord.setCreatedBy(user.getUserID());
                            visitImmuneRecord.setDstatus(dStatus);
                            visitImmuneRecord.setFarmerid(immunePlanInfo.getFarmerid());
                            visitImmuneRecord.setFarmername(immunePlanInfo.getFarmername());
                            visitImmuneRecord.setFeedingamout(cunlanamount);
                            visitImmuneRecord.setFeedsid(stockRecord.getFeedid());
                            // siweiage holds the age-lookup value or the default "0".
                            // Integer.parseInt throws on text that is not an integer, and the
                            // outer catch turns that into a failed submit.
                            if (NullUtil.isNotNull(siweiage)) {
                                visitImmuneRecord.setFeedingage(Integer.parseInt(siweiage));
                            } else {
                                visitImmuneRecord.setFeedingage(0);
                            }

                            visitImmuneRecord.setFeedsname(stockRecord.getFeedname());
                            if (NullUtil.isNotNull(mMapRecordOld.get(feedid))) {
                                visitImmuneRecord.setId((mMapRecordOld.get(feedid)).getId());
                                visitImmuneRecord.setNewRecord("false");
                                // A cleared dose keeps the old id, sends newRecord "false" and
                                // sets delFlag to C_STATUS_RECORD_DELETE.
                                visitImmuneRecord.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                            } else {
                                visitImmuneRecord.setId(mBusiness.BuildVisitImmuneID4Web());
                                visitImmuneRecord.setNewRecord("true");
                            }
                            visitImmuneRecord.setImmunedate(mLDate);
                            visitImmuneRecord.setMainunit(stockRecord.getMainunit());
                            visitImmuneRecord.setMdataid(mdataid);
                            visitImmuneRecord.setPickAmount(stockRecord.getInamount());
                            visitImmuneRecord.setRemark(strRemark);
                            //可免疫量
                            visitImmuneRecord.setStockAmount(stockRecord.getAmount());

                            visitImmuneRecord.setStoreId(stockRecord.getId());
                            visitImmuneRecord.setUserID4App(user.getUserID4App());
                            visitImmuneRecord.setUserid(mBusiness.GetUserInfo().getUserID());

                            visitImmuneRecord.setImmune(immunePlanInfo.getImmune());
                            visitImmuneRecord.setUsemethod(immunePlanInfo.getUsemethod());
                            visitImmuneRecord.setImmueunit(immunePlanInfo.getDosage());

                            visitImmuneRecord.setPlanid(immunePlanInfo.getId());
                            visitImmuneRecord.setPlanname(immunePlanInfo.getName());
                            //生产商
                            visitImmuneRecord.setProducer(stockRecord.getProducerid());
                            visitImmuneRecord.setSuplier(stockRecord.getSuplierid());
                            visitImmuneRecord.setImmunepersonname(strPeople);
                            // The entered text is sent as both the name and the id of the
                            // immunizing person.
                            visitImmuneRecord.setImmunepersonid(strPeople);

                            listRecord.add(visitImmuneRecord);
                        }
                    } else {
                        // Positive dose: the same fields as the deletion branch above, but without
                        // the delete flag.
                        visitImmuneRecord.setMsgid(Msgid);
                        // The dose is sent as entered, keeping any decimals.
                        visitImmuneRecord.setAmount(BigDecimal.valueOf(mapNumber).stripTrailingZeros().toPlainString());
                        visitImmuneRecord.setBatchnum(mBatch);
                        visitImmuneRecord.setAnimal(mBusiness.GetCurrentAnimalType());
                        visitImmuneRecord.setBatchcode(immunePlanInfo.getContractcode());
                        visitImmuneRecord.setBirthage(immunePlanInfo.getBirthage());
                        visitImmuneRecord.setContractid(immunePlanInfo.getContractid());
                        visitImmuneRecord.setCreatedAt(immunePlanInfo.getCreatedAt());
                        visitImmuneRecord.setCreatedBy(user.getUserID());
                        visitImmuneRecord.setDstatus(dStatus);
                        visitImmuneRecord.setFarmerid(immunePlanInfo.getFarmerid());
                        visitImmuneRecord.setFarmername(immunePlanInfo.getFarmername());
                        visitImmuneRecord.setFeedingamout(cunlanamount);
                        visitImmuneRecord.setFeedsid(stockRecord.getFeedid());
                        if (NullUtil.isNotNull(siweiage)) {
                            visitImmuneRecord.setFeedingage(Integer.parseInt(siweiage));
                        } else {
                            visitImmuneRecord.setFeedingage(0);
                        }
                        visitImmuneRecord.setFeedsname(stockRecord.getFeedname());
                        // Feeds that had an old record keep its id and go as updates with
                        // newRecord "false". New feeds get a fresh id from BuildVisitImmuneID4Web
                        // and newRecord "true".
                        if (NullUtil.isNotNull(mMapRecordOld.get(feedid))) {
                            visitImmuneRecord.setId((mMapRecordOld.get(feedid)).getId());
                            visitImmuneRecord.setNewRecord("false");
                        } else {
                            visitImmuneRecord.setId(mBusiness.BuildVisitImmuneID4Web());
                            visitImmuneRecord.setNewRecord("true");
                        }
                        visitImmuneRecord.setImmunedate(mLDate);
                        visitImmuneRecord.setMainunit(stockRecord.getMainunit());
                        visitImmuneRecord.setMdataid(mdataid);
                        visitImmuneRecord.setPickAmount(stockRecord.getInamount());
                        visitImmuneRecord.setRemark(strRemark);
                        visitImmuneRecord.setStockAmount(stockRecord.getAmount());

                        visitImmuneRecord.setStoreId(stockRecord.getId());
                        visitImmuneRecord.setUserID4App(user.getUserID4App());
                        visitImmuneRecord.setUserid(mBusiness.GetUserInfo().getUserID());

                        visitImmuneRecord.setImmune(immunePlanInfo.getImmune());
                        visitImmuneRecord.setUsemethod(immunePlanInfo.getUsemethod());
                        visitImmuneRecord.setImmueunit(immunePlanInfo.getDosage());

                        visitImmuneRecord.setPlanid(immunePlanInfo.getId());
                        visitImmuneRecord.setPlanname(immunePlanInfo.getName());
                        //生产商
                        visitImmuneRecord.setProducer(stockRecord.getProducerid());
                        visitImmuneRecord.setSuplier(stockRecord.getSuplierid());
                        visitImmuneRecord.setImmunepersonname(strPeople);
                        visitImmuneRecord.setImmunepersonid(strPeople);

                        listRecord.add(visitImmuneRecord);
                    }

                }

                // The photos travel in the same total as the records; the same list object is
                // later passed to savePictures.
                VisitImmuneTotal visitImmuneTotal = new VisitImmuneTotal();
                visitImmuneTotal.setListPhoto(mListPhoto1);
                visitImmuneTotal.setListRecord(listRecord);

                // The upload comes before any local save. If the result is not successful, nothing
                // is stored locally and its error text is kept for the toast.
                HttpResultBase httpResult = mBusiness.Y_UploadVisitImmuneRecord(visitImmuneTotal);
                if (httpResult.isResult()) {
                    //数据上传成功
                    mBusiness.Y_AddVisitImmuneTotal(visitImmuneTotal);

                    // Saving and uploading the pictures run on the service's thread pool after
                    // this method returns. If the binder is not connected this step is skipped,
                    // yet the submit still reports success.
                    if (mBinder != null) {
                        // Captured in a final local so the runnable keeps this list even if the
                        // field changes later.
                        final List<PictureInfo> listPhoto = mListPhoto1;
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                IBusiness business = MBusinessManager.getInstance();

                                business.savePictures(listPhoto);
                                business.UploadPicture();
                            }
                        });

                    }
                }

                error = httpResult.getErrorDesc();
                ret = httpResult.isResult();
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
            return ret;
        }

        /**
         * On success it posts EventMessage codes 1 and 2 on EventBus, returns RESULT_OK and
         * closes. On failure it shows the server message or the default failure text and leaves
         * the form open for another try.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            try {
                if (success) {
                    EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                    EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                    Toast.makeText(mBaseContext, getString(R.string.visit_immune_edit_success), Toast.LENGTH_SHORT).show();
                    VisitImmuneNewEditActivity.this.setResult(RESULT_OK);
                    VisitImmuneNewEditActivity.this.finish();
                } else {
                    if (TextUtils.isEmpty(error)) {
                        error = getString(R.string.visit_immune_edit_defeat);
                    }
                    Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the waiting dialog from onPreExecute closes on both the
                // success and failure paths.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Runs once from onCreate. It attaches the click listeners, loads the plan, stock lines and
     * age data off the UI thread, then fills the form and photo grid.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mBuilder doubles as a guard: while a confirmation dialog is open,
                        // further taps are ignored. Both buttons reset it to null, and
                        // setCancelable(false) means the dialog can only close through one of
                        // them.
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        //确认保存
                                        TaskSubmit taskSubmit = new TaskSubmit();
                                        // Each confirmation starts a new TaskSubmit, which runs
                                        // all the checks again in its onPreExecute.
                                        taskSubmit.execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();

                    }
                });
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        /**
         * Any exception, such as a plan with no data entry, an empty intentData or a failed
         * request, is caught and returns false.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean ret = true;
            try {
                HttpResultImmunePlanNew immunePlan = mBusiness.getImmunePlan(mMianyijihuaIDInput);
                // Only the first plan entry is used; the rest are ignored.
                immunePlanInfo = immunePlan.getData().get(0);
                List<StockRecord> datatwo = immunePlan.getDatatwo();

                // Refilled in place so the adapter created later shares this same list instance.
                mListData.clear();
                mListData.addAll(datatwo);

                // Seeds doses and batches from the old records, keyed by feedsid, so the rows open
                // with the earlier values. A blank batch is stored as "" rather than left out.
                for (int i = 0; i < intentData.size(); i++) {
                    String amount = intentData.get(i).getAmount();
                    String feedsid = intentData.get(i).getFeedsid();
                    String batchnum = intentData.get(i).getBatchnum();

                    mMapNumber.put(feedsid, Arith.parseD(amount));
                    if (TextUtils.isEmpty(batchnum)) {
                        mMapBatch.put(feedsid, "");
                    } else {
                        mMapBatch.put(feedsid, batchnum);
                    }
                }

                mMapStockChange = new HashMap<String, StockRecord>();
                mListStockChange = new ArrayList<StockRecord>();

                // The age lookup receives the literal "20", the contract id and the last old
                // record's date formatted by sdf.
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput, sdf.format(intentData.get(intentData.size() - 1).getImmunedate()));
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {

                // The date field receives first the current time and then the last old record's
                // immunedate, and setEnable(false) keeps the user from changing it.
                HttpResultImmuneInfoNew.DataBean dataBean = intentData.get(intentData.size() - 1);
                mConfigDate.setView(MTimeManager.getCurrentTime(mBaseContext).longValue());
                mConfigDate.setView(dataBean.getImmunedate());
                mConfigDate.setFocus(false);
                mConfigDate.setEnable(false);
                mConfigDate.setImageID(1);
                mConfigDate.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        selectedTime = (Long) mLayoutDate.getTag();
                    }
                });
                mLayoutDate.setConfig(mConfigDate);

                mEditPeople.setText(dataBean.getImmunepersonname());
                mEditTextRemark.setText(dataBean.getRemark());

                // When the lookup has no first data entry, the defaults remain: siweiage "0" and
                // cunlanamount null.
                if (NullUtil.isNotNull(httpResultAge.getData()) && NullUtil.isNotNull(httpResultAge.getData().get(0))) {
                    siweiage = httpResultAge.getData().get(0).getSiweiage();
                    cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
                }
                mConfigAge.setView(siweiage);
                mLayoutAge.setConfig(mConfigAge);


                // The plan, type, unit and method fields are display-only copies of immunePlanInfo
                // and are marked not required.
                mConfigPlan.setView(immunePlanInfo.getName());
                mConfigPlan.setmIsMust(false);
                layout_plan.setConfig(mConfigPlan);

                mConfigType.setView(immunePlanInfo.getImmune());
                mConfigType.setmIsMust(false);
                layout_type.setConfig(mConfigType);

                mConfigImmueUnit.setView(immunePlanInfo.getDosage());
                mConfigImmueUnit.setmIsMust(false);
                layout_immueUnit.setConfig(mConfigImmueUnit);

                mConfigUseMethod.setView(immunePlanInfo.getUsemethod());
                mConfigUseMethod.setmIsMust(false);
                layout_useMethod.setConfig(mConfigUseMethod);

                mConfigContract.setView(immunePlanInfo.getContractcode());
                mLayoutContract.setConfig(mConfigContract);


                //设置数据
                adapter = new Adapter(mBaseContext);
                // The adapter receives mListData itself, so the rows and TaskSubmit walk the same
                // lines in the same order.
                adapter.setData(mListData);
                mListViewVisitImmune.setAdapter(adapter);

                // The existing photos are parsed from the last old record's photo string and
                // become mListPhoto1, which TaskSubmit checks and uploads.
                mListPhoto1 = PhotoUtil.strToPhotos(dataBean.getPhoto());
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();
                }

                //照片列表
                List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();
                } else {
                    listPhoto.addAll(mListPhoto1);
                }
                // The trailing blank PictureInfo is the add cell that OnItemClickListener4Photo
                // detects with isLast.
                listPhoto.add(new PictureInfo());
                mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
                mAdapter4Photo.setData(listPhoto);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the waiting dialog from onPreExecute always closes, even if
                // filling the form throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Row adapter for the stock lines. Each row shows the available quantity and writes the dose
     * and batch the user types straight into mMapNumber and mMapBatch.
     */
    private class Adapter extends MBaseAdapter<StockRecord> {
        public Adapter(Context context) {
            super(context);
        }

        /**
         * Reuses row views through ViewHolder. Watchers are attached again on every bind, keyed to
         * this position's StockRecord.
         */
        @Override
        public View getview(int i, View view, ViewGroup viewGroup) {
            try {
                ViewHolder viewHolder = null;
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_immune_edit, null);
                    viewHolder.ll_itemview = (LinearLayout) view.findViewById(R.id.ll_itemview);
                    viewHolder.name = (TextView) view.findViewById(R.id.textView_immune_name);
                    viewHolder.unitStock = (TextView) view.findViewById(R.id.textView_stock_unit);
                    viewHolder.numberStock = (TextView) view.findViewById(R.id.textView_stock_number);
                    viewHolder.unit = (TextView) view.findViewById(R.id.textView_unit);
                    viewHolder.edittext_batch = (EditText) view.findViewById(R.id.edittext_batch);
                    viewHolder.edittext_number = (EditText) view.findViewById(R.id.edittext_number);
                    viewHolder.number = (EditText) view.findViewById(R.id.edittext_number);
                    viewHolder.layout_batch = (EditLatout) view.findViewById(R.id.layout_batch);
                    viewHolder.layout = (EditLatout) view.findViewById(R.id.layout_number);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }

                final StockRecord stockRecord = listData.get(i);
                // bound is updated on each bind. Watchers left from an earlier position compare
                // against it and return early, so typing into a recycled view never writes into
                // another feed's entry.
                viewHolder.bound = stockRecord;
                final ViewHolder holder = viewHolder;
                //单位
                String unit = stockRecord.getMainunit();
                viewHolder.name.setText(stockRecord.getFeedname());
                viewHolder.unitStock.setText("可免疫量(" + unit + ")" + ": ");
                viewHolder.unit.setText("免疫用量(" + unit + ")");

                final String strBatch = mMapBatch.get(stockRecord.getFeedid());
                // The available quantity shown is the stock amount plus the already-recorded dose,
                // matching the check in TaskSubmit. Example: amount "8" with an old dose of 2.0
                // shows 10.00, and a blank amount shows just 2.00.
                Double dbLast = mMapNumber.get(stockRecord.getFeedid());
                if (dbLast == null) {
                    dbLast = 0.0d;
                }
                final double dbStock;
                String strStock = stockRecord.getAmount();
                if (strStock == null || strStock.isEmpty()) {
                    dbStock = dbLast;
                } else {
                    dbStock = Arith.add(Arith.parseD(strStock), dbLast);
                }

                // Rows with zero or negative availability are hidden by collapsing their item
                // layout, but they stay in mListData and can still reach TaskSubmit.
                if (dbStock <= 0) {
                    viewHolder.ll_itemview.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_itemview.setVisibility(View.VISIBLE);
                }
                viewHolder.numberStock.setText(String.format("%.02f", dbStock));

                // A zero or missing dose leaves the field empty rather than showing 0.00. Any
                // other value is shown with two decimals, so 1.5 appears as 1.50.
                if (dbLast != 0) {
                    viewHolder.edittext_number.setText(String.format("%.02f", dbLast));
                } else {
                    viewHolder.edittext_number.setText("");
                }

                viewHolder.edittext_batch.setText(strBatch);
                viewHolder.layout_batch.setWatCher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (holder.bound != stockRecord) {
                                return;
                            }
                            // Removing first means that clearing the text deletes the feed's batch
                            // entry, and TaskSubmit then sends null as batchnum.
                            mMapBatch.remove(stockRecord.getFeedid());
                            String strBatch = s.toString();
                            if (strBatch == null || strBatch.isEmpty()) {

                            } else {
                                mMapBatch.put(stockRecord.getFeedid(), strBatch);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                viewHolder.layout.setWatCher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            if (holder.bound != stockRecord) {
                                return;
                            }
                            mMapNumber.remove(stockRecord.getId());
                            String strNumber = editable.toString();
                            // Empty text stores 0.0 rather than leaving the entry out. In
                            // TaskSubmit that zero turns an old record into a deletion and adds
                            // nothing for a new feed.
                            if (strNumber == null || strNumber.isEmpty()) {
                                mMapNumber.put(stockRecord.getFeedid(), 0.0);
                            } else {
                                // The parsed value is stored without any range check; the limit is
                                // enforced only in TaskSubmit.onPreExecute.
                                double value = Arith.parseD(strNumber);
                                mMapNumber.put(stockRecord.getFeedid(), value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        /**
         * edittext_number and number are found by the same view id. bound ties the holder to the
         * StockRecord it currently shows.
         */
        class ViewHolder {
            public TextView name = null;
            public LinearLayout ll_itemview = null;
            public TextView unitStock = null;
            public TextView numberStock = null;
            public TextView unit = null;
            public EditText edittext_batch = null;
            public EditText edittext_number = null;
            public EditText number = null;

            public EditLatout layout_batch = null;
            public EditLatout layout = null;
            public StockRecord bound = null;

        }
    }
}
