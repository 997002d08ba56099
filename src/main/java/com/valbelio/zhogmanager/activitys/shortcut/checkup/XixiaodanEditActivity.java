/*
 * A screen for editing an existing wash record and resubmitting it. onCreate takes a DecontaMinate
 * from the launching intent and copies its fields into members. initView fills the text views,
 * four photo grids and one video grid, each from a list that has an empty trailing item acting as
 * the "add" slot. Picker results come back through onActivityResult, keyed by the request code
 * each grid uses. On submit, checkParams validates the lists and writes them back into the record;
 * VideoSub then uploads the media and chains TaskSubmit, which sends the record. The plate can
 * only be changed through the fuzzy-search dialog built by TaskSearchCustomer and AdapterSearch,
 * which share mPosition and write plate.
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
 * 洗消单修改编辑
 */
public class XixiaodanEditActivity extends BaseActivity{

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.image_customer_search)
    ImageView imageCustomerSearch;
    @BindView(R.id.layoutCarNum)
    TextLatout layoutCarNum;
    @BindView(R.id.edittextCarNum)
    EditText edittextCarNum;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layoutSubmit)
    LinearLayout layoutSubmit;
    private Adapter4PhotoAdd mAdapter4Photo;
    private Adapter4PhotoAdd mAdapter4Photo2;
    private Adapter4PhotoAdd mAdapter4Photo3;
    private Adapter4PhotoAdd mAdapter4Photo4;
    private Adapter4VideoAdd mAdapter4Video;
    @BindView(R.id.gridViewPhoto)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.gridViewPhoto2)
    NoScrollGridview gridViewPhoto2;
    @BindView(R.id.gridViewPhoto3)
    NoScrollGridview gridViewPhoto3;
    @BindView(R.id.gridViewPhoto4)
    NoScrollGridview gridViewPhoto4;
    @BindView(R.id.gridViewVideo)
    NoScrollGridview gridViewVideo;
    @BindView(R.id.tvWashtime)
    TextView tvWashtime;
    @BindView(R.id.tvUsecartime)
    TextView tvUsecartime;
    @BindView(R.id.tvCarrier)
    TextView tvCarrier;
    @BindView(R.id.editTextRemark)
    EditText editTextRemark;
    @BindView(R.id.layoutRemark)
    EditLatout layoutRemark;

    /**
     * The record is read from the intent in onCreate, overwritten field by field in checkParams,
     * and sent as-is by TaskSubmit, so every edit has to be copied into it before submission.
     */
    private DecontaMinate paramDecontaMinate;//洗消单修改对象

    /**
     * Copies of the record's fields taken in onCreate; checkParams writes them back, so the only
     * user edits that reach the record are the remark, the plate (via the search dialog) and the
     * media lists.
     */
    private String id;
    private String msgid;
    private Long usecardate;
    private String carrier;
    private String carrierid;
    private String contractid;
    private String farmername;
    private String farmerid;
    private String remark;
    private String plate;
    private String plancar;
    private String batchcode;
    /**
     * Current time, read once in initView; it is both the wash time shown on screen and the
     * pickdate submitted, so the two always match even if the user waits before submitting.
     */
    private Long lTime;

    /**
     * Target file for the camera or album option of grid 1, recreated on each pick with a name
     * built from SystemClock.elapsedRealtime().
     */
    private File mFilePhoto;
    private File mFilePhoto2;
    private File mFilePhoto3;
    private File mFilePhoto4;
    //拍照还是取出
    private boolean mTakePicture = true;
    private boolean mTakePicture2 = true;
    private boolean mTakePicture3 = true;
    private boolean mTakePicture4 = true;

    /**
     * Shared business singleton used for the date formatting, the plate search, the picture saving
     * and the record upload.
     */
    private IBusiness mBusiness = MBusinessManager.getInstance();


    /**
     * Selected videos, each carrying its first-frame PictureInfo; unlike the adapter's list it
     * holds no trailing placeholder, so its size is the real video count that checkParams tests.
     */
    private List<VideoInfo>	mListVideo1;

    /**
     * Request code passed to the video picker and matched in onActivityResult.
     */
    public static final int CHOOSE_VIDIO1 = 991;

    private String strCarNum = "";//模糊查询使用的车牌号
    /**
     * Shared between AdapterSearch, which sets it when a row is tapped, and the dialog's confirm
     * button, which reads it; it is reset to 0 before each dialog so the first row is selected by
     * default.
     */
    private int mPosition = 0;//车牌号查询对话框用到的position

    private List<HttpResultWashCarNumBean.DataBean> carData = new ArrayList<>();//模糊查询车牌号的list

    /**
     * The launching intent must carry a DecontaMinate under the extra "data"; its fields are
     * copied into members here so that initView can display them and checkParams can write them
     * back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xixiaodan_edit);
        ButterKnife.bind(this);
        paramDecontaMinate = (DecontaMinate) getIntent().getSerializableExtra("data");

        id = paramDecontaMinate.getId();
        msgid = paramDecontaMinate.getMsgid();
        usecardate = paramDecontaMinate.getCardate();
        plancar = paramDecontaMinate.getPlancar();
        plate = paramDecontaMinate.getPlate();
        carrier = paramDecontaMinate.getCarrier();
        carrierid = paramDecontaMinate.getCarrierid();
        batchcode = paramDecontaMinate.getBatchcode();
        contractid = paramDecontaMinate.getContractid();
        farmername = paramDecontaMinate.getFarmername();
        farmerid = paramDecontaMinate.getFarmerid();
        remark = paramDecontaMinate.getRemark();


        // Runs after ButterKnife.bind, because initView writes to the bound views.
        initView();
    }

    /**
     * Fills the screen from the record. Each media grid gets a copy of its list plus one empty
     * item at the end, which the adapter's isLast treats as the add slot.
     */
    private void initView() {


        // Taken from MTimeManager rather than System time and formatted as "yyyy-MM-dd HH:mm", for
        // example 2 minutes past 9 AM shows as "... 09:02".
        lTime = MTimeManager.getCurrentTime(mContext);
        String dateTimeNow = mBusiness.DateLong2String("yyyy-MM-dd HH:mm", lTime);
        tvWashtime.setText(dateTimeNow);
        // The car-use time comes from the record and is shown read-only; checkParams submits the
        // same value unchanged.
        String dateTime = mBusiness.DateLong2String("yyyy-MM-dd HH:mm", usecardate);
        tvUsecartime.setText(dateTime);
        edittextCarNum.setText(plate);
        tvCarrier.setText(carrier);
        editTextRemark.setText(remark);



        // strToPhotos parses the stored photo string into PictureInfo items; a null result is
        // replaced by an empty list so that the size checks and removes later on do not meet null.
        mListPhoto1 = PhotoUtil.strToPhotos(paramDecontaMinate.getBeforephoto());
        if(null == mListPhoto1){
            mListPhoto1 = new ArrayList<>();
        }
        mListPhoto2 = PhotoUtil.strToPhotos(paramDecontaMinate.getRearphoto());
        if(null == mListPhoto2){
            mListPhoto3 = new ArrayList<>();
        }
        mListPhoto3 = PhotoUtil.strToPhotos(paramDecontaMinate.getLeftphoto());
        if(null == mListPhoto3){
            mListPhoto3 = new ArrayList<>();
        }
        mListPhoto4 = PhotoUtil.strToPhotos(paramDecontaMinate.getReghtphoto());
        if(null == mListPhoto4){
            mListPhoto4 = new ArrayList<>();
        }
        // The display list is a copy, not the field itself; for example two stored photos give
        // three grid items, and index 2 is the add slot.
        List<PictureInfo> photoItems = new ArrayList<>();
        if(null == mListPhoto1){
            mListPhoto1 = new ArrayList<>();
        }else{
            photoItems.addAll(mListPhoto1);
        }
        photoItems.add(new PictureInfo());
        // Each grid has its own adapter and click listener, so the four photo sides never share a
        // list.
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(photoItems);
        gridViewPhoto.setAdapter(mAdapter4Photo);
        gridViewPhoto.setOnItemClickListener(new XixiaodanEditActivity.OnItemClickListener4Photo());

        List<PictureInfo> photoItems2 = new ArrayList<>();
        if(null == mListPhoto2){
            mListPhoto2 = new ArrayList<>();
        }else{
            photoItems2.addAll(mListPhoto2);
        }
        photoItems2.add(new PictureInfo());
        mAdapter4Photo2 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo2.setData(photoItems2);
        gridViewPhoto2.setAdapter(mAdapter4Photo2);
        gridViewPhoto2.setOnItemClickListener(new XixiaodanEditActivity.OnItemClickListener4Photo2());

        List<PictureInfo> photoItems3 = new ArrayList<>();
        if(null == mListPhoto3){
            mListPhoto3 = new ArrayList<>();
        }else{
            photoItems3.addAll(mListPhoto3);
        }
        photoItems3.add(new PictureInfo());
        mAdapter4Photo3 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo3.setData(photoItems3);
        gridViewPhoto3.setAdapter(mAdapter4Photo3);
        gridViewPhoto3.setOnItemClickListener(new XixiaodanEditActivity.OnItemClickListener4Photo3());

        List<PictureInfo> photoItems4 = new ArrayList<>();
        if(null == mListPhoto4){
            mListPhoto4 = new ArrayList<>();
        }else{
            photoItems4.addAll(mListPhoto4);
        }
        photoItems4.add(new PictureInfo());
        mAdapter4Photo4= new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo4.setData(photoItems4);
        gridViewPhoto4.setAdapter(mAdapter4Photo4);
        gridViewPhoto4.setOnItemClickListener(new XixiaodanEditActivity.OnItemClickListener4Photo4());

        // The stored thumbnail string and video string are combined into VideoInfo objects, each
        // with its first picture attached, and logged as JSON.
        mListVideo1 = PhotoUtil.strToVideoshavePic(paramDecontaMinate.getVideoimage(),paramDecontaMinate.getVideo());
        Log.i("mListVideo1", "initView: mListVideo1: "+new Gson().toJson(mListVideo1));
        List<VideoInfo> videoItems1 = new ArrayList<>();
        if(null == mListVideo1){
            mListVideo1 = new ArrayList<>();
        }else{
            videoItems1.addAll(mListVideo1);
        }
        // The empty VideoInfo plays the same role as the photo placeholder: tapping it opens the
        // video picker.
        videoItems1.add(new VideoInfo());
        mAdapter4Video = new Adapter4VideoAdd(mActivity_2);
        mAdapter4Video.setData(videoItems1);
        gridViewVideo.setAdapter(mAdapter4Video);
        gridViewVideo.setOnItemClickListener(new XixiaodanEditActivity.OnItemClickListener4Video());

    }

    /**
     * Validates in a fixed order, shows a toast for the first failure and returns false; on
     * success the record is fully populated and true is returned. The record's fields are set
     * before the plate check, so a failed plate check still leaves them written.
     */
    private boolean checkParams(){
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
        // Between one and two videos are accepted; for example, two picks of two videos each give
        // four entries, which the next check rejects.
        if (mListVideo1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传小视频", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListVideo1.size() > 2) {
            Toast.makeText(mBaseContext, "最多可上传两段视频", Toast.LENGTH_SHORT).show();
            return false;
        }


        paramDecontaMinate.setId(id);
        paramDecontaMinate.setMsgid(msgid);
        // The wash time captured in initView is stored as pickdate, so the time on screen is the
        // one submitted.
        paramDecontaMinate.setPickdate(lTime);
        paramDecontaMinate.setCardate(usecardate);
        paramDecontaMinate.setCarrier(carrier);
        paramDecontaMinate.setCarrierid(carrierid);
        // The remark is read from the EditText at submit time, while the plate comes from the
        // field that only the search dialog sets.
        paramDecontaMinate.setRemark(editTextRemark.getText().toString());
        paramDecontaMinate.setPlate(plate);
        paramDecontaMinate.setPlancar(plancar);

        paramDecontaMinate.setBatchcode(batchcode);
        paramDecontaMinate.setContractid(contractid);
        paramDecontaMinate.setFarmername(farmername);
        paramDecontaMinate.setFarmerid(farmerid);

        // Typing in the plate box without confirming a search result leaves the plate field
        // unchanged, so the texts differ and submission stops; for example, a stored plate of
        // "A123" with "A12" typed in the box is rejected.
        if(!plate.equals(edittextCarNum.getText().toString())){
            Toast.makeText(mBaseContext, "请选择车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }
        //照片
        paramDecontaMinate.setBeforephoto(PhotoUtil.photosToStr(mListPhoto1));
        // Each side's list is turned back into the string format that strToPhotos reads in
        // initView.
        paramDecontaMinate.setRearphoto(PhotoUtil.photosToStr(mListPhoto2));
        paramDecontaMinate.setLeftphoto(PhotoUtil.photosToStr(mListPhoto3));
        paramDecontaMinate.setReghtphoto(PhotoUtil.photosToStr(mListPhoto4));
        //视频

        if(NullUtil.isNotNull(mListPhoto4)){
            // Thumbnails are collected in the same order as mListVideo1, so entry i of videoimage
            // belongs to entry i of video.
            List<PictureInfo> image = new ArrayList<>();
            for(int i = 0;i<mListVideo1.size();i++){
                VideoInfo videoInfo = mListVideo1.get(i);
                image.add(videoInfo.getFirstPic());
            }
            paramDecontaMinate.setVideoimage(PhotoUtil.photosToStr(image));
            paramDecontaMinate.setVideo(PhotoUtil.videosToStr(mListVideo1));
            return true;
        }else{
            Toast.makeText(mBaseContext, "请上传小视频", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Submit only starts the upload chain when checkParams has passed; the search runs in the
     * background and shows its results in a dialog.
     */
    @OnClick({R.id.image_customer_search, R.id.button_submit,R.id.imageView_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_customer_search:
                new TaskSearchCustomer().execute();
                break;
            case R.id.button_submit:
                if(checkParams()) {
                    new VideoSub().execute();
                }
                break;
            case R.id.imageView_left:
                finish();
                break;
        }
    }

    /**
     * Results are routed by request code: the four photo codes rebuild their file list and hand it
     * to TaskPhoto with the matching adapter and the tag "checkup", and the video code appends the
     * new videos. resultCode is not examined; a null data intent is what skips processing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6655:
                if (data != null) {
                    // Cleared first, so files from an earlier pick for this grid are not processed
                    // again.
                    fileList1.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                        File morePhotoF = new File(path);
                        fileList1.add(morePhotoF);
                    }
                    //异步处理

                    new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photo,"checkup");
                }
                break;
            case 8447:
                if (data != null) {
                    fileList2.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                        File morePhotoF = new File(path);
                        fileList2.add(morePhotoF);
                    }
                    //异步处理
                    new TaskPhoto().execute(requestCode,fileList2,mAdapter4Photo2,"checkup");
                }
                break;
            case 8703:
                if (data != null) {
                    fileList3.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                        File morePhotoF = new File(path);
                        fileList3.add(morePhotoF);
                    }
                    //异步处理
                    new TaskPhoto().execute(requestCode,fileList3,mAdapter4Photo3,"checkup");
                }
                break;
            case 8959:
                if (data != null) {
                    fileList4.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                        File morePhotoF = new File(path);
                        fileList4.add(morePhotoF);
                    }
                    //异步处理
                    new TaskPhoto().execute(requestCode,fileList4,mAdapter4Photo4,"checkup");
                }
                break;

            // Runs on the main thread. For each chosen video it records the path and file name,
            // grabs one frame, saves it through ScreenShot.savePic under "VIDEOPHOTO", and
            // attaches it as the first picture.
            case CHOOSE_VIDIO1:// 获取视频
                if (data != null) {
                    showWaitingDialog(false);
                    String dateSole = DateUtil.getStrDateSole();
                    List<LocalMedia> resultVideo = PictureSelector.obtainMultipleResult(data);
                    // One retriever is reused for all selected videos; setDataSource switches it
                    // to each path in turn.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    for(int qq = 0; qq < resultVideo.size();qq++){
                        VideoInfo videoInfo = new VideoInfo();
                        String path = resultVideo.get(qq).getPath();
                        videoInfo.setPath(path);
                        // The last path segment becomes the video's name, which VideoSub uses as
                        // the upload object name; for example "/sd/v/clip.mp4" gives "clip.mp4".
                        videoInfo.setName(path.substring(path.lastIndexOf("/") + 1));
                        mmr.setDataSource(path);
                        Bitmap frameAtTime = mmr.getFrameAtTime();
                        String savePic = ScreenShot.savePic(frameAtTime, "VIDEOPHOTO");
                        PictureInfo photoInfo = new PictureInfo();
                        photoInfo.setPath(savePic);
                        // The path stored for the thumbnail keeps its underscores; only the name
                        // gets hyphens plus the dateSole prefix. For example, a saved path
                        // "/p/a_b.jpg" with prefix "D" gives the name "Da-b.jpg".
                        savePic = savePic.replace("_", "-");
                        photoInfo.setName(dateSole + savePic.substring(savePic.lastIndexOf("/") + 1));
                        videoInfo.setFirstPic(photoInfo);
                        // Picks are appended rather than replaced, so the two-video cap is only
                        // enforced later, in checkParams.
                        mListVideo1.add(videoInfo);
                    }

                    // The adapter list is rebuilt from the updated field with a fresh placeholder
                    // at the end.
                    List<VideoInfo> videoItems1 = new ArrayList<>();
                    videoItems1.addAll(mListVideo1);
                    videoItems1.add(new VideoInfo());
                    Log.i("mListVideo1", "onActivityResult: "+new Gson().toJson(mListVideo1));

                    mAdapter4Video.setData(videoItems1);

                    hideWaitingDialog();
                }
                break;
        }
    }
    /**
     * 异步获取数据
     *
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Shows the waiting dialog, does no background work beyond returning true, and hides the
         * dialog again in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... buss_recordses) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bl) {
            super.onPostExecute(bl);
            if (bl) {

            }
            hideWaitingDialog();
        }
    }

    /**
     * 洗消单编辑提交
     *
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Second stage of submission, started only from VideoSub.onPostExecute, so the media
         * uploads are issued before the record is sent.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... buss_recordses) {
            // Sends the record as checkParams last wrote it; the result flag decides whether the
            // screen closes.
            return mBusiness.uploadWashCar(paramDecontaMinate).isResult();
        }

        @Override
        protected void onPostExecute(Boolean bl) {
            super.onPostExecute(bl);
            // On success, two EventBus messages (codes 1 and 2, with their tags) are posted and
            // the screen closes; on failure only the dialog is hidden and the user stays on the
            // form.
            if (bl) {
                EventBus.getDefault().post(new EventMessage(1,"breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2,"framboard_add"));
                Toast.makeText(mBaseContext, "洗消单提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
            hideWaitingDialog();
        }
    }

    /**
     * 点击选择图片后的监听
     *
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * A tap on the add slot opens the camera or the album for the front side with request code
         * 6655; a tap on a photo offers cancel, view or delete. The slot's index equals the number
         * of photos already held, so comparing it with C_MAX_PICTURE_NUMBER caps the count; for
         * example, with three photos the slot is at index 3.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int index, long id) {
            if (mAdapter4Photo.isLast(index)) {
                if (index >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The first Runnable is the camera option and the second is the album option; both
                // set the picture flag and the target file before the picker starts.
                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The name is the elapsed-realtime milliseconds plus a fixed "123"
                        // extension; for example 123456 gives "123456.123" under C_PATH_IMAGE.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        takePhoto_new(6655,mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // The current list is passed before opening the album, so the album picker
                        // knows how many photos this side already has.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Adapter positions before the slot match indices in
                                        // mListPhoto1, because the display list copies it in
                                        // order; request code 20 matches no case in
                                        // onActivityResult, so the viewer's result falls through
                                        // the switch.
                                        PictureInfo photoInfo = mListPhoto1.get(index);

                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture",photoInfo.getPath());
                                        startActivityForResult(intent,20);

                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The index is valid here because this branch is reached
                                        // only for non-slot positions; the grid is then rebuilt
                                        // with a new placeholder.
                                        mListPhoto1.remove(index);
                                        List<PictureInfo> list = new ArrayList<>();
                                        PictureInfo photoInfo1 = new PictureInfo();
                                        if(null == mListPhoto1){
                                        }else{
                                            list.addAll(mListPhoto1);
                                        }
                                        list.add(photoInfo1);
                                        mAdapter4Photo.setData(list);
                                    }
                                }).show();
            }
        }
    }

    /**
     * Rear-side grid, handled like the front one but with mListPhoto2, its own file and flag, and
     * request code 8447, so results land in the 8447 case and mAdapter4Photo2.
     */
    private class OnItemClickListener4Photo2 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int index, long id) {
            if (mAdapter4Photo2.isLast(index)) {
                if (index >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture2 = true;
                        mFilePhoto2 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // The camera result comes back under 8447 and is handled by the matching
                        // onActivityResult case.
                        takePhoto_new(8447,mFilePhoto2.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture2 = false;
                        mFilePhoto2 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // The album picker is told the rear list's current size before opening.
                        setPhotoCount(mListPhoto2);
                        getPhotoFromAlbum_new(8447);
                    }
                });
            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // View opens the rear photo at this index in
                                        // ShowPictureActivity.
                                        PictureInfo photoInfo = mListPhoto2.get(index);

                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture",photoInfo.getPath());
                                        startActivityForResult(intent,20);

                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Removes the rear photo and rebuilds the grid so that the
                                        // add slot moves back one place.
                                        mListPhoto2.remove(index);
                                        List<PictureInfo> list = new ArrayList<>();
                                        PictureInfo photoInfo1 = new PictureInfo();
                                        if(null == mListPhoto2){
                                        }else{
                                            list.addAll(mListPhoto2);
                                        }
                                        list.add(photoInfo1);
                                        mAdapter4Photo2.setData(list);
                                    }
                                }).show();
            }
        }
    }

    // 点击监听器
    private class OnItemClickListener4Photo3 implements AdapterView.OnItemClickListener {
        /**
         * Left-side grid, using mListPhoto3, mFilePhoto3, mTakePicture3 and request code 8703.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int index, long id) {
            if (mAdapter4Photo3.isLast(index)) {
                if (index >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture3 = true;
                        mFilePhoto3 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // 8703 ties this camera result to mAdapter4Photo3 in onActivityResult.
                        takePhoto_new(8703,mFilePhoto3.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture3 = false;
                        mFilePhoto3 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // The album count is taken from the left list.
                        setPhotoCount(mListPhoto3);
                        getPhotoFromAlbum_new(8703);
                    }
                });
            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the left photo at this index in
                                        // ShowPictureActivity.
                                        PictureInfo photoInfo = mListPhoto3.get(index);

                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture",photoInfo.getPath());
                                        startActivityForResult(intent,20);

                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Deletes from the left list and refreshes mAdapter4Photo3
                                        // with a trailing placeholder.
                                        mListPhoto3.remove(index);
                                        List<PictureInfo> list = new ArrayList<>();
                                        PictureInfo photoInfo1 = new PictureInfo();
                                        if(null == mListPhoto3){
                                        }else{
                                            list.addAll(mListPhoto3);
                                        }
                                        list.add(photoInfo1);
                                        mAdapter4Photo3.setData(list);
                                    }
                                }).show();
            }
        }
    }

    /**
     * Right-side grid, using mListPhoto4, mFilePhoto4, mTakePicture4 and request code 8959.
     */
    private class OnItemClickListener4Photo4 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int index, long id) {
            if (mAdapter4Photo4.isLast(index)) {
                if (index >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture4 = true;
                        mFilePhoto4 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // 8959 routes this camera result to mAdapter4Photo4.
                        takePhoto_new(8959,mFilePhoto4.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture4 = false;
                        mFilePhoto4 = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(),
                                        "123"));
                        // The album count is taken from the right list.
                        setPhotoCount(mListPhoto4);
                        getPhotoFromAlbum_new(8959);
                    }
                });
            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the right photo at this index in
                                        // ShowPictureActivity.
                                        PictureInfo photoInfo = mListPhoto4.get(index);

                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture",photoInfo.getPath());
                                        startActivityForResult(intent,20);

                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Deletes from the right list and refreshes
                                        // mAdapter4Photo4 with its add slot.
                                        mListPhoto4.remove(index);
                                        List<PictureInfo> list = new ArrayList<>();
                                        PictureInfo photoInfo1 = new PictureInfo();
                                        if(null == mListPhoto4){
                                        }else{
                                            list.addAll(mListPhoto4);
                                        }
                                        list.add(photoInfo1);
                                        mAdapter4Photo4.setData(list);
                                    }
                                }).show();
            }
        }
    }
    /**
     * 照片提交
     *
     */
    private class VideoSub extends AsyncTask<Void, Integer, Boolean> {
        /**
         * First stage of submission: uploads each video file through AliOSSUtil under its name,
         * saves the thumbnails and all four photo lists through mBusiness, then calls
         * UploadPicture. doInBackground returns true whenever it completes, so TaskSubmit follows
         * no matter how the uploads went.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            AliOSSUtil aliOSSUtil = new AliOSSUtil();
            aliOSSUtil.init(mContext);
            //视频上传
            List<PictureInfo> image = new ArrayList<>();
            // Builds the thumbnail list while uploading, one video at a time, in list order.
            for(int i = 0;i<mListVideo1.size();i++){
                VideoInfo videoInfo = mListVideo1.get(i);
                image.add(videoInfo.getFirstPic());
                aliOSSUtil.uploadFile(mListVideo1.get(i).getName(),mListVideo1.get(i).getPath());
                Log.i("doInBackground", "doInBackground: getName:"+mListVideo1.get(i).getName()+"___"+mListVideo1.get(i).getPath());
            }

            mBusiness.savePictures(image);
            //拍照上传
            mBusiness.savePictures(mListPhoto1);
            // The photo lists are passed in side order: front, rear, left, right.
            mBusiness.savePictures(mListPhoto2);
            mBusiness.savePictures(mListPhoto3);
            mBusiness.savePictures(mListPhoto4);

            // Called once, after every savePictures call, so it runs after all the images have
            // been handed over.
            mBusiness.UploadPicture();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bl) {
            super.onPostExecute(bl);
            if(bl){
                // Starts the record upload; paramDecontaMinate already holds the serialized media
                // strings from checkParams.
                new TaskSubmit().execute();
            }
            hideWaitingDialog();
        }
    }
    /**
     * 车牌号模糊查询
     *
     */
    private class TaskSearchCustomer extends AsyncTask<Void, Integer, Boolean> {
        /**
         * The search text, read on the UI thread in onPreExecute because the view cannot be read
         * from doInBackground.
         */
        private String strParam;
        private HttpResultWashCarNumBean washCarNum;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            strParam = edittextCarNum.getText().toString().trim();
        }

        @Override
        protected Boolean doInBackground(Void... buss_recordses) {
            // The search is scoped by the record's msgid and the trimmed text in the plate box.
            washCarNum = mBusiness.getWashCarNum(msgid,strParam);
            return NullUtil.isNotNull(washCarNum.isResult());
        }

        @Override
        protected void onPostExecute(Boolean bl) {
            super.onPostExecute(bl);
            try {
                // The Boolean result is not consulted; whether the dialog appears depends only on
                // the returned data list. Exceptions in building the dialog are printed, and the
                // finally block hides the waiting dialog.
                carData = washCarNum.getData();
                mPosition = 0;
                AlertDialog.Builder bui = new AlertDialog.Builder(mContext);
                TableLayout view = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                //把View对象赋给AlertDialog.Builder
                bui.setView(view);

                // The list inside the dialog uses AdapterSearch, which updates mPosition as rows
                // are tapped.
                ListView list = view.findViewById(R.id.list_fuzzy);
                AdapterSearch search = new AdapterSearch(mContext, carData);
                list.setAdapter(search);
                // 确定按钮
                bui.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    // Confirm is the only place the plate field changes; it copies the selected
                    // row's plate into both the field and the box, so the two match and
                    // checkParams' plate test passes.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Without any tap, mPosition is still 0, so the first result is taken;
                            // for example, confirming straight away on ["B1","B2"] picks "B1".
                            plate = carData.get(mPosition).getPlate();
                            edittextCarNum.setText(plate);
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // 取消按钮
                bui.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // An empty or null result shows the static_fuzzy toast instead of the dialog.
                if (null != carData && carData.size() != 0) {
                    bui.create().show();
                } else {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
    /**
     * 车牌号模糊查询适配器
     *
     */
    private class AdapterSearch extends BaseAdapter {
        /**
         * Single-choice adapter: index marks the checked row for drawing, and each tap copies the
         * same position into the outer mPosition for the confirm button.
         */
        private Context mcontext = null;
        private List<HttpResultWashCarNumBean.DataBean> listData = null;
        private int index = 0;

        /**
         * 构造方法
         *
         * @param mcontext
         * @param dentIds
         */
        public AdapterSearch(Context mcontext, List<HttpResultWashCarNumBean.DataBean> dentIds) {
            this.mcontext = mcontext;
            this.listData = dentIds;
        }

        @Override
        public int getCount() {
            // Count and items read straight from the list passed to the constructor, which is the
            // same carData list the confirm button reads.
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
         * Reuses rows through ViewHolder, shows only the plate, and checks the radio button only
         * when position equals index. A tap on the radio or on the row sets both index and
         * mPosition and redraws, so exactly one row stays checked.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy,
                        null,
                        false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView
                        .findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HttpResultWashCarNumBean.DataBean entity = listData.get(position);
            holder.name.setText(entity.getPlate());
            // The second text view is hidden, because each result row shows only a plate.
            holder.phone.setVisibility(View.GONE);
            // 默认选中单选按钮
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // 设置radioButton 监听器
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * view缓存类
         *
         */
        class ViewHolder {
            /**
             * Holds the views found once per inflated row, so recycled rows skip findViewById.
             */
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }
    /**
     * 点击选择视频后的监听
     *
     */
    private class OnItemClickListener4Video implements AdapterView.OnItemClickListener {
        /**
         * A tap on the add slot opens PictureSelector in video mode, allowing up to two per pick,
         * the camera, clips of at most 10 seconds and compression, with its result under
         * CHOOSE_VIDIO1. A tap on a video offers cancel, play or delete.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int index, long id) {
            if (mAdapter4Video.isLast(index)) {
                // A slot index of 9 or more means nine videos are already listed, far above the
                // two accepted at submit.
                if (index >= 9) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                //视频选择
                PictureSelector.create(mActivity_2)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(2)
                        .isCamera(true)
                        .videoMaxSecond(10)
                        .compress(true)
                        .forResult(CHOOSE_VIDIO1);


            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The index matches mListVideo1, because the grid copies
                                        // that list in order before the placeholder.
                                        VideoInfo videoInfo = mListVideo1.get(index);
                                        Log.i("videoInfo", "onClick: "+new Gson().toJson(videoInfo));
                                        Intent intent = new Intent(mActivity_2,VideoPlayerActivity.class);
                                        intent.putExtra("VIDEOURL",videoInfo.getPath());
                                        // The player gets the video path and the locally saved
                                        // first-frame path under the keys it reads.
                                        intent.putExtra("VIDEOPHOTO",videoInfo.getFirstPic().getPath());
                                        startActivity(intent);

                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Removing here lowers the count that checkParams tests,
                                        // so deleting surplus videos brings the count back within
                                        // the limit of two.
                                        mListVideo1.remove(index);
                                        List<VideoInfo> list = new ArrayList<>();
                                        VideoInfo videoInfo = new VideoInfo();
                                        if(null == mListVideo1){
                                        }else{
                                            list.addAll(mListVideo1);
                                        }
                                        list.add(videoInfo);
                                        mAdapter4Video.setData(list);
                                    }
                                }).show();
            }
        }
    }


}
