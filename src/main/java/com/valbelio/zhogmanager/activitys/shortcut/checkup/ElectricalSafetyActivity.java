/*
 * Shows one electrical checkup record in read-only form and lets the user open its photos and
 * videos. onCreate reads an id from the launching Intent and starts TaskCheckinInfo, either
 * directly or through TaskInitRemind, which first sets the toolbar icons. TaskCheckinInfo fetches
 * a CheckupInfoBean off the UI thread through IBusiness, then fills the text fields, status logo,
 * four photo grids and two video thumbnails from the first UseElectricCheckupItem of the first
 * CheckupBean. The fetched list and msgid are kept so the edit and list icons can pass them on,
 * and a RESULT_OK from either screen triggers a fresh fetch. The shared isClick flag stops the
 * video thumbnails from starting a second open or download while one is pending.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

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
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.UseElectricCheckupItem;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElectricalSafetyActivity extends BaseActivity {

	@BindView(R.id.imageView_left)
	ImageView imageViewLeft;
	@BindView(R.id.textView_caption)
	TextView textViewCaption;
	@BindView(R.id.imageView_cutpic)
	ImageView imageViewCutpic;
	@BindView(R.id.imageView_right)
	ImageView imageViewRight;
	@BindView(R.id.imageView_right2)
	ImageView imageViewRight2;
	@BindView(R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.tv_electrical_safety_name)
	TextView tvName;
	@BindView(R.id.tv_electrical_safety_date)
	TextView tvDate;
	@BindView(R.id.tv_batch)
	TextView tvBatch;
	@BindView(R.id.tv_check_status_parent)
	TextView tvHege;
	@BindView(R.id.img_status_logo)
	ImageView imgStatusLogo;
	@BindView(R.id.tv_zhidanren)
	TextView tvZhidanren;
	@BindView(R.id.tv_shenheren)
	TextView tvShenheren;
	@BindView(R.id.tv_shenpishuoming)
	TextView tvShenpishuoming;
	@BindView(R.id.tv_note_parent)
	EditText tvRemark;


	@BindView(R.id.ll_duandian_video)
	LinearLayout llDuandianVideo;
	@BindView(R.id.ll_fadian_video)
	LinearLayout llFadianVideo;

	@BindView(R.id.button_submit)
	Button buttonSubmit;
	@BindView(R.id.img_video)
	ImageView imgVideo;
	@BindView(R.id.img_video2)
	ImageView imgVideo2;
	@BindView(R.id.layout_submit)
	LinearLayout layoutSubmit;
	@BindView(R.id.gridView_photo)
	NoScrollGridview gridViewPhoto;
    @BindView(R.id.gridView_photo2)
    NoScrollGridview gridViewPhoto2;
	@BindView(R.id.gridView_photo3)
	NoScrollGridview gridViewPhoto3;
	@BindView(R.id.gridView_photo4)
	NoScrollGridview gridViewPhoto4;
    @BindView(R.id.ll_hege_info)
    LinearLayout llHegeInfo;
    @BindView(R.id.tv_hege_info)
    TextView tvHegeInfo;

    /**
     * Set in onCreate before either task starts, since doInBackground fetches through it and
     * onPostExecute uses it to format the pick date.
     */
    private IBusiness mBusiness = null;
	private List<PictureInfo> listPhoto = new ArrayList<>();

	/**
	 * Cleared and refilled on each successful fetch, so it is empty until the first fetch
	 * completes; index 0 is the record the UI and the list icon read.
	 */
	private List<CheckupBean> mCheckupInfoData = new ArrayList<>();

	/**
	 * id comes from the "id" extra, or from "C_PARAM_REMIND_ID" in remind mode; msgid starts empty
	 * and is replaced by the first item's msgid after a fetch, then sent to the edit screen as
	 * "Msgid".
	 */
	private String id, msgid = "";
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order, so the
	 * UI thread sees the value the background step stored.
	 */
	private CheckupInfoBean mCheckupInfo;

	/**
	 * Shared by both video thumbnails: cleared on a tap and set again once the player starts or a
	 * download fails, so further taps are ignored in between.
	 */
	private boolean isClick = true;

	/**
	 * isRemind selects the remind id extra and the TaskInitRemind path; isRemindUpdate decides
	 * whether that path keeps the edit icon visible.
	 */
	private boolean isRemind;
	private boolean isRemindUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electrical_safety);
		// Must run before the listener below, because imageViewCutpic is a bound field.
		ButterKnife.bind(this);
		imageViewCutpic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePic(scrollView);

			}
		});
		mBusiness = MBusinessManager.getInstance();

		Intent intent = getIntent();
		id = intent.getStringExtra("id");

		isRemind = intent.getBooleanExtra("C_PARAM_IS_REMIND_TYPE", false);
		isRemindUpdate = intent.getBooleanExtra("C_PARAM_IS_REMIND_UPDATE", false);
		// Both branches end in one TaskCheckinInfo run, because TaskInitRemind starts it from its
		// own onPreExecute.
		if (isRemind){
			id = intent.getStringExtra("C_PARAM_REMIND_ID");
			new TaskInitRemind().execute();
		}else {
			new TaskCheckinInfo().execute();
		}
	}


	@OnClick({R.id.button_submit, R.id.imageView_right, R.id.imageView_left, R.id.imageView_right2})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.imageView_left:
			// The submit button does the same as the left icon and only closes the screen; nothing
			// is sent from here.
			case R.id.button_submit:
				onBackPressed();
				break;
			case R.id.imageView_right:
				Bundle bundle = new Bundle();
				// The cast holds because the field is created as an ArrayList and is only ever
				// cleared and refilled, never reassigned.
				bundle.putSerializable("data", (Serializable) mCheckupInfoData);
				intent.putExtras(bundle);
				intent.putExtra("isAdd", false);
				intent.putExtra("Msgid", msgid);
				intent.setClass(mContext, ElectricalSafetyAddActivity.class);
				// Request code 20 is shared with the list screen below, so onActivityResult
				// refreshes after either one returns.
				startActivityForResult(intent, 20);
				break;
			case R.id.imageView_right2:
				// Reads the first bean's contractid, so this icon depends on a fetch having filled
				// mCheckupInfoData.
				intent.putExtra("contractid", mCheckupInfoData.get(0).getContractid());
				intent.setClass(mContext, ElectricalSafetyListActivity.class);
				startActivityForResult(intent, 20);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a result other than RESULT_OK, leaves the shown data
		// untouched.
		if (requestCode == 20) {
			switch (resultCode) {
				case RESULT_OK:
					new TaskCheckinInfo().execute();
					break;
				default:
					return;
			}
		}
	}

	/*CheckupDetailInfo*/
	private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is hidden at the end of onPostExecute on both the success and the failure
			// branch.
			showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// 请求字段相关实体信息
			try {
				// An exception is only printed, so mCheckupInfo keeps its earlier value: null on
				// the first run, or the last fetched record on a refresh.
				mCheckupInfo = mBusiness.getCheckupInfoSafe(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Success needs both a non-null response and isResult() true; anything else takes the
			// toast-and-finish branch.
			return mCheckupInfo != null && mCheckupInfo.isResult();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				List<CheckupBean> data = mCheckupInfo.getData();
				// Cleared and refilled rather than replaced, so the same list object is what the
				// edit screen receives.
				mCheckupInfoData.clear();
				mCheckupInfoData.addAll(data);
				// Everything below reads only index 0 of the bean list and of its item list.
				List<UseElectricCheckupItem> checkupItemList = mCheckupInfoData.get(0).getUecheckupItemList();

                // A non-null canEdit other than 0 hides the edit icon; INVISIBLE keeps its space
                // in the toolbar, and null or 0 leaves the icon as it was.
                if (!NullUtil.isNull(checkupItemList.get(0).getCanEdit())
                        && checkupItemList.get(0).getCanEdit() != 0){
                    imageViewRight.setVisibility(View.INVISIBLE);
                }
                msgid = checkupItemList.get(0).getMsgid();

				String dateStr = mBusiness.DateLong2String("yyyy-MM-dd", checkupItemList.get(0).getPickdate());
				tvDate.setText(dateStr);
				tvName.setText(mCheckupInfoData.get(0).getFarmername());
				tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
				tvZhidanren.setText(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCreateName());
				// The checker name is written only when present, otherwise the layout's own text
				// stays.
				if (NullUtil.isNotNull(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCheckName())) {
					tvShenheren.setText(mCheckupInfoData.get(0).getUecheckupItemList().get(0).getCheckName());
				}

				// "1".equals tolerates a null checkresult: "1" gives the hege logo and hides the
				// detail row, "2" gives the buhege logo and lists item names, and any other value,
				// null included, shows "-" with the weishenpi logo.
				if ("1".equals(checkupItemList.get(0).getCheckresult())){
					tvHege.setText("合格");
					Picasso.with(mContext).load(R.drawable.hege).into(imgStatusLogo);
					llHegeInfo.setVisibility(View.GONE);
				}else if ("2".equals(checkupItemList.get(0).getCheckresult())){
					tvHege.setText("不合格");
					Picasso.with(mContext).load(R.drawable.buhege).into(imgStatusLogo);
					List<CheckupItemItemListListBean> itemList = checkupItemList.get(0).getUeItemList();
					// When itemList is null, llHegeInfo keeps whatever visibility it already had.
					if (NullUtil.isNotNull(itemList)){
					    StringBuffer buffer = new StringBuffer();
                        // The separator is skipped after the last name, so names A, B and C become
                        // "A、B、C" and a single name gets no separator.
                        for (int i = 0; i < itemList.size(); i++){
                            buffer.append(itemList.get(i).getItemname());
                            if (i < itemList.size()-1){
                                buffer.append("、");
                            }
                        }
                        llHegeInfo.setVisibility(View.VISIBLE);
					    tvHegeInfo.setText(buffer);
                    }
				}else {
					tvHege.setText("-");
					tvShenpishuoming.setText("-");
					llHegeInfo.setVisibility(View.GONE);
					Picasso.with(mContext).load(R.drawable.weishenpi).into(imgStatusLogo);
				}
				// Written after the status branch, so this value replaces the "-" set in the
				// unreviewed case.
				if (NullUtil.isNotNull(checkupItemList.get(0).getCheckinstruction())) {
					tvShenpishuoming.setText(checkupItemList.get(0).getCheckinstruction());
				}else {
					tvShenpishuoming.setText("-");
				}
				// The remark is shown in an EditText, filled with the item's instruction.
				tvRemark.setText(checkupItemList.get(0).getInstruction());

                // The two first-pic strings decide whether each video row is shown and give its
                // thumbnail; the two video strings give the file to play or download.
                String blackoutfirstpic = checkupItemList.get(0).getBlackoutfirstpic();
				String blackoutvideo = checkupItemList.get(0).getBlackoutvideo();
				String dynamofirstpic = checkupItemList.get(0).getDynamofirstpic();
				String dynamovideo = checkupItemList.get(0).getDynamovideo();

                // Each of these four strings feeds one photo grid below.
                String blackoutphoto = checkupItemList.get(0).getBlackoutphoto();
				String dynamophoto = checkupItemList.get(0).getDynamophoto();
				String distributionphoto = checkupItemList.get(0).getDistributionphoto();
				String atomizerphoto = checkupItemList.get(0).getAtomizerphoto();

				// Each grid gets its own adapter; the click handler parses the same string again
				// with strToPhotos and takes the tapped position, so it matches the adapter only
				// while parsing gives the same order, and errors such as a bad index are caught
				// and printed.
				Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity_2);
				adapter4Photo.setData(PhotoUtil.strToPhotos(blackoutphoto));
				gridViewPhoto.setAdapter(adapter4Photo);
				gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try {
							// Only the picture's path is passed to ShowPictureActivity, under the
							// "picture" key.
							PictureInfo pictureInfo = PhotoUtil.strToPhotos(blackoutphoto).get(arg2);
							Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
							Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				// Same pattern as the first grid, fed from dynamophoto.
				Adapter4Photo adapter4Photo2 = new Adapter4Photo(mActivity_2);
				adapter4Photo2.setData(PhotoUtil.strToPhotos(dynamophoto));
				gridViewPhoto2.setAdapter(adapter4Photo2);
				gridViewPhoto2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try {
							PictureInfo pictureInfo = PhotoUtil.strToPhotos(dynamophoto).get(arg2);
							Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
							Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				Adapter4Photo adapter4Photo3 = new Adapter4Photo(mActivity_2);
				adapter4Photo3.setData(PhotoUtil.strToPhotos(distributionphoto));
				gridViewPhoto3.setAdapter(adapter4Photo3);
				gridViewPhoto3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try {
							PictureInfo pictureInfo = PhotoUtil.strToPhotos(distributionphoto).get(arg2);
							Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
							Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				Adapter4Photo adapter4Photo4 = new Adapter4Photo(mActivity_2);
				adapter4Photo4.setData(PhotoUtil.strToPhotos(atomizerphoto));
				gridViewPhoto4.setAdapter(adapter4Photo4);
				gridViewPhoto4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try {
							PictureInfo pictureInfo = PhotoUtil.strToPhotos(atomizerphoto).get(arg2);
							Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
							Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				// The row is shown only when NullUtil.isNotNull accepts the thumbnail string;
				// otherwise it is hidden in the else branch.
				if (NullUtil.isNotNull(blackoutfirstpic)) {
					llDuandianVideo.setVisibility(View.VISIBLE);
					Log.d("onPostExecute", "onPostExecute: " + PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
					Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(blackoutfirstpic)).into(imgVideo);
					imgVideo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Log.i("imgVideo", "onClick: " + isClick);
							if (isClick) {
								isClick = false;
								// The local copy lives under DCIM on external storage, named after
								// the text following the last "/": "a/b/v1.mp4" gives
								// ".../DCIM/v1.mp4", and a value with no "/" gives index -1 + 1 =
								// 0, so the whole string is used.
								final String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + blackoutvideo.substring(blackoutvideo.lastIndexOf("/") + 1);
								Log.i("imgVideo", "onClick:path   " + path);
								// An existing local file is played at once; only a missing one is
								// downloaded.
								if (FileUtil.fileIsExists(path)) {
									Log.i("imgVideo", "onClick:VIDEOURL  " + path);
									Log.i("imgVideo", "onClick:VIDEOPHOTO  " + PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
									Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
									intent.putExtra("VIDEOURL", path);
									intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
									startActivity(intent);
									isClick = true;
								} else {
									Log.i("imgVideo", "onClick:eeeeeeeeeeeeeeee");
									AliOSSUtil aliOSSUtil = new AliOSSUtil();
									aliOSSUtil.init(mContext);
									// The object key passed to downloadFile is the same file name
									// used for the local path.
									aliOSSUtil.downloadFile(blackoutvideo.substring(blackoutvideo.lastIndexOf("/") + 1), path, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
										@Override
										public void onSuccess(GetObjectRequest request, GetObjectResult result) {
											Log.i("imgVideoE", "onClick:VIDEOURL  " + path);
											Log.i("imgVideoE", "onClick:VIDEOPHOTO  " + PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
											// The stream is saved before the player starts,
											// because VIDEOURL points at the local file, not the
											// remote object.
											FileUtil.saveFile2(result.getObjectContent(), path);
											Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
											intent.putExtra("VIDEOURL", path);
											intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
											startActivity(intent);
											isClick = true;
										}

										@Override
										public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
											Log.i("imgVideo", "onFailure:eeeeeeeeeeeeeeee");
											// Either exception argument can be null in this
											// callback, so each one is checked before it is used.
											Log.i("imgVideo", "onFailure:eeeeeeeeeeeeeeee" + (clientException != null ? clientException.getMessage() : null));
											Log.i("imgVideo", "onFailure:eeeeeeeeeeeeeeee" + (serviceException != null ? serviceException.getMessage() : null));
											Log.i("imgVideo", "onFailure:eeeeeeeeeeeeeeee" +  clientException);
											Log.i("imgVideo", "onFailure:eeeeeeeeeeeeeeee" + serviceException);
											// Resetting the flag on failure lets the next tap try
											// the download again.
											isClick = true;
										}
									});

								}
							}

						}
					});
				}else {
					llDuandianVideo.setVisibility(View.GONE);
				}

				// Same flow as the first video row, using the dynamo thumbnail and video, and
				// saveFile instead of saveFile2 for the download.
				if (NullUtil.isNotNull(dynamofirstpic)){
					llFadianVideo.setVisibility(View.VISIBLE);
					Log.d("onPostExecute", "onPostExecute: " + PhotoUtil.photo2PhotoUrl(dynamofirstpic));
					Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(dynamofirstpic)).into(imgVideo2);
					imgVideo2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Log.i("imgVideo2", "onClick: " + isClick);

							if (isClick) {
								isClick = false;
								// Same naming rule as the first row: DCIM plus the text after the
								// last "/" of dynamovideo.
								final String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + dynamovideo.substring(dynamovideo.lastIndexOf("/") + 1);
								if (FileUtil.fileIsExists(path)) {
									Log.i("imgVideo2", "onClick:VIDEOURL  " + path);
									Log.i("imgVideo2", "onClick:VIDEOPHOTO  " + PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
									Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
									intent.putExtra("VIDEOURL", path);
									intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(dynamofirstpic));
									startActivity(intent);
									isClick = true;
								} else {
									AliOSSUtil aliOSSUtil = new AliOSSUtil();
									aliOSSUtil.init(mContext);
									aliOSSUtil.downloadFile(dynamovideo.substring(dynamovideo.lastIndexOf("/") + 1), path, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
										@Override
										public void onSuccess(GetObjectRequest request, GetObjectResult result) {
											Log.i("imgVideo2E", "onClick:VIDEOURL  " + path);
											Log.i("imgVideo2E", "onClick:VIDEOPHOTO  " + PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
											FileUtil.saveFile(result.getObjectContent(), path);
											Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
											intent.putExtra("VIDEOURL", path);
											intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(dynamofirstpic));
											startActivity(intent);
											isClick = true;
										}

										@Override
										public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
											// Only the flag is reset here, so a later tap can
											// retry.
											isClick = true;
										}
									});

								}
							}
						}
					});
				}else {
					llFadianVideo.setVisibility(View.GONE);
				}
			} else {
				// A failed or empty fetch shows a short toast and closes the screen; the waiting
				// dialog is still hidden below.
				Toast.makeText(mBaseContext, "查不到该条数据", Toast.LENGTH_SHORT).show();
				finish();
			}
			hideWaitingDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Does no background work: its onPreExecute sets the toolbar icons for remind mode and then
	 * starts the real fetch.
	 */
	private class TaskInitRemind extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both branches hide the list and screenshot icons; only isRemindUpdate keeps the edit
			// icon, which TaskCheckinInfo can still hide later through canEdit.
			if (isRemindUpdate){
				imageViewRight.setVisibility(View.VISIBLE);
				imageViewRight2.setVisibility(View.INVISIBLE);
				imageViewCutpic.setVisibility(View.INVISIBLE);
			}else {
				imageViewRight.setVisibility(View.INVISIBLE);
				imageViewRight2.setVisibility(View.INVISIBLE);
				imageViewCutpic.setVisibility(View.INVISIBLE);
			}
			// AsyncTask.execute queues this on the default serial executor, so the fetch begins
			// after the current task's short background step.
			new TaskCheckinInfo().execute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Nothing reads this null, since onPostExecute is not overridden here.
			return null;
		}
	}
}
