/*
 * Screen for filling in and submitting a wash-and-disinfection record for one vehicle. It collects
 * photo sets for the front, rear, left and right of the vehicle and up to two short videos, lets
 * the user look up a plate and take its driver from a choice dialog, and then sends everything to
 * the server. onCreate reads the job fields from the launching Intent, and initView binds a grid
 * per media kind whose last cell is a blank "add" slot. Grid clicks start the camera, album or
 * video picker with a request code, and onActivityResult routes each result to the matching list
 * by that code. On submit, checkParams validates the lists and builds paramDecontaMinate, VideoSub
 * uploads the media, and only then TaskSubmit posts the record.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.adapter.Adapter4VideoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VideoInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.shortcut.DecontaMinate;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarNumBean;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.valbelio.zhogmanager.util.ScreenShot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建洗消单Activity
 */
public class XixiaodanAddActivity extends BaseActivity {

    /**
     * Request code for the video picker launched from the video grid; onActivityResult matches it
     * to turn the returned clips into VideoInfo entries.
     */
    public static final int CHOOSE_VIDIO1 = 991;

    @BindView(R.id.textview_Caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.edittext_car_num)
    EditText edittextCarNum;
    @BindView(R.id.tv_carrier)
    TextView tvCarrier;
    @BindView(R.id.image_customer_search)
    ImageView imageCustomerSearch;
    @BindView(R.id.layout_car_num)
    TextLatout layoutCarNum;
    @BindView(R.id.tv_carpick_time)
    TextView tvUsecartime;
    @BindView(R.id.tv_backwash_time)
    TextView tvWashtime;
    @BindView(R.id.gridview_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.gridview_photo2)
    NoScrollGridview gridViewPhoto2;
    @BindView(R.id.gridview_photo3)
    NoScrollGridview gridViewPhoto3;
    @BindView(R.id.gridview_photo4)
    NoScrollGridview gridViewPhoto4;
    @BindView(R.id.edittext_remark)
    EditText editTextRemark;
    @BindView(R.id.layout_remark)
    EditLatout layoutRemark;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.gridView_video)
    NoScrollGridview gridViewVideo;
    /**
     * Request body for the upload. It is built by checkParams and read only by TaskSubmit, which
     * runs only after checkParams has returned true, so a half-filled object left by a failed
     * check is never sent.
     */
    private DecontaMinate paramDecontaMinate;

    private String msgid;
    /**
     * usecardate comes from the Intent (0 when the extra is missing); lTime is captured once in
     * initView and sent as the pick date, so it stays fixed even if the screen stays open for a
     * long time.
     */
    private Long usecardate, lTime;
    /**
     * Both start from the same "plate" extra. plancar is never reassigned here and keeps the
     * planned plate. plate is overwritten when the user confirms a row in the search dialog, and
     * checkParams compares it with the text box.
     */
    private String plate, plancar;
    /**
     * Driver name and id of the selected vehicle. They start from the Intent and are replaced
     * together with plate when a search result is confirmed.
     */
    private String carrier, carrierid;

    private String batchcode;
    private String farmername, farmerid;
    private String contractid;

    /**
     * Target file for the next camera shot of each angle. A fresh name is built on every pick,
     * even in the album branch, where it is not passed on.
     */
    private File mFilePhoto = null;// 前部照片
    private File mFilePhoto2 = null;// 后部照片
    private File mFilePhoto3 = null;// 左部照片
    private File mFilePhoto4 = null;// 右部照片

    /**
     * One adapter per angle. Each shows a copy of its photo list plus one trailing blank
     * PictureInfo that serves as the add cell.
     */
    private Adapter4PhotoAdd mAdapter4Photo;// 前部照片
    private Adapter4PhotoAdd mAdapter4Photo2;// 后部照片
    private Adapter4PhotoAdd mAdapter4Photo3;// 左部照片
    private Adapter4PhotoAdd mAdapter4Photo4;// 右部照片

    /**
     * Record whether the latest pick for each angle went to the camera (true) or the album
     * (false).
     */
    private boolean mTakePicture = true;
    private boolean mTakePicture2 = true;
    private boolean mTakePicture3 = true;
    private boolean mTakePicture4 = true;

    /**
     * Chosen videos, each carrying its first-frame PictureInfo. New picker results are appended
     * rather than replacing the list, and checkParams allows one or two entries.
     */
    private List<VideoInfo> mListVideo1;
    private Adapter4VideoAdd mAdapter4Video;

    /**
     * Shared business layer used for date formatting, the plate lookup, picture saving and the
     * final record upload.
     */
    private IBusiness mBusiness = MBusinessManager.getInstance();

    /**
     * 用于存储查询到的车辆信息集合
     */
    private List<HttpResultWashCarNumBean.DataBean> carData;
    /**
     * 存储搜索出来的车牌号
     */
    private String strCarNum = "";
    /**
     * 选中车辆在列表中的位置
     */
    private int mPosition = 0;

    /**
     * Starts with an empty list so carData is non-null before any search has run; a search result
     * replaces it.
     */
    public XixiaodanAddActivity() {
        carData = new ArrayList<HttpResultWashCarNumBean.DataBean>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xixiaodan_add);
        ButterKnife.bind(this);


        // Every job field is read from the Intent before initView runs, because initView shows
        // usecardate, plate and carrier right away.
        msgid = getIntent().getStringExtra("Msgid");

        usecardate = getIntent().getLongExtra("usecardate", 0);
        // plancar and plate both read the "plate" extra, so the two match until a search changes
        // plate.
        plancar = getIntent().getStringExtra("plate");
        plate = getIntent().getStringExtra("plate");
        carrier = getIntent().getStringExtra("carrier");
        carrierid = getIntent().getStringExtra("carrierid");

        batchcode = getIntent().getStringExtra("batchcode");
        contractid = getIntent().getStringExtra("contractid");

        farmername = getIntent().getStringExtra("farmername");
        farmerid = getIntent().getStringExtra("farmerid");

        // Must follow the Intent reads above; initView formats usecardate and fills the plate and
        // carrier views from those fields.
        initView();

    }

    private void initView() {

        // Wash time is taken once here from MTimeManager and shown in minute format, e.g.
        // "2000-01-01 08:30". The same value is later sent as the pick date.
        lTime = MTimeManager.getCurrentTime(mContext);
        String timePick = mBusiness.DateLong2String("yyyy-MM-dd HH:mm", lTime);
        tvWashtime.setText(timePick);
        // A missing "usecardate" extra leaves 0, which is passed to the formatter unchanged.
        String timeUse = mBusiness.DateLong2String("yyyy-MM-dd HH:mm", usecardate);
        tvUsecartime.setText(timeUse);

        edittextCarNum.setText(plate);
        tvCarrier.setText(carrier);


        // 车辆前侧面照片
        List<PictureInfo> listPhotoShow1 = new ArrayList<PictureInfo>();
        // The real photo list is created if absent; otherwise its items are copied into the
        // display list, so the real list never holds the add cell.
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<PictureInfo>();
        } else {
            listPhotoShow1.addAll(mListPhoto1);
        }
        // The trailing blank entry is the add cell. The click listener tells it apart with
        // isLast(position), so display lists must always end with exactly one.
        listPhotoShow1.add(new PictureInfo());// 填充一个默认图片

        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(listPhotoShow1);
        gridViewPhoto.setAdapter(mAdapter4Photo);
        // Each grid gets its own listener class, because each one uses a different list, adapter
        // and request code.
        gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

        // 车辆后侧面照片
        List<PictureInfo> listPhotoShow2 = new ArrayList<PictureInfo>();
        if (mListPhoto2 == null) {
            mListPhoto2 = new ArrayList<PictureInfo>();
        } else {
            listPhotoShow2.addAll(mListPhoto2);
        }
        listPhotoShow2.add(new PictureInfo());// 填充一个默认图片

        mAdapter4Photo2 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo2.setData(listPhotoShow2);
        gridViewPhoto2.setAdapter(mAdapter4Photo2);
        gridViewPhoto2.setOnItemClickListener(new OnItemClickListener4Photo2());


        // 车辆左侧面照片
        List<PictureInfo> listPhotoShow3 = new ArrayList<PictureInfo>();
        if (mListPhoto3 == null) {
            mListPhoto3 = new ArrayList<PictureInfo>();
        } else {
            listPhotoShow3.addAll(mListPhoto3);
        }
        listPhotoShow3.add(new PictureInfo());// 填充一个默认图片

        mAdapter4Photo3 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo3.setData(listPhotoShow3);
        gridViewPhoto3.setAdapter(mAdapter4Photo3);
        gridViewPhoto3.setOnItemClickListener(new OnItemClickListener4Photo3());

        // 车辆右侧面照片
        List<PictureInfo> listPhotoShow4 = new ArrayList<PictureInfo>();
        if (mListPhoto4 == null) {
            mListPhoto4 = new ArrayList<PictureInfo>();
        } else {
            listPhotoShow4.addAll(mListPhoto4);
        }
        listPhotoShow4.add(new PictureInfo());// 填充一个默认图片

        mAdapter4Photo4 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo4.setData(listPhotoShow4);
        gridViewPhoto4.setAdapter(mAdapter4Photo4);
        gridViewPhoto4.setOnItemClickListener(new OnItemClickListener4Photo4());


        // 小视频
        List<VideoInfo> listVideoShow1 = new ArrayList<>();
        if (mListVideo1 == null) {
            mListVideo1 = new ArrayList<VideoInfo>();
        } else {
            listVideoShow1.addAll(mListVideo1);
        }
        // Same add-cell layout as the photo grids: the chosen videos followed by one blank
        // VideoInfo.
        listVideoShow1.add(new VideoInfo());// 填充一个默认图片
        mAdapter4Video = new Adapter4VideoAdd(mActivity_2);
        mAdapter4Video.setData(listVideoShow1);
        gridViewVideo.setAdapter(mAdapter4Video);
        gridViewVideo.setOnItemClickListener(new OnItemClickListener4Video());
    }

    @OnClick({R.id.imageView_left, R.id.image_customer_search, R.id.button_submit})
    public void onViewClicked(View view) {
        // A single handler serves the back arrow, the plate search icon and the submit button,
        // keyed by view id.
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.image_customer_search:
                // Runs the plate lookup on whatever text is in the plate box; the result arrives
                // as a choice dialog.
                new TaskSearchCustomer().execute();
                break;
            case R.id.button_submit:
                // Uploads start only if validation passes. checkParams also builds
                // paramDecontaMinate, which TaskSubmit later sends.
                if (checkParams()) {
                    new VideoSub().execute();
                }
                break;
        }
    }

    /**
     * First stage of submission. It uploads the video files and saves all picture lists through
     * mBusiness, then starts TaskSubmit from onPostExecute, so the record is posted only after the
     * media step has finished.
     */
    private class VideoSub extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The waiting dialog covers the whole media stage and is hidden in onPostExecute after
            // TaskSubmit has been started.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            AliOSSUtil aliOSSUtil = new AliOSSUtil();

            aliOSSUtil.init(mContext);
            List<PictureInfo> list1 = new ArrayList<>();

            // For each video, its first-frame picture is queued for the picture save, and the clip
            // itself goes straight to object storage under its file name, e.g. name "v.mp4" with
            // its local path.
            for (int i = 0; i < mListVideo1.size(); i++) {

                list1.add(mListVideo1.get(i).getFirstPic());

                aliOSSUtil.uploadFile(mListVideo1.get(i).getName(), mListVideo1.get(i).getPath());
            }
            // The first-frame pictures are saved together with the four photo lists, and then
            // UploadPicture is called once for all of them.
            mBusiness.savePictures(list1);
            mBusiness.savePictures(mListPhoto1);
            mBusiness.savePictures(mListPhoto2);
            mBusiness.savePictures(mListPhoto3);
            mBusiness.savePictures(mListPhoto4);

            mBusiness.UploadPicture();
            // Returns true whenever the background work finishes, so onPostExecute goes on to
            // start TaskSubmit.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {

                // Started from onPostExecute on the UI thread; TaskSubmit's onPreExecute shows its
                // own waiting dialog before this task hides the current one.
                new XixiaodanAddActivity.TaskSubmit().execute();
            }

            hideWaitingDialog();
        }
    }

    /**
     * Validates the collected media in a fixed order and stops at the first failure with a toast:
     * front, rear, left and right photos, then 1–2 videos, then the plate match. It fills
     * paramDecontaMinate along the way and returns true only when every check passes.
     */
    private boolean checkParams() {
        // An empty list means no photo was chosen for that side; the add cell is not counted
        // because it lives only in the display list.
        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传前部照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListPhoto2.size() == 0) {
            Toast.makeText(mBaseContext, "请上传后部照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListPhoto3.size() == 0) {
            Toast.makeText(mBaseContext, "请上传左部照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListPhoto4.size() == 0) {
            Toast.makeText(mBaseContext, "请上传右部照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListVideo1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传小视频", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The picker allows two clips per pick, but picks add up. For example, two clips picked
        // and then one more gives a size of 3, which fails here with the "at most two videos"
        // toast.
        if (mListVideo1.size() > 2) {
            Toast.makeText(mBaseContext, "最多可上传两段视频", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A new request object on each call, so values left by an earlier failed check are
        // discarded.
        paramDecontaMinate = new DecontaMinate();
        paramDecontaMinate.setMsgid(msgid);

        paramDecontaMinate.setPickdate(lTime);
        paramDecontaMinate.setCardate(usecardate);
        paramDecontaMinate.setCarrier(carrier);
        paramDecontaMinate.setCarrierid(carrierid);

        paramDecontaMinate.setRemark(editTextRemark.getText().toString());
        paramDecontaMinate.setPlate(plate);
        paramDecontaMinate.setPlancar(plancar);

        paramDecontaMinate.setBatchcode(batchcode);
        paramDecontaMinate.setContractid(contractid);
        paramDecontaMinate.setFarmername(farmername);
        paramDecontaMinate.setFarmerid(farmerid);

        // The plate in the text box must equal plate, the value from the Intent or the last
        // confirmed search row. For example, if plate is "A1" and the user types "A2" without
        // confirming a search result, submission stops with "please select a plate". A null plate
        // would throw here.
        if (!plate.equals(edittextCarNum.getText().toString())) {
            Toast.makeText(mBaseContext, "请选择车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Each angle's photo list is turned into one string by PhotoUtil and stored in its own
        // field of the request.
        String beforephoto = PhotoUtil.photosToStr(mListPhoto1);
        paramDecontaMinate.setBeforephoto(beforephoto);

        String rearphoto = PhotoUtil.photosToStr(mListPhoto2);
        paramDecontaMinate.setRearphoto(rearphoto);

        String leftphoto = PhotoUtil.photosToStr(mListPhoto3);
        paramDecontaMinate.setLeftphoto(leftphoto);

        // Only this side is guarded by NullUtil; the other sides are passed straight to
        // photosToStr.
        if (NullUtil.isNotNull(mListPhoto4)) {
            String reghtphoto = PhotoUtil.photosToStr(mListPhoto4);
            paramDecontaMinate.setReghtphoto(reghtphoto);
        } else {
            Toast.makeText(mBaseContext, "请上传小视频", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 小视频的第一帧截图

        List<PictureInfo> listPic = new ArrayList<>();

        String videoimage = "";

        int length = mListVideo1.size();
        // Collects the first-frame picture of each video so the frames can be sent as one string
        // next to the video list.
        for (int i = 0; i < length; i++) {
            listPic.add(mListVideo1.get(i).getFirstPic());
        }

        videoimage = PhotoUtil.photosToStr(listPic);

        paramDecontaMinate.setVideoimage(videoimage);

        String video = "";

        // The video list itself is serialised separately from its frames; both come from the same
        // mListVideo1, in the same order.
        video = PhotoUtil.videosToStr(mListVideo1);

        paramDecontaMinate.setVideo(video);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches picker results by request code. The video code fills mListVideo1 here, and
        // each photo code refills its file list and hands it to TaskPhoto with the matching
        // adapter. Codes with no case, such as 20 from the picture viewer, fall through unhandled.
        switch (requestCode) {
            case CHOOSE_VIDIO1:
                // A null Intent, as when the picker is cancelled, skips the case and leaves the
                // lists unchanged.
                if (data != null) {
                    showWaitingDialog(false);
                    // One date string is taken per batch and prefixed to every frame name in this
                    // result.
                    String strDate = DateUtil.getStrDateSole();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // A single retriever is reused; setDataSource switches it to each selected
                    // clip in turn.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                    for (int i = 0; i < selectList.size(); i++) {
                        VideoInfo video = new VideoInfo();
                        LocalMedia className = selectList.get(i);

                        String path = className.getPath();
                        video.setPath(path);
                        // The file name is the text after the last "/", e.g. "/sd/DCIM/a.mp4"
                        // gives "a.mp4"; a path with no "/" gives lastIndexOf -1, so the whole
                        // path is kept.
                        video.setName(path.substring(path.lastIndexOf("/") + 1));
                        retriever.setDataSource(path);

                        // With no time argument the retriever returns a representative frame,
                        // which is saved as an image and becomes the video's thumbnail.
                        Bitmap bitmap = retriever.getFrameAtTime();
                        String picPath = ScreenShot.savePic(bitmap, "VIDEOPHOTO");

                        PictureInfo picture = new PictureInfo();

                        picture.setPath(picPath);

                        // Underscores become hyphens before the last path segment is taken. For
                        // example, ".../x_y.jpg" becomes "x-y.jpg", prefixed with strDate.
                        String strName = picPath.replace("_", "-");

                        picture.setName(strDate + strName.substring(strName.lastIndexOf("/") + 1));

                        video.setFirstPic(picture);

                        // Appended, not replaced, so repeated picks add to earlier videos;
                        // checkParams enforces the limit of two.
                        mListVideo1.add(video);
                    }


                    // The grid is refreshed with a fresh copy of the list plus the add cell,
                    // keeping the add cell out of mListVideo1.
                    List<VideoInfo> listVideoShow = new ArrayList<VideoInfo>();

                    listVideoShow.addAll(mListVideo1);
                    listVideoShow.add(new VideoInfo());// 填充一个默认图片

                    Gson gson = new Gson();
                    Log.i("mListVideo1", "onActivityResult: " + gson.toJson(mListVideo1));
                    mAdapter4Video.setData(listVideoShow);
                    hideWaitingDialog();
                }
                break;
            case 6655:
                if (data != null) {
                    // The file list is cleared so only this result's files go to TaskPhoto; the
                    // request code selects both the file list and the adapter.
                    fileList1.clear();
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia className : selectList) {
                        String path = className.getPath();
                        File file = new File(path);
                        fileList1.add(file);
                    }
                    // 6655 is the code that OnItemClickListener4Photo passes to the camera and
                    // album, so front-side results land in mAdapter4Photo.
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "checkup");


                }
                break;
            case 8447:
                if (data != null) {
                    fileList2.clear();
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia className : selectList) {
                        String path = className.getPath();
                        File file = new File(path);
                        fileList2.add(file);
                    }
                    // Rear-side results, matching the code used by OnItemClickListener4Photo2.
                    new TaskPhoto().execute(requestCode, fileList2, mAdapter4Photo2, "checkup");


                }
                break;

            case 8703:
                if (data != null) {
                    fileList3.clear();
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia className : selectList) {
                        String path = className.getPath();
                        File file = new File(path);
                        fileList3.add(file);
                    }
                    // Left-side results, matching the code used by OnItemClickListener4Photo3.
                    new TaskPhoto().execute(requestCode, fileList3, mAdapter4Photo3, "checkup");


                }
                break;

            case 8959:
                if (data != null) {
                    fileList4.clear();
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                        File file = new File(path);
                        fileList4.add(file);
                    }
                    // Right-side results, matching the code used by OnItemClickListener4Photo4.
                    new TaskPhoto().execute(requestCode, fileList4, mAdapter4Photo4, "checkup");


                }
                break;

        }
    }

    /**
     * 查询车辆信息,若无法查询到，则重新输入车牌号
     *
     * @ClassName: TaskSearchCustomer
     */
    private class TaskSearchCustomer extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Server reply for the lookup, kept as a field so onPostExecute can read it on the UI
         * thread.
         */
        private HttpResultWashCarNumBean washCarNum;
        private String strParam;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The plate text is read and trimmed on the UI thread before the background step
            // starts, because doInBackground must not touch views.
            strParam = edittextCarNum.getText().toString().trim();// 获取用户输入的车牌号
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The lookup sends msgid together with the typed plate text.
            washCarNum = mBusiness.getWashCarNum(msgid, strParam);
            return NullUtil.isNotNull(washCarNum.isResult());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // carData is replaced by the new results, and both the dialog adapter and the
                // confirm button read this same list.
                carData = washCarNum.getData();// 获取查询到的车辆
                // Reset to 0 so the default selection matches the adapter's first checked radio
                // button when the user confirms without tapping a row.
                mPosition = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);
                ListView display = (ListView) layout.findViewById(R.id.list_fuzzy);
                AdapterSearch adapter = new AdapterSearch(mContext, carData);
                display.setAdapter(adapter);
                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // mPosition is written by AdapterSearch row clicks; the confirmed row
                            // then supplies plate, driver name and driver id together, which keeps
                            // the plate check in checkParams consistent.
                            String carNo = carData.get(mPosition).getPlate();

                            plate = carNo;
                            edittextCarNum.setText(plate);
                            carrier = carData.get(mPosition).getDrivername();
                            carrierid = carData.get(mPosition).getDriverid();
                            tvCarrier.setText(carrier);
                            // Reset after use so the next dialog starts from the first row again.
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // With no results, only a toast appears and the user has to edit the plate and
                // search again; the dialog is shown only when there is at least one row.
                if (carData == null || carData.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog show = builder.create();
                    show.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hides the waiting dialog even if building the dialog throws, because the catch
                // above only prints the stack trace.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Single-choice list for the search dialog. Each row shows a plate with a radio button, and a
     * tap on the row or its radio button moves the selection. The selected index is kept both
     * locally, for drawing, and in the activity's mPosition, for the confirm button.
     */
    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;
        private List<HttpResultWashCarNumBean.DataBean> listData = null;

        public AdapterSearch(Context mcontext, List<HttpResultWashCarNumBean.DataBean> listData) {
            this.mcontext = mcontext;
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row whose radio button is drawn checked. It starts at 0 like mPosition and is changed
         * together with it, so the highlight always matches what confirm will pick.
         */
        private int index = 0;

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated only when no recycled view is given; otherwise the holder stored
            // in the tag is reused.
            if (view == null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.textview_name);
                holder.phone = (TextView) view.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) view.findViewById(R.id.radiobutton_fuzzy);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final HttpResultWashCarNumBean.DataBean vo = listData.get(position);
            holder.name.setText(vo.getPlate());
            // Only the plate is shown; the second text view of the shared row layout is hidden.
            holder.phone.setVisibility(View.GONE);
            // Every bind sets the checked state explicitly, so a recycled row never keeps an old
            // check.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // Listeners are reattached on each bind so the captured position matches the current
            // row. notifyDataSetChanged redraws the rows, leaving exactly one checked.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * doInBackground does no work, so running this task only shows and then hides the waiting
     * dialog.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            hideWaitingDialog();
        }
    }

    /**
     * Second stage of submission: it sends paramDecontaMinate, which checkParams built, and
     * reports the server's result flag.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Returns the result flag from the upload response; a null response would throw here.
            return mBusiness.uploadWashCar(paramDecontaMinate).isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success, two EventBus messages are posted, a success toast is shown, and the
            // screen is closed with onBackPressed. On failure the dialog is only hidden and the
            // user stays on the form.
            if (result) {
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                Toast.makeText(mBaseContext, "洗消单提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
            // Runs in both cases so the waiting dialog never stays up after the upload ends.
            hideWaitingDialog();
        }
    }

    /**
     * Front-photo grid clicks. The add cell opens a camera/album chooser using request code 6655,
     * and any other cell opens a view/delete dialog for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The add cell's position equals the number of photos, e.g. 3 photos put it at index
            // 3. Once that reaches C_MAX_PICTURE_NUMBER, a toast is shown instead of opening the
            // chooser.
            if (mAdapter4Photo.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The file name is SystemClock.elapsedRealtime() in decimal, a dot, then
                        // the fixed suffix in the format call; successive picks get different
                        // names because the clock advances.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Camera shot written to mFilePhoto; the result comes back in
                        // onActivityResult under 6655.
                        takePhoto_new(6655, mFilePhoto.getPath());

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Album branch. It passes the current list to setPhotoCount before opening
                        // the album with the same request code.
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                // Tapped cell is an existing photo; its grid position is also its index in
                // mListPhoto1 because the add cell is last.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                alertDialog.setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo picture = mListPhoto1.get(position);
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        // The viewer is started with request code 20, which onActivityResult has
                        // no case for.
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes from the real list, then rebuilds the display list with a fresh
                        // add cell so the grid and mListPhoto1 stay in step.
                        mListPhoto1.remove(position);

                        List<PictureInfo> listPhotoShow = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();

                        if (mListPhoto1 != null) {
                            listPhotoShow.addAll(mListPhoto1);
                        }
                        listPhotoShow.add(picture);
                        mAdapter4Photo.setData(listPhotoShow);
                    }

                }).show();
            }
        }
    }

    /**
     * Rear-photo grid, same flow as the front one, using mListPhoto2, mAdapter4Photo2 and request
     * code 8447.
     */
    private class OnItemClickListener4Photo2 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo2.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture2 = true;
                        mFilePhoto2 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(8447, mFilePhoto2.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture2 = false;
                        mFilePhoto2 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        setPhotoCount(mListPhoto2);
                        getPhotoFromAlbum_new(8447);
                    }
                });
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                alertDialog.setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo picture = mListPhoto2.get(position);
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListPhoto2.remove(position);
                        List<PictureInfo> listPhotoShow = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        if (mListPhoto2 != null) {
                            listPhotoShow.addAll(mListPhoto2);
                        }
                        listPhotoShow.add(picture);
                        mAdapter4Photo2.setData(listPhotoShow);
                    }

                }).show();
            }
        }
    }

    /**
     * Left-photo grid, same flow, using mListPhoto3, mAdapter4Photo3 and request code 8703.
     */
    private class OnItemClickListener4Photo3 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo3.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture3 = true;
                        mFilePhoto3 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(8703, mFilePhoto3.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture3 = false;
                        mFilePhoto3 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        setPhotoCount(mListPhoto3);
                        getPhotoFromAlbum_new(8703);
                    }
                });
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                alertDialog.setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo picture = mListPhoto3.get(position);
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListPhoto3.remove(position);
                        List<PictureInfo> listPhotoShow = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        if (mListPhoto3 != null) {
                            listPhotoShow.addAll(mListPhoto3);
                        }
                        listPhotoShow.add(picture);
                        mAdapter4Photo3.setData(listPhotoShow);
                    }

                }).show();
            }
        }
    }

    /**
     * Right-photo grid, same flow, using mListPhoto4, mAdapter4Photo4 and request code 8959.
     */
    private class OnItemClickListener4Photo4 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo4.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture4 = true;
                        mFilePhoto4 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(8959, mFilePhoto4.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture4 = false;
                        mFilePhoto4 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        setPhotoCount(mListPhoto4);
                        getPhotoFromAlbum_new(8959);
                    }
                });
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                alertDialog.setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo picture = mListPhoto4.get(position);
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListPhoto4.remove(position);
                        List<PictureInfo> listPhotoShow = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        if (mListPhoto4 != null) {
                            listPhotoShow.addAll(mListPhoto4);
                        }
                        listPhotoShow.add(picture);
                        mAdapter4Photo4.setData(listPhotoShow);
                    }

                }).show();
            }
        }
    }

    /**
     * Video grid clicks. The add cell opens the video picker, and an existing clip offers playback
     * or deletion.
     */
    private class OnItemClickListener4Video implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

            if (mAdapter4Video.isLast(position)) {
                // The cap here is 9 cells, but the picker allows two clips per pick and
                // checkParams rejects more than two. For example, with 2 videos the add cell is at
                // index 2, so the picker opens again, and 4 videos would fail at submit. The
                // picker allows in-app recording, caps clips at 10 seconds, compresses, and
                // returns under CHOOSE_VIDIO1.
                if (position >= 9) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                // 选择小视频
                PictureSelector.create(mActivity_2)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(2)
                        .isCamera(true)
                        .videoMaxSecond(10)
                        .compress(true)
                        .forResult(CHOOSE_VIDIO1);


            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                alertDialog.setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The grid position indexes mListVideo1 directly, since the blank add cell
                        // is always last.
                        VideoInfo videoInfo = mListVideo1.get(position);
                        Gson gson = new Gson();
                        Log.i("videoInfo", "onClick: " + gson.toJson(videoInfo));
                        Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);

                        intent.putExtra("VIDEOURL", videoInfo.getPath());
                        // The player gets both the clip path and its saved first-frame image path.
                        intent.putExtra("VIDEOPHOTO", videoInfo.getFirstPic().getPath());
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the clip also drops its first-frame picture, since it is stored
                        // on the VideoInfo; the grid is then rebuilt with a new add cell.
                        mListVideo1.remove(position);

                        List<VideoInfo> listVideoShow = new ArrayList<VideoInfo>();
                        VideoInfo picture = new VideoInfo();

                        if (mListVideo1 != null) {
                            listVideoShow.addAll(mListVideo1);
                        }
                        listVideoShow.add(picture);
                        mAdapter4Video.setData(listVideoShow);
                    }

                }).show();
            }


        }
    }
}
