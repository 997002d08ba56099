/*
 * Lets the user create or edit one electrical-safety checkup made of four photo groups, two short
 * videos with cover frames and a remark. onCreate fills the shared fields either from loose intent
 * extras (add mode) or from the first CheckupBean of a serialized list (edit mode), and initView
 * builds four photo grids from them. Picked photos and videos return through onActivityResult,
 * which updates the photo lists, the video fields and the click handlers of the two video
 * thumbnails. Submitting runs checkParams and then chains VideoSub, VideoSub2 and
 * TaskUploadCheckup: the two video uploads run one after the other, VideoSub2 builds the
 * CheckupParamBean on the main thread, and the last task sends it and queues the photos in the
 * background.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.UseElectricCheckupParamItem;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.BitmapUtil;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.valbelio.zhogmanager.util.ScreenShot;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ElectricalSafetyAddActivity extends BaseActivity {
    /**
     * Business facade set in onCreate; it posts the checkup, queues pictures, returns the current
     * user and formats dates. It is null before onCreate runs.
     */
    private IBusiness mBusiness = null;


    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.textView_date)
    TextView textViewDate;
    /**
     * Date row, filled by initView from mConfigDate and shown read-only.
     */
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.textView_FeederName)
    TextView textViewFeederName;
    @BindView(R.id.layout_FeederName)
    TextLatout layoutFeederName;
    @BindView(R.id.layout_Contract)
    TextLatout layoutContract;
    /**
     * Free-text remark; initView preloads it with the stored instruction, and VideoSub2 reads its
     * current text into the item's instruction at submit time.
     */
    @BindView(R.id.tv_Remark)
    EditText tvRemark;




    /**
     * Selects the mode for the whole screen: true takes the loose intent extras, false requires
     * the "data" extra; a missing extra counts as false.
     */
    private boolean isAdd;
    /**
     * Stored pick timestamp; edit mode shows it in the date row and formats it as yyyy-MM-dd for
     * the request, while add mode only stores it.
     */
    private long Pickdate = 0;
    private String Batchcode;
    private String Farmername = "";
    /**
     * Target files for camera captures, one per photo group, each named from
     * SystemClock.elapsedRealtime() when the capture or album pick starts.
     */
    private File mFilePhoto = null, mFilePhoto2 = null, mFilePhoto3 = null, mFilePhoto4 = null;
    /**
     * Set to true before a camera capture and to false before an album pick, separately for each
     * of the four photo groups.
     */
    private boolean mTakePicture = true, mTakePicture2 = true, mTakePicture3 = true, mTakePicture4 = true;
    /**
     * Sent unchanged in the checkup item; the "" default only remains when the intent has no
     * "Msgid" extra.
     */
    private String Msgid = "";
    /**
     * Edit-mode input; only element 0 and the first entry of its item list are ever read.
     */
    private ArrayList<CheckupBean> intentdata = new ArrayList<>();
    private String instruction;
    /**
     * Id of the stored master record; it stays null in add mode and is sent as the bean id.
     */
    private String masterid;
    /**
     * Id of the stored checkup item; null in add mode and sent as the item id.
     */
    private String sonId;
    /**
     * Server error text saved by TaskUploadCheckup.doInBackground and shown as a toast when the
     * upload fails.
     */
    private String errorDesc = "";
    /**
     * Request body; VideoSub2.onPostExecute replaces it with a fully filled bean right before
     * TaskUploadCheckup reads it, so its earlier value is never sent.
     */
    private CheckupParamBean checkupParamBean=new CheckupParamBean();

    private String Contractid, Farmerid, Eventname;
    /**
     * Event type copied into the request; add mode defaults it to 0 when the extra is missing.
     */
    private int Eventtype;



    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.gridView_photo2)
    NoScrollGridview gridViewPhoto2;
    @BindView(R.id.gridView_photo3)
    NoScrollGridview gridViewPhoto3;
    @BindView(R.id.gridView_photo4)
    NoScrollGridview gridViewPhoto4;
    /**
     * Cover thumbnail for the first video; tapping it opens the video picker until a cover exists,
     * after which a play/delete dialog replaces that handler.
     */
    @BindView(R.id.img_video)
    ImageView img_video;
    @BindView(R.id.img_video2)
    ImageView img_video2;
    @BindView(R.id.layout_Submit)
    LinearLayout layoutSubmit;


    /**
     * Display configs for the three header rows, built in initView and handed to the matching
     * TextLatout views.
     */
    private MConfigText mConfigDate;
    private MConfigText mConfigFeederName;
    private MConfigText mConfigContract;


    /**
     * One adapter per photo grid; each holds a copy of its mListPhoto list plus a trailing empty
     * PictureInfo that acts as the add slot.
     */
    private Adapter4PhotoAdd mAdapter4Photo;
    private Adapter4PhotoAdd mAdapter4Photo2;
    private Adapter4PhotoAdd mAdapter4Photo3;
    private Adapter4PhotoAdd mAdapter4Photo4;

    /**
     * State of the first video: videoPhoto is the local cover path, videoUrl the local video path,
     * videoName the picked file name (set only for a video picked in this session), and
     * pName/vName the remote cover and video names that end up in the request.
     */
    private String  videoPhoto = "", videoUrl = "", videoName = "", vName = "", pName = "";
    /**
     * Same state for the second video, used by img_video2, CHOOSE_VIDIO2 and VideoSub2.
     */
    private String  videoPhoto2 = "", videoUrl2 = "", videoName2 = "", vName2 = "", pName2 = "";
    /**
     * Decoded covers shown in the two thumbnails; on result code 32 the old bitmap stays when the
     * returned cover path is empty.
     */
    private Bitmap videoPhotoBit, videoPhotoBit2;

    /**
     * Play guard: cleared when a stored video starts opening and set again after local playback or
     * after the download succeeds or fails, so repeated taps during a download are ignored.
     */
    private boolean isClick=true;
    private PopupWindow m_popupWindow_video = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, because the bound views are only found
        // once the layout is inflated, and the code below writes to textViewCaption and the video
        // thumbnails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        // Add mode takes every header value from separate extras; masterid, sonId and instruction
        // stay null.
        if (isAdd) {
            textViewCaption.setText("新增用电安全四图");
            // Pickdate defaults to 0 when the extra is absent.
            Pickdate = intent.getLongExtra("Pickdate", 0);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");

            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");

        } else {
            // Edit mode requires "data" to hold a non-empty list whose first bean has a non-empty
            // item list; otherwise the get(0) calls below throw and the screen never opens.
            textViewCaption.setText("修改用电安全四图");

            intentdata =(ArrayList<CheckupBean>) intent.getSerializableExtra("data");
            Msgid = intent.getStringExtra("Msgid");
            // All header fields come from the first bean, so later beans in the list have no
            // effect.
            masterid = intentdata.get(0).getId();
            Pickdate = intentdata.get(0).getPickdate();
            Batchcode = intentdata.get(0).getBatchcode();
            Farmername = intentdata.get(0).getFarmername();
            Contractid = intentdata.get(0).getContractid();
            Farmerid = intentdata.get(0).getFarmerid();
            Eventtype = intentdata.get(0).getEventtype();
            Eventname = intentdata.get(0).getEventname();
            // The item id and remark come from the first item and are sent back on submit, so the
            // server record is updated rather than a new item being added.
            sonId = intentdata.get(0).getUecheckupItemList().get(0).getId();
            instruction = intentdata.get(0).getUecheckupItemList().get(0).getInstruction();

            // The stored photo string is turned back into a list (photosToStr in VideoSub2 does
            // the reverse); a null result becomes an empty list so checkParams can call size().
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getUecheckupItemList().get(0).getBlackoutphoto());
            if (mListPhoto1 == null) {
                mListPhoto1 = new ArrayList<PictureInfo>();
            }
            // Generator photos; initView also swaps a null mListPhoto2 for an empty list before
            // any size check runs.
            mListPhoto2 = PhotoUtil.strToPhotos(intentdata.get(0).getUecheckupItemList().get(0).getDynamophoto());
            if (mListPhoto2 == null) {
                mListPhoto3 = new ArrayList<PictureInfo>();
            }
            mListPhoto3 = PhotoUtil.strToPhotos(intentdata.get(0).getUecheckupItemList().get(0).getDistributionphoto());
            if (mListPhoto3 == null) {
                mListPhoto3 = new ArrayList<PictureInfo>();
            }
            mListPhoto4 = PhotoUtil.strToPhotos(intentdata.get(0).getUecheckupItemList().get(0).getAtomizerphoto());
            if (mListPhoto4 == null) {
                mListPhoto4 = new ArrayList<PictureInfo>();
            }

            // Stored cover name and video reference of the first video; pName decides below
            // whether a stored video exists.
            pName = intentdata.get(0).getUecheckupItemList().get(0).getBlackoutfirstpic();
            vName = intentdata.get(0).getUecheckupItemList().get(0).getBlackoutvideo();


            // Same stored pair for the second video.
            pName2 = intentdata.get(0).getUecheckupItemList().get(0).getDynamofirstpic();
            vName2 = intentdata.get(0).getUecheckupItemList().get(0).getDynamovideo();


            // Only a stored cover enables the play dialog; vName is cut to the text after its last
            // "/", for example "dir/5000.mp4" becomes "5000.mp4", and a value with no "/" stays
            // whole because lastIndexOf returns -1 and substring(0) is used.
            if (NullUtil.isNotNull(pName)) {
                vName = vName.substring(vName.lastIndexOf("/")+1);
                Log.d("onPostExecute", "onPostExecute: " + PhotoUtil.photo2PhotoUrl(pName));
                // Loads the stored cover from the URL that PhotoUtil builds from its name.
                Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(pName)).into(img_video);

                // This listener replaces the one ButterKnife attached for R.id.img_video, since a
                // view keeps only one click listener; after this, a tap opens the dialog instead
                // of the picker.
                img_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(ElectricalSafetyAddActivity.this)
                                .setTitle(getString(R.string.alert_title_prompt))
                                .setMessage(getString(R.string.alert_message_photo))
                                .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }
                                )
                                .setNeutralButton("播放", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                                // The isClick guard blocks a second play or download
                                                // for this video while one is already running.
                                                if (isClick) {
                                                    isClick = false;
                                                    // Local cache path: external storage, then DCIM,
                                                    // then the bare video name; a video downloaded
                                                    // earlier is played from there without going to OSS
                                                    // again.
                                                    final String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + vName.substring(vName.lastIndexOf("/")+1);
                                                    if (FileUtil.fileIsExists(path)) {
                                                        Intent mIntent= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        mIntent.putExtra("VIDEOURL", path);
                                                        mIntent.putExtra("VIDEOPHOTO",PhotoUtil.photo2PhotoUrl(pName));
                                                        startActivity(mIntent);
                                                        isClick = true;
                                                    } else {
                                                        // When no cached copy exists, the object named by
                                                        // the bare video name is fetched from OSS into the
                                                        // same path and played once the download succeeds.
                                                        AliOSSUtil ad = new AliOSSUtil();
                                                        ad.init(mContext);

                                                        ad.downloadFile(vName.substring(vName.lastIndexOf("/")+1), path, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                            @Override
                                                            public void onSuccess(GetObjectRequest request, GetObjectResult result) {

                                                                // The downloaded stream is written to the cache path
                                                                // before the player starts, so the player and later
                                                                // taps find the file.
                                                                FileUtil.saveFile(result.getObjectContent(), path);


                                                                Intent mIntent4= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                                mIntent4.putExtra("VIDEOURL", path);
                                                                mIntent4.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(pName));
                                                                startActivity(mIntent4);
                                                                isClick = true;
                                                            }

                                                            @Override
                                                            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                // A failed download only releases the guard, with no
                                                                // message, so the user can tap play again.
                                                                isClick = true;
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                )
                                .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Deleting puts the placeholder back and clears
                                                // pName, vName and videoPhoto, so checkParams
                                                // rejects the submit until a new video is picked.
                                                Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video);
                                                videoPhoto = "";
                                                pName = "";
                                                vName = "";
                                                // The thumbnail goes back to opening the video
                                                // picker for slot 1.
                                                img_video.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startChooseVideo(1);
                                                    }
                                                });
                                            }
                                        }
                                )
                                .show();
                    }
                });
            }

            // Second video, same flow: the stored cover enables a play dialog that uses the DCIM
            // cache or an OSS download, and delete clears pName2, vName2 and videoPhoto2.
            if (NullUtil.isNotNull(pName2)) {
                vName2 = vName2.substring(vName2.lastIndexOf("/")+1);
                Log.d("onPostExecute", "onPostExecute: " + PhotoUtil.photo2PhotoUrl(pName2));
                Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(pName2)).into(img_video2);

                img_video2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(ElectricalSafetyAddActivity.this)
                                .setTitle(getString(R.string.alert_title_prompt))
                                .setMessage(getString(R.string.alert_message_photo))
                                .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }
                                )
                                .setNeutralButton("播放", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Uses the same isClick flag as the first video, so
                                                // only one of the two videos can be opening at any
                                                // moment.
                                                if (isClick) {
                                                    isClick = false;
                                                    // Cache path built from the bare second video name,
                                                    // as for the first video.
                                                    final  String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + vName2.substring(vName2.lastIndexOf("/")+1);
                                                    if (FileUtil.fileIsExists(path)) {
                                                        Intent mIntent= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        mIntent.putExtra("VIDEOURL", path);
                                                        mIntent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(pName2));
                                                        startActivity(mIntent);
                                                        isClick = true;
                                                    } else {
                                                        AliOSSUtil ad = new AliOSSUtil();
                                                        ad.init(mContext);

                                                        ad.downloadFile(vName2.substring(vName2.lastIndexOf("/")+1), path, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                            @Override
                                                            public void onSuccess(GetObjectRequest request, GetObjectResult result) {


                                                                FileUtil.saveFile(result.getObjectContent(), path);
                                                                Intent mIntent4= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                                mIntent4.putExtra("VIDEOURL", path);
                                                                mIntent4.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(pName2));
                                                                startActivity(mIntent4);
                                                                isClick = true;
                                                            }

                                                            @Override
                                                            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                // Releases the guard after a failed download so play
                                                                // can be tried again.
                                                                isClick = true;
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                )
                                .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Resets the second thumbnail and its stored names
                                                // so checkParams asks for a new generator video.
                                                Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video2);
                                                videoPhoto2 = "";
                                                pName2 = "";
                                                vName2 = "";
                                                img_video2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startChooseVideo(2);
                                                    }
                                                });
                                            }
                                        }
                                )
                                .show();
                    }
                });
            }


        }

        /*初始化控件*/
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /*填充*/

    private void initView() {
        // Current time from MTimeManager; only add mode shows it.
        Long date = MTimeManager.getCurrentTime(mContext);
        mConfigDate = new MConfigText();
        // The date row is neither focusable nor editable, so the user cannot change the date.
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);

        if (isAdd) {


            // A new record shows the current time; an edited record shows its stored pick date.
            mConfigDate.setView(0, date);
        } else {

            mConfigDate.setView(0, Pickdate);
        }
        // Feeder name and batch code are shown as given; in add mode either can be null when its
        // extra is missing.
        layoutDate.setConfig(mConfigDate);
        mConfigFeederName = new MConfigText();
        mConfigFeederName.setView(Farmername);
        layoutFeederName.setConfig(mConfigFeederName);
        mConfigContract = new MConfigText();
        mConfigContract.setView(Batchcode);
        layoutContract.setConfig(mConfigContract);

        // instruction is null in add mode, which leaves the remark box empty.
        tvRemark.setText(instruction);


        /*第一张图*/
        List<PictureInfo> listPhoto = new ArrayList<>();
        // A null list is replaced here so the click listeners and checkParams can use it directly.
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<>();
        } else {
            listPhoto.addAll(mListPhoto1);
        }
        listPhoto.add(new PictureInfo());
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(listPhoto);
        gridViewPhoto.setAdapter(mAdapter4Photo);
        gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
        /*第二张图*/
        List<PictureInfo> listPhoto2 = new ArrayList<>();
        if (mListPhoto2 == null) {
            mListPhoto2 = new ArrayList<>();
        } else {
            listPhoto2.addAll(mListPhoto2);
        }
        listPhoto2.add(new PictureInfo());
        mAdapter4Photo2 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo2.setData(listPhoto2);
        gridViewPhoto2.setAdapter(mAdapter4Photo2);
        gridViewPhoto2.setOnItemClickListener(new OnItemClickListener4Photo2());
        /*第三张图*/
        List<PictureInfo> listPhoto3 = new ArrayList<>();
        if (mListPhoto3 == null) {
            mListPhoto3 = new ArrayList<>();
        } else {
            listPhoto3.addAll(mListPhoto3);
        }
        listPhoto3.add(new PictureInfo());
        mAdapter4Photo3 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo3.setData(listPhoto3);
        gridViewPhoto3.setAdapter(mAdapter4Photo3);
        gridViewPhoto3.setOnItemClickListener(new OnItemClickListener4Photo3());
        /*第四张图*/
        List<PictureInfo> listPhoto4 = new ArrayList<>();
        if (mListPhoto4 == null) {
            mListPhoto4 = new ArrayList<>();
        } else {
            listPhoto4.addAll(mListPhoto4);
        }
        listPhoto4.add(new PictureInfo());
        mAdapter4Photo4 = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo4.setData(listPhoto4);
        gridViewPhoto4.setAdapter(mAdapter4Photo4);
        gridViewPhoto4.setOnItemClickListener(new OnItemClickListener4Photo4());



    }


    /**
     * 判断参数
     *
     * @return 是否正确
     */
    private boolean checkParams() {


        // Checks run in a fixed order and stop at the first failure with a toast: photo 1, video
        // 1, photo 2, video 2, photo 3, photo 4.
        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传断电报警器图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A video counts as present when either a stored cover name (pName) or a newly picked
        // cover path (videoPhoto) exists; for example a stored video deleted in the dialog leaves
        // both empty and fails here.
        if (NullUtil.isNull(pName)&&NullUtil.isNull(videoPhoto)) {
            Toast.makeText(mBaseContext, "请上传断电报警器视频", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (mListPhoto2.size() == 0) {
            Toast.makeText(mBaseContext, "请上传发电机图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Same rule for the generator video, using pName2 and videoPhoto2.
        if (NullUtil.isNull(pName2)&&NullUtil.isNull(videoPhoto2)) {
            Toast.makeText(mBaseContext, "请上传发电机视频", Toast.LENGTH_SHORT).show();
            return false;
        }



        // The third and fourth groups need at least one photo but have no video.
        if (mListPhoto3.size() == 0) {
            Toast.makeText(mBaseContext, "请上传配电箱图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListPhoto4.size() == 0) {
            Toast.makeText(mBaseContext, "请上传雾化器图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /*单机事件*/
    @OnClick({R.id.button_submit, R.id.imageView_left, R.id.img_video, R.id.img_video2})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.button_submit:
                // The button is disabled before validation so a second tap cannot start another
                // submit chain; it is enabled again here on failure, or in
                // TaskUploadCheckup.onPostExecute after the upload ends.
                buttonSubmit.setFocusable(false);
                buttonSubmit.setEnabled(false);
                if (checkParams()) {
                    // Starts the chain VideoSub, then VideoSub2, then TaskUploadCheckup; each step
                    // starts the next from its onPostExecute.
                    new VideoSub().execute();
                } else {
                    buttonSubmit.setFocusable(true);
                    buttonSubmit.setEnabled(true);
                }
                break;

            case R.id.imageView_left:
                onBackPressed();
                break;


            // This ButterKnife path only runs while the thumbnail still has its bound listener,
            // that is, before any cover handler replaces it.
            case R.id.img_video:
                startChooseVideo(1);

                break;
            case R.id.img_video2:
                startChooseVideo(2);

                break;
        }
    }

    /**
     * Request codes for the two video pickers; onActivityResult matches them in its last switch.
     */
    public static final int CHOOSE_VIDIO1 = 991;
    public static final int CHOOSE_VIDIO2 = 992;

    /**
     * Opens a single-choice video picker with the camera allowed, a 10-second limit and
     * compression on; values other than 1 and 2 do nothing.
     */
    private void startChooseVideo(int req) {
        // 从相册选择或录制一个10秒以内的视频
        switch (req) {
            case 1:
                PictureSelector.create(ElectricalSafetyAddActivity.this)
                        .openGallery(  PictureMimeType.ofVideo()  )
                        .maxSelectNum(1)
                        .isCamera(true)
                        .videoMaxSecond(10)
                        .compress(true)
                        .forResult(CHOOSE_VIDIO1);
                break;


            case 2:

                PictureSelector.create(ElectricalSafetyAddActivity.this)
                        .openGallery(  PictureMimeType.ofVideo()  )
                        .maxSelectNum(1)
                        .isCamera(true)
                        .videoMaxSecond(10)
                        .compress(true)
                        .forResult(CHOOSE_VIDIO2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent blocks follow: the photo codes, the result code 32 video hand-back,
        // and the picker video codes; each request code matches at most one of them.
        super.onActivityResult(requestCode, resultCode, data);

        // 四组图片各自的请求码
        try {
            // These request codes are the ones passed to takePhoto_new and getPhotoFromAlbum_new
            // by the four grid listeners; a null data, for example after a cancel, leaves the
            // lists unchanged.
            switch (requestCode) {
                case 6655:

                    if (data != null) {
                        // The shared file list is cleared first so TaskPhoto gets only the files
                        // from this pick, together with the request code, the group's adapter and
                        // the "checkup" label.
                        fileList1.clear();
                        final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : selectList) {
                            String path = localMedia.getPath();
                            fileList1.add(new File(path));
                        }
                        new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "checkup");
                    }
                    break;
                // Generator photos, with the same handling through fileList2 and mAdapter4Photo2.
                case 8447:

                    if (data != null) {

                        fileList2.clear();
                        final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : selectList) {
                            String path = localMedia.getPath();
                            fileList2.add(new File(path));
                        }
                        new TaskPhoto().execute(requestCode, fileList2, mAdapter4Photo2, "checkup");

                    }
                    break;
                // Distribution-box photos, using fileList3 and mAdapter4Photo3.
                case 8703:

                    if (data != null) {
                        fileList3.clear();
                        final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : selectList) {
                            String path = localMedia.getPath();
                            fileList3.add(new File(path));
                        }
                        new TaskPhoto().execute(requestCode, fileList3, mAdapter4Photo3, "checkup");
                    }
                    break;
                // Atomizer photos, using fileList4 and mAdapter4Photo4.
                case 8959:

                    if (data != null) {
                        fileList4.clear();
                        final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : selectList) {
                            String path = localMedia.getPath();
                            fileList4.add(new File(path));
                        }
                        new TaskPhoto().execute(requestCode, fileList4, mAdapter4Photo4, "checkup");

                    }
                    break;

            }




        } catch (Exception e) {
            // An exception in the photo branch is only logged, so the video blocks below still run
            // for the same result.
            e.printStackTrace();
        }

        // Result code 32 carries a recorded video back in extras: the cover path, the video path
        // and the file name; request 25 fills the first video slot and 33 the second.
        if (resultCode == 32) {
            switch (requestCode) {
                case 25:
                    videoPhoto = data.getStringExtra("VIDEOPHOTO");
                    videoUrl = data.getStringExtra("VIDEOURL");
                    videoName = data.getStringExtra("VIDEONAME");
                    Log.i("videoPhotovideoPhoto", "onActivityResult: " + videoPhoto);
                    // The cover file is decoded only when a path came back; an empty path keeps
                    // the earlier bitmap in videoPhotoBit.
                    if (videoPhoto != null && !"".equals(videoPhoto))
                        videoPhotoBit = BitmapUtil.getBitmapFromSDCard(videoPhoto);
                    if (videoPhotoBit != null) {
                        img_video.setImageBitmap(videoPhotoBit);
                        // Playback in this dialog uses the local videoUrl directly, with no cache
                        // lookup or download.
                        img_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new AlertDialog.Builder(ElectricalSafetyAddActivity.this)
                                        .setTitle(getString(R.string.alert_title_prompt))
                                        .setMessage(getString(R.string.alert_message_photo))
                                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        )
                                        .setNeutralButton("播放", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent mIntent= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        mIntent.putExtra("VIDEOURL", videoUrl);
                                                        mIntent.putExtra("VIDEOPHOTO", videoPhoto);
                                                        startActivity(mIntent);
                                                    }
                                                }
                                        )
                                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video);
                                                        // Clearing videoName makes VideoSub skip the upload,
                                                        // and clearing videoPhoto makes checkParams fail
                                                        // unless a stored pName remains.
                                                        videoPhoto = "";
                                                        videoName = "";
                                                        img_video.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startChooseVideo(1);
                                                            }
                                                        });
                                                    }
                                                }
                                        )
                                        .show();
                            }
                        });
                    }
                    break;
                case 33:
                    // Same hand-back for the second video slot.
                    videoPhoto2 = data.getStringExtra("VIDEOPHOTO");
                    videoUrl2 = data.getStringExtra("VIDEOURL");
                    videoName2 = data.getStringExtra("VIDEONAME");
                    if (videoPhoto2 != null && !"".equals(videoPhoto2))
                        videoPhotoBit2 = BitmapUtil.getBitmapFromSDCard(videoPhoto2);
                    if (videoPhotoBit2 != null) {
                        img_video2.setImageBitmap(videoPhotoBit2);
                        img_video2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new AlertDialog.Builder(ElectricalSafetyAddActivity.this)
                                        .setTitle(getString(R.string.alert_title_prompt))
                                        .setMessage(getString(R.string.alert_message_photo))
                                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        )
                                        .setNeutralButton("播放", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent mIntent= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        mIntent.putExtra("VIDEOURL", videoUrl2);
                                                        mIntent.putExtra("VIDEOPHOTO", videoPhoto2);
                                                        startActivity(mIntent);
                                                    }
                                                }
                                        )
                                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video2);
                                                        // Clears the second slot's cover path and name so
                                                        // VideoSub2 uploads nothing for it.
                                                        videoPhoto2 = "";
                                                        videoName2 = "";
                                                        img_video2.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startChooseVideo(2);
                                                            }
                                                        });
                                                    }
                                                }
                                        )
                                        .show();
                            }
                        });


                    }
                    break;
            }
        }


        // Picker results for the two video slots; the retriever and cover steps run even when the
        // video block above has already handled the same result.
        switch (requestCode) {
            case CHOOSE_VIDIO1:
                if (data != null) {
                    // Only the first selected video is used, since the picker allows one; its file
                    // name after the last "/" becomes videoName, which later tells VideoSub to
                    // upload.
                    videoUrl = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);

                    // 取视频第一帧作为封面
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoUrl);
                    videoPhotoBit = media.getFrameAtTime();
                    // The cover is written to a file whose path goes into videoPhoto; checkParams
                    // accepts it as proof of a video, and VideoSub2 queues it as the cover
                    // picture.
                    videoPhoto = ScreenShot.savePic(videoPhotoBit, "VIDEOPHOTO");
                    Log.i("videoPhotovideoPhoto", "onActivityResult: " + videoPhoto);
                    // The play/delete dialog is installed only when a frame could be read; without
                    // one the thumbnail keeps its previous handler.
                    if (videoPhotoBit != null) {
                        img_video.setImageBitmap(videoPhotoBit);
                        img_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new AlertDialog.Builder(ElectricalSafetyAddActivity.this)
                                        .setTitle(getString(R.string.alert_title_prompt))
                                        .setMessage(getString(R.string.alert_message_photo))
                                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        )
                                        .setNeutralButton("播放", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent mIntent= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        mIntent.putExtra("VIDEOURL", videoUrl);
                                                        mIntent.putExtra("VIDEOPHOTO", videoPhoto);
                                                        startActivity(mIntent);
                                                    }
                                                }
                                        )
                                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video);
                                                        // Delete clears the cover and name of the new video
                                                        // but leaves videoUrl, so a later pick simply
                                                        // overwrites it.
                                                        videoPhoto = "";
                                                        videoName = "";
                                                        img_video.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startChooseVideo(1);
                                                            }
                                                        });
                                                    }
                                                }
                                        )
                                        .show();
                            }
                        });
                    }
                }
                break;
            case CHOOSE_VIDIO2:
                if (data != null) {
                    // Same pick, frame and cover flow for the second video slot.
                    videoUrl2 = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    videoName2 = videoUrl2.substring(videoUrl2.lastIndexOf("/") + 1);

                    // 取视频第一帧作为封面
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoUrl2);
                    videoPhotoBit2 = media.getFrameAtTime();
                    // The second cover is saved with the same "VIDEOPHOTO" tag as the first; each
                    // call returns its own path, stored in videoPhoto2.
                    videoPhoto2 = ScreenShot.savePic(videoPhotoBit2, "VIDEOPHOTO");

                    if (videoPhotoBit2 != null) {
                        img_video2.setImageBitmap(videoPhotoBit2);
                        img_video2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new AlertDialog.Builder(ElectricalSafetyAddActivity.this)
                                        .setTitle(getString(R.string.alert_title_prompt))
                                        .setMessage(getString(R.string.alert_message_photo))
                                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        )
                                        .setNeutralButton("播放", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent mIntent= new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        mIntent.putExtra("VIDEOURL", videoUrl2);
                                                        mIntent.putExtra("VIDEOPHOTO", videoPhoto2);
                                                        startActivity(mIntent);
                                                    }
                                                }
                                        )
                                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video2);
                                                        videoPhoto2 = "";
                                                        videoName2 = "";
                                                        img_video2.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startChooseVideo(2);
                                                            }
                                                        });
                                                    }
                                                }
                                        )
                                        .show();
                            }
                        });
                    }
                }
                break;
        }


    }

    /**
     * Handles taps in the first photo grid: the add slot starts a capture or album pick, and any
     * other item opens a show/delete dialog.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            // isLast marks the trailing add slot, whose position equals the number of photos.
            if (mAdapter4Photo.isLast(position))// 最后一项图片，照相。
            {
                // With N photos the add slot sits at position N, so adding is refused once N
                // reaches C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showOption4Picture(parent, new Runnable() // 照相功能实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture = true;
                                    // The file name is the elapsed time formatted with "%d.%s";
                                    // for example 5000 gives "5000.123" under
                                    // MSystemSetting.C_PATH_IMAGE.
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));

                                    // 6655 is the request code that onActivityResult matches for
                                    // the first photo group.
                                    takePhoto_new(6655, mFilePhoto.getPath());
                                }
                            }, new Runnable() // 相册添加实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture = false;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    // The current photo list is handed to setPhotoCount before the
                                    // album opens with the same request code.
                                    setPhotoCount(mListPhoto1);
                                    getPhotoFromAlbum_new(6655);
                                }
                            }
                    );
                }

            } else {
                // Items before the add slot are real photos, and their grid positions equal their
                // indices in mListPhoto1, which the dialog buttons rely on.
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        )
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto1.get(position);
                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture", picture.getPath());
                                        // Request code 20 matches no case in onActivityResult, so
                                        // returning from the viewer changes nothing.
                                        startActivityForResult(intent, 20);
                                    }
                                }
                        )
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The photo is removed from the saved list, then the
                                        // adapter gets a new copy with a new trailing add slot so
                                        // the grid and list stay in step.
                                        mListPhoto1.remove(position);
                                        List<PictureInfo> listPhoto = new ArrayList<>();
                                        PictureInfo picture = new PictureInfo();
                                        if (mListPhoto1 != null) {
                                            listPhoto.addAll(mListPhoto1);
                                        }
                                        listPhoto.add(picture);
                                        mAdapter4Photo.setData(listPhoto);
                                    }
                                }
                        ).show();
            }
        }
    }

    /**
     * Second grid listener; it uses mListPhoto2, mAdapter4Photo2 and request code 8447 in the same
     * way.
     */
    private class OnItemClickListener4Photo2 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo2.isLast(position))// 最后一项图片，照相。
            {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showOption4Picture(parent, new Runnable() // 照相功能实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture2 = true;
                                    mFilePhoto2 = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    // 8447 routes the capture back to the generator-photo case in
                                    // onActivityResult.
                                    takePhoto_new(8447, mFilePhoto2.getPath());
                                }
                            }, new Runnable() // 相册添加实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture2 = false;
                                    mFilePhoto2 = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    setPhotoCount(mListPhoto2);
                                    // The album pick uses the same 8447 code, so both sources end
                                    // up in fileList2.
                                    getPhotoFromAlbum_new(8447);
                                }
                            }
                    );
                }

            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        )
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto2.get(position);
                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture", picture.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                }
                        )
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the generator photo at the tapped index and
                                        // rebuilds the grid with its add slot.
                                        mListPhoto2.remove(position);
                                        List<PictureInfo> listPhoto2 = new ArrayList<>();
                                        PictureInfo picture = new PictureInfo();
                                        if (mListPhoto2 != null) {
                                            listPhoto2.addAll(mListPhoto2);
                                        }
                                        listPhoto2.add(picture);
                                        mAdapter4Photo2.setData(listPhoto2);
                                    }
                                }
                        ).show();
            }
        }
    }

    /**
     * Third grid listener, working on mListPhoto3, mAdapter4Photo3 and request code 8703.
     */
    private class OnItemClickListener4Photo3 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo3.isLast(position))// 最后一项图片，照相。
            {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showOption4Picture(parent, new Runnable() // 照相功能实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture3 = true;
                                    mFilePhoto3 = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    // 8703 routes the capture to the distribution-box case in
                                    // onActivityResult.
                                    takePhoto_new(8703, mFilePhoto3.getPath());

                                }
                            }, new Runnable() // 相册添加实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture3 = false;
                                    mFilePhoto3 = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    setPhotoCount(mListPhoto3);
                                    getPhotoFromAlbum_new(8703);
                                }
                            }
                    );
                }

            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        )
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto3.get(position);
                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture", picture.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                }
                        )
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removing by position is valid because this grid's photo
                                        // positions match mListPhoto3 indices.
                                        mListPhoto3.remove(position);
                                        List<PictureInfo> listPhoto3 = new ArrayList<>();
                                        PictureInfo picture = new PictureInfo();
                                        if (mListPhoto3 != null) {
                                            listPhoto3.addAll(mListPhoto3);
                                        }
                                        listPhoto3.add(picture);
                                        mAdapter4Photo3.setData(listPhoto3);
                                    }
                                }
                        ).show();
            }
        }
    }

    /**
     * Fourth grid listener, working on mListPhoto4, mAdapter4Photo4 and request code 8959.
     */
    private class OnItemClickListener4Photo4 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo4.isLast(position))// 最后一项图片，照相。
            {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showOption4Picture(parent, new Runnable() // 照相功能实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture4 = true;
                                    mFilePhoto4 = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    // 8959 routes the capture to the atomizer case in
                                    // onActivityResult.
                                    takePhoto_new(8959, mFilePhoto4.getPath());

                                }
                            }, new Runnable() // 相册添加实现
                            {
                                @Override
                                public void run() {
                                    mTakePicture4 = false;
                                    mFilePhoto4 = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                            "%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    setPhotoCount(mListPhoto4);
                                    getPhotoFromAlbum_new(8959);
                                }
                            }
                    );
                }

            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        )
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto4.get(position);
                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture", picture.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                }
                        )
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the atomizer photo and rebuilds the adapter list
                                        // with its trailing add slot.
                                        mListPhoto4.remove(position);
                                        List<PictureInfo> listPhoto4 = new ArrayList<>();
                                        PictureInfo picture = new PictureInfo();
                                        if (mListPhoto4 != null) {
                                            listPhoto4.addAll(mListPhoto4);
                                        }
                                        listPhoto4.add(picture);
                                        mAdapter4Photo4.setData(listPhoto4);
                                    }
                                }
                        ).show();
            }
        }
    }



    /*提交检查数据*/
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Last step of the submit chain; the waiting dialog stays up until onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            HttpResultBase httpResultBase = null;
            try {

                // The checkup is posted first; only when the server accepts it are the four photo
                // lists queued and UploadPicture started, so rejected data never sends its photos.
                httpResultBase = mBusiness.uploadCheckupSafe(checkupParamBean);
                if (httpResultBase.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.savePictures(mListPhoto2);
                    mBusiness.savePictures(mListPhoto3);
                    mBusiness.savePictures(mListPhoto4);
                    mBusiness.UploadPicture();
                }
                // Any returned error text is kept; if the call throws, errorDesc keeps its
                // previous value and the task returns false.
                errorDesc = httpResultBase.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Success needs a non-null response that reports success; an exception or a rejection
            // gives false.
            return httpResultBase != null && httpResultBase.isResult();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {

                // Two EventMessages tell subscribers that board data changed, then RESULT_OK
                // reaches the opening screen before this one finishes.
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();

                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();

            }

            // The submit button is enabled again and the dialog hidden on both outcomes, so a
            // failed submit can be retried.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * First submit step: uploads the newly picked first video in the background, then starts
     * VideoSub2 from the main thread.
     */
    private class VideoSub extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only a video picked in this session has a videoName; a stored video keeps the pName
            // and vName read in onCreate.
            if (NullUtil.isNotNull(videoName)) {
                AliOSSUtil ad = new AliOSSUtil();
                ad.init(mContext);
                // Derives the remote names from the file name; for example "5000.123" gives pName
                // "5000.png" and vName "5000.mp4", while "clip_01.mp4" gives pName "clip-01.png"
                // and vName "clip_01.mp4".
                pName = videoName.replace(".123", ".png");
                pName = pName.replace("_", "-");
                pName = pName.replace(".mp4", ".png");
                vName = videoName.replace(".123", ".mp4");

                // The local file at videoUrl is uploaded under vName, the same name that VideoSub2
                // appends to the video host.
                ad.uploadFile(vName, videoUrl);
            }
            // Returns true on every path, so the chain moves on even when no video was uploaded.
            return true;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Starting VideoSub2 here means its work begins only after this upload call has
            // returned.
            new VideoSub2().execute();
        }
    }

    /**
     * Second submit step: uploads the second video, then builds the request on the main thread and
     * starts TaskUploadCheckup.
     */
    private class VideoSub2 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Same naming rule as VideoSub, applied to the second slot's fields.
            if (NullUtil.isNotNull(videoName2)) {
                AliOSSUtil ad = new AliOSSUtil();
                ad.init(mContext);
                pName2 = videoName2.replace(".123", ".png");
                pName2 = pName2.replace("_", "-");
                pName2 = pName2.replace(".mp4", ".png");
                vName2 = videoName2.replace(".123", ".mp4");

                ad.uploadFile(vName2, videoUrl2);
            }
            return true;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);


            // The current user's app id is stamped on each queued cover picture.
            UserInfo currentUser = mBusiness.GetUserInfo();



            // A non-empty vName, set for a stored video or one uploaded in VideoSub, queues a
            // cover record with the local path videoPhoto and the remote name pName.
            if (NullUtil.isNotNull(vName)) {
                PictureInfo videoPicture = new PictureInfo();
                videoPicture.setPath(videoPhoto);
                videoPicture.setUserID4App(currentUser.getUserID4App());
                videoPicture.setName(pName);
                List<PictureInfo> plist = new ArrayList<>();
                plist.add(videoPicture);
                mBusiness.savePictures(plist);

                Log.i("__________", "onPostExecute: pName  "+pName+"  videoPhoto"+videoPhoto);
            }
            // Same cover record for the second video, built from videoPhoto2 and pName2.
            if (NullUtil.isNotNull(vName2)) {
                PictureInfo videoPicture2 = new PictureInfo();

                videoPicture2.setPath(videoPhoto2);
                videoPicture2.setUserID4App(currentUser.getUserID4App());
                videoPicture2.setName(pName2);
                List<PictureInfo> plist2 = new ArrayList<>();

                plist2.add(videoPicture2);
                mBusiness.savePictures(plist2);

                Log.i("__________", "onPostExecute: pName2  "+pName2+"  videoPhoto"+videoPhoto2);
            }


            // A new bean is built on every submit, so a retry after a failure sends one fresh item
            // instead of adding to the old one.
            checkupParamBean=new CheckupParamBean();
            // Edit mode formats the stored Pickdate with the yyyy-MM-dd pattern through mBusiness.
            String today = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);
            List<UseElectricCheckupParamItem> items = new ArrayList<>();
            UseElectricCheckupParamItem item = new UseElectricCheckupParamItem();
            // sonId and masterid stay null in add mode and carry the stored ids in edit mode.
            item.setId(sonId);
            item.setInstruction(tvRemark.getText().toString());
            // The pick date and plan date are today's date in add mode, where the Pickdate value
            // read from the intent is not sent, and the stored pick date in edit mode.
            item.setPickdate(today);
            item.setMsgid(Msgid);
            // Each photo list is turned into the string form that onCreate reads back with
            // strToPhotos.
            item.setBlackoutphoto(PhotoUtil.photosToStr(mListPhoto1));
            item.setDynamophoto(PhotoUtil.photosToStr(mListPhoto2));
            item.setDistributionphoto(PhotoUtil.photosToStr(mListPhoto3));
            item.setAtomizerphoto(PhotoUtil.photosToStr(mListPhoto4));
            Log.i("__________", "onPostExecute: pName1_"+pName);

            Log.i("__________", "onPostExecute: vName1_11111111111111");
            // The stored video reference is the host followed directly by vName; for example host
            // "H/" and vName "5000.mp4" give "H/5000.mp4", which onCreate cuts back to "5000.mp4"
            // at the last "/".
            if (NullUtil.isNotNull(vName)){
                Log.i("__________", "onPostExecute: vName1_222222222222222");
                item.setBlackoutfirstpic(pName);
                // The host comes from the "oss.videoHost" system property when it is set, and from
                // MSystemSetting.ALI_VIDEO_PATH_HOST otherwise.
                item.setBlackoutvideo(System.getProperty("oss.videoHost", MSystemSetting.ALI_VIDEO_PATH_HOST)+vName);
            }else{
                // Without a video name both blackout fields are sent as empty strings.
                item.setBlackoutfirstpic("");
                item.setBlackoutvideo("");
            }

            Log.i("__________", "onPostExecute: pName2_"+pName2);
            Log.i("__________", "onPostExecute: vName2_11111111111111");
            if (NullUtil.isNotNull(vName2)){
                Log.i("__________", "onPostExecute: vName2_2222222222222");
                item.setDynamofirstpic(pName2);
                item.setDynamovideo(System.getProperty("oss.videoHost", MSystemSetting.ALI_VIDEO_PATH_HOST)+vName2);
            }else{
                // Without a second video name both generator fields are sent as empty strings.
                item.setDynamofirstpic("");
                item.setDynamovideo("");
            }
            items.add(item);
            // The request always holds exactly one item, matching the single item edit mode reads
            // from the first bean.
            checkupParamBean.setUecheckupItemList(items);
            checkupParamBean.setPickdate(today);
            checkupParamBean.setBatchcode(Batchcode);
            checkupParamBean.setFarmername(Farmername);
            checkupParamBean.setContractid(Contractid);
            checkupParamBean.setFarmerid(Farmerid);
            checkupParamBean.setEventtype(Eventtype);
            checkupParamBean.setEventname(Eventname);
            // Plan date and pick date are both set to the same string.
            checkupParamBean.setPlandate(today);
            checkupParamBean.setId(masterid);

            // Starts the final task, which reads the checkupParamBean field assigned just above.
            new TaskUploadCheckup().execute();
        }
    }
}
