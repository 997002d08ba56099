/*
 * Displays one wash record, fetched by the message id that the launching intent passes in.
 * onCreate binds the views and starts TaskInfo, which loads the record on a background thread.
 * Back on the UI thread, TaskInfo either fills the text fields and five grids or shows a toast and
 * closes the screen. The right header image opens XixiaodanEditActivity with the loaded record
 * under request code 20, and a RESULT_OK reply reloads the record with a fresh TaskInfo. The
 * loaded record is kept in decontaMinate, and the isClick flag blocks video taps while a video
 * download is pending.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VideoInfo;
import com.valbelio.zhogmanager.model.shortcut.DecontaMinate;
import com.valbelio.zhogmanager.model.shortcut.HttpResultWashCarBean;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.List;

public class XixiaodanInfoActivity extends BaseActivity {

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.tv_washdate)
    TextView tvWashdate;
    @BindView(R.id.tv_cardate)
    TextView tvCardate;
    @BindView(R.id.tv_carnumer)
    TextView tvCarnumer;
    @BindView(R.id.tv_carrier)
    TextView tvCarrier;
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.gridView_photo2)
    NoScrollGridview gridViewPhoto2;
    @BindView(R.id.gridView_photo3)
    NoScrollGridview gridViewPhoto3;
    @BindView(R.id.gridView_photo4)
    NoScrollGridview gridViewPhoto4;
    @BindView(R.id.gridView_video)
    NoScrollGridview gridViewVideo;
    @BindView(R.id.tv_remark)
    EditText tvRemark;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Business singleton, used both for the background fetch and for formatting the record's dates
     * on the UI thread.
     */
    private IBusiness mBusiness = MBusinessManager.getInstance();
    /**
     * Starts empty and is replaced in onCreate by the "Msgid" extra, which is null if the extra is
     * absent. It is forwarded to the edit screen under the lowercase key "msgid".
     */
    private String msgid="";
    /**
     * First record of the last successful load. It stays null until TaskInfo has filled it.
     */
    private  DecontaMinate decontaMinate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xixiaodan_info);
        ButterKnife.bind(this);
        // The id must be read before the task starts, because doInBackground uses this field as
        // its query key.
        msgid = getIntent().getStringExtra("Msgid");
        // An AsyncTask instance can run only once, so every load, here and after an edit, creates
        // a new TaskInfo.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.execute();
    }

    @OnClick({R.id.imageView_left,R.id.imageView_right, R.id.button_submit})
    public void onViewClicked(View view) {
        // The left image and the submit button both just close the screen, so nothing is saved
        // from here.
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.imageView_right:
                // Sends the id and the currently loaded record to the editor. Request code 20 must
                // match the case in onActivityResult for a reload to happen.
                Intent intent=new Intent(mContext,XixiaodanEditActivity.class);
                intent.putExtra("msgid",msgid);
                intent.putExtra("data",decontaMinate);
                startActivityForResult(intent,20);
                break;
            case R.id.button_submit:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 20:
                // A cancel or any other result code leaves the displayed data unchanged.
                if (resultCode!= Activity.RESULT_OK)
                    return;
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.execute();
                break;
        }
    }

    /**
     * Fetch-and-render task. washCar is written in doInBackground and read in onPostExecute, which
     * the AsyncTask contract runs after doInBackground finishes.
     */
    private class TaskInfo extends AsyncTask<Void, Integer, Boolean> {

        private HttpResultWashCarBean washCar;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog stays up until the end of onPostExecute, which hides it on every
            // path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Any exception here leaves washCar null, and the method then reports false.
                washCar = mBusiness.getWashCar(msgid);

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Succeeds only when a response arrived and its own result flag is true.
            return washCar != null && washCar.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // When the data list fails this check, the screen shows the same toast-and-finish
                // as a failed fetch.
                if (NullUtil.isNotNull(washCar.getData())) {
                     List<DecontaMinate>data=washCar.getData();
                     // Only the first record is shown. Any others in the list are ignored.
                     decontaMinate= data.get(0);
                         // Both dates arrive as longs and are rendered in the "yyyy-MM-dd HH:mm"
                         // pattern.
                         String pickdate = mBusiness.DateLong2String("yyyy-MM-dd HH:mm", decontaMinate.getPickdate());
                         String cardate = mBusiness.DateLong2String("yyyy-MM-dd HH:mm", decontaMinate.getCardate());
                         String plate = decontaMinate.getPlate();
                         String carrier = decontaMinate.getCarrier();
                         String remark = decontaMinate.getRemark();
                         tvWashdate.setText(pickdate);
                         tvCardate.setText(cardate);
                         tvCarnumer.setText(plate);
                         tvCarrier.setText(carrier);
                         tvRemark.setText(remark);
                         // Each photo field is a single string that PhotoUtil.strToPhotos turns
                         // into a list. The click handlers parse the same string again on every
                         // tap, so a tapped position indexes a list in the same order the adapter
                         // was given.
                         String beforephoto = decontaMinate.getBeforephoto();
                         String rearphoto = decontaMinate.getRearphoto();
                         String leftphoto = decontaMinate.getLeftphoto();
                         String reghtphoto = decontaMinate.getReghtphoto();
                         String videoimage = decontaMinate.getVideoimage();
                         // Parsed once and made final so the video grid's listener can capture it.
                         // The grid shows thumbnails from videoimage, but a tap indexes this list,
                         // so both lists must share the same order.
                         final List<VideoInfo> videoInfos = PhotoUtil.strToVideos(decontaMinate.getVideo());
                         Adapter4Photo adapter = new Adapter4Photo(mActivity_2);
                         adapter.setData(PhotoUtil.strToPhotos(beforephoto));
                         gridViewPhoto.setAdapter(adapter);
                         gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                 try {
                                     // An out-of-range position or a parse failure is caught below
                                     // and only printed, so the tap does nothing.
                                     final PictureInfo pictureInfo = PhotoUtil.strToPhotos(beforephoto).get(position);
                                     Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                     Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                                     intent.putExtra("picture", pictureInfo.getPath());
                                     startActivity(intent);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }

                             }
                         });
                         Adapter4Photo adapter2 = new Adapter4Photo(mActivity_2);
                         adapter2.setData(PhotoUtil.strToPhotos(rearphoto));
                         gridViewPhoto2.setAdapter(adapter2);
                         gridViewPhoto2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                 try {
                                     final PictureInfo pictureInfo = PhotoUtil.strToPhotos(rearphoto).get(position);
                                     Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                     Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                                     intent.putExtra("picture", pictureInfo.getPath());
                                     startActivity(intent);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         });

                         Adapter4Photo adapter3 = new Adapter4Photo(mActivity_2);
                         adapter3.setData(PhotoUtil.strToPhotos(leftphoto));
                         gridViewPhoto3.setAdapter(adapter3);
                         gridViewPhoto3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                 try {
                                     final PictureInfo pictureInfo = PhotoUtil.strToPhotos(leftphoto).get(position);
                                     Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                     Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                                     intent.putExtra("picture", pictureInfo.getPath());
                                     startActivity(intent);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         });

                         Adapter4Photo adapter4 = new Adapter4Photo(mActivity_2);
                         adapter4.setData(PhotoUtil.strToPhotos(reghtphoto));
                         gridViewPhoto4.setAdapter(adapter4);
                         gridViewPhoto4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                 try {
                                     final PictureInfo pictureInfo = PhotoUtil.strToPhotos(reghtphoto).get(position);
                                     Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                     Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                                     intent.putExtra("picture", pictureInfo.getPath());
                                     startActivity(intent);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         });

                         Adapter4Photo adapter5 = new Adapter4Photo(mActivity_2);
                         adapter5.setData(PhotoUtil.strToPhotos(videoimage));
                         gridViewVideo.setAdapter(adapter5);
                         gridViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                 try {
                                     String name = videoInfos.get(position).getName();
                                     // Keeps the video name from index 17 onward. A name shorter
                                     // than 17 characters throws, and the outer catch swallows
                                     // that.
                                     final String videoName = name.substring(17, videoInfos.get(position).getName().length());
                                     // Ignores a tap while an earlier tap is still downloading.
                                     // Each path that finishes resets the flag to true.
                                     if (!isClick) {
                                         return;
                                     }

                                     isClick = false;
                                     // The cache path is the external storage root, then DCIM,
                                     // then the last path segment of videoName. For example,
                                     // "a/b/clip.mp4" becomes ".../DCIM/clip.mp4".
                                     final String videoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + videoName.substring(videoName.lastIndexOf("/") + 1);
                                     // A previously downloaded file is played straight away, with
                                     // no download.
                                     if (FileUtil.fileIsExists(videoPath)) {
                                         Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                         intent.putExtra("VIDEOURL", videoPath);
                                         // The thumbnail passed to the player comes from the same
                                         // position in the videoimage list.
                                         intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(PhotoUtil.strToPhotos(videoimage).get(position).getName()));
                                         startActivity(intent);
                                         isClick = true;
                                         return;
                                     } else {
                                         // Downloads the object named by that last path segment
                                         // into videoPath, then plays it from the callback.
                                         AliOSSUtil aliOSSUtil = new AliOSSUtil();
                                         aliOSSUtil.init(mContext);
                                         aliOSSUtil.downloadFile(videoName.substring(videoName.lastIndexOf("/") + 1), videoPath, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                             @Override
                                             public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                                 // Writes the downloaded stream to the cache path
                                                 // before the player is started with that path.
                                                 FileUtil.saveFile(result.getObjectContent(), videoPath);
                                                 Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                                 intent.putExtra("VIDEOURL", videoPath);
                                                 intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(PhotoUtil.strToPhotos(videoimage).get(position).getName()));
                                                 startActivity(intent);
                                                 isClick = true;

                                             }

                                             @Override
                                             public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                 // On failure, taps are re-enabled without any
                                                 // message to the user.
                                                 isClick = true;

                                             }
                                         });
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }

                             }
                         });
                 } else {
                     // The response succeeded but the data list failed the NullUtil check.
                     Toast.makeText(mBaseContext, "查不到该条数据", Toast.LENGTH_SHORT).show();
                     finish();
                 }
            } else {
                Toast.makeText(mBaseContext, "查不到该条数据", Toast.LENGTH_SHORT).show();
                finish();
            }
            // Runs even after finish() has been called, so the dialog never outlives the task.
            hideWaitingDialog();
            super.onPostExecute(result);

        }
    }
    /**
     * True when a video tap may proceed. It is shared by every invocation of the video grid's
     * listener and by the download callbacks.
     */
    private  boolean isClick =true;
}
