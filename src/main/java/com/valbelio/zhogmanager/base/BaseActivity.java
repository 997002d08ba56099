package com.valbelio.zhogmanager.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.LaunchActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 所有界面的基类：等待对话框、拍照/相册选图（TaskPhoto 把选中的图片放进 mListPhotoN 和它的适配器）、截图分享
 */
public class BaseActivity extends AppCompatActivity {

	/** 与 SettingFragment 相同的 FileProvider */
	public static final String C_FILE_PROVIDER = "com.valbelio.hogmanager.fileProvider";
	/** 每组照片的最多张数 */
	public static final int C_MAX_PICTURE_NUMBER = 9;
	/** showOption4Picture 的方式：拍照 */
	public static final int C_PICTURE_OPTION_CAMERA = 0x01;
	/** showOption4Picture 的方式：相册 */
	public static final int C_PICTURE_OPTION_ALBUM = 0x10;

	protected Activity mBaseContext = null;
	protected Activity mContext = null;
	protected Activity mActivity = null;
	protected Activity mActivity_2 = null;

	/** 四组照片及其选中的文件 */
	protected List<PictureInfo> mListPhoto1 = new ArrayList<>();
	protected List<PictureInfo> mListPhoto2 = new ArrayList<>();
	protected List<PictureInfo> mListPhoto3 = new ArrayList<>();
	protected List<PictureInfo> mListPhoto4 = new ArrayList<>();
	protected List<File> fileList1 = new ArrayList<>();
	protected List<File> fileList2 = new ArrayList<>();
	protected List<File> fileList3 = new ArrayList<>();
	protected List<File> fileList4 = new ArrayList<>();

	/** Android Q 起相机写入媒体库，拍到的照片在 mCameraUri */
	protected boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	protected Uri mCameraUri = null;

	/** 相册一次可选的张数 */
	private int mPhotoCount = C_MAX_PICTURE_NUMBER;
	private MWaitingDialog m_dialogWaiting = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseContext = this;
		mContext = this;
		mActivity = this;
		mActivity_2 = this;
	}

	@Override
	protected void onDestroy() {
		hideWaitingDialog();
		super.onDestroy();
	}

	/**
	 * 显示进度对话框
	 */
	public void showWaitingDialog(boolean cancelable) {
		try {
			if (m_dialogWaiting == null) {
				Resources res = getResources();
				AnimationDrawable ad = (AnimationDrawable) res.getDrawable(R.drawable.anim_waiting);
				Drawable dIconIn = res.getDrawable(R.drawable.progress_waiting);
				m_dialogWaiting = new MWaitingDialog(this, ad, dIconIn);
				m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
				m_dialogWaiting.setCancelable(cancelable);
			}
			if (!m_dialogWaiting.isShowing() && !isFinishing()) {
				m_dialogWaiting.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 隐藏进度对话框
	 */
	public void hideWaitingDialog() {
		try {
			if (m_dialogWaiting != null) {
				m_dialogWaiting.dismiss();
				m_dialogWaiting = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 拍照或相册的选择，两种方式都有
	 */
	public void showOption4Picture(View parent, Runnable runnable4Camera, Runnable runnable4Album) {
		showOption4Picture(parent, C_PICTURE_OPTION_CAMERA | C_PICTURE_OPTION_ALBUM, runnable4Camera, runnable4Album);
	}

	/**
	 * 拍照或相册的选择
	 *
	 * @param type C_PICTURE_OPTION_CAMERA、C_PICTURE_OPTION_ALBUM 的组合（1 只能拍照，17 两种都可以）
	 */
	public void showOption4Picture(View parent, int type, final Runnable runnable4Camera, final Runnable runnable4Album) {
		final List<String> listCaption = new ArrayList<>();
		final List<Runnable> listRunnable = new ArrayList<>();
		if ((type & C_PICTURE_OPTION_CAMERA) != 0) {
			listCaption.add(getString(R.string.base_photo_camera));
			listRunnable.add(runnable4Camera);
		}
		if ((type & C_PICTURE_OPTION_ALBUM) != 0) {
			listCaption.add(getString(R.string.base_photo_album));
			listRunnable.add(runnable4Album);
		}
		new AlertDialog.Builder(this)
				.setItems(listCaption.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listRunnable.get(which) != null) {
							listRunnable.get(which).run();
						}
					}
				})
				.setNegativeButton(getString(R.string.alert_button_cancel), null)
				.show();
	}

	/**
	 * 相册可选张数：还能放进这组照片的张数
	 */
	public void setPhotoCount(List<PictureInfo> listPhoto) {
		setPhotoCount(C_MAX_PICTURE_NUMBER - (listPhoto == null ? 0 : listPhoto.size()));
	}

	public void setPhotoCount(int count) {
		mPhotoCount = count;
	}

	/**
	 * 拍照（结果经 PictureSelector.obtainMultipleResult 读取）
	 */
	public void takePhoto_new(int requestCode, String path) {
		PictureSelector.create(this)
				.openCamera(PictureMimeType.ofImage())
				.compress(true)
				.forResult(requestCode);
	}

	/**
	 * 从相册选图（结果经 PictureSelector.obtainMultipleResult 读取）
	 */
	public void getPhotoFromAlbum_new(int requestCode) {
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.maxSelectNum(mPhotoCount)
				.isCamera(false)
				.compress(true)
				.forResult(requestCode);
	}

	/**
	 * 拍照到 path；Android Q 起照片写进媒体库的 mCameraUri
	 */
	public void takePhoto(int requestCode, String path) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri;
			if (isAndroidQ) {
				mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
				uri = mCameraUri;
			} else {
				File file = new File(path);
				file.getParentFile().mkdirs();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(this, C_FILE_PROVIDER, file);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				} else {
					uri = Uri.fromFile(file);
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, requestCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 从相册选一张图
	 */
	public void getPhotoFromAlbum(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 选择日期（不带时间）：文本显示 yyyy-MM-dd，tag 为当天零点的毫秒数
	 */
	public void showDatePickDlgNoTime(final TextView textView, final Runnable runnable) {
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar calendar2 = Calendar.getInstance();
				calendar2.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				calendar2.set(Calendar.MILLISECOND, 0);
				textView.setTag(calendar2.getTimeInMillis());
				textView.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
				if (runnable != null) {
					runnable.run();
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 输入框只能看不能改
	 */
	public void noEdit(EditText editText) {
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setKeyListener(null);
	}

	/**
	 * 进程被系统回收后重建时，内存里的登录信息已不在：从启动界面重新开始
	 */
	public void protectApp() {
		Intent intent = new Intent(this, LaunchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * 截图分享：把整个 view（ScrollView 则含滚出屏幕的部分）画成图片后分享
	 */
	public void sharePic(View view) {
		try {
			int width = view.getWidth();
			int height = view.getHeight();
			if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
				height = Math.max(height, ((ViewGroup) view).getChildAt(0).getHeight());
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			view.draw(canvas);

			File dir = new File(getExternalCacheDir(), "share");
			dir.mkdirs();
			File file = new File(dir, String.format("share_%d.png", System.currentTimeMillis()));
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, C_FILE_PROVIDER, file));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(intent, getString(R.string.base_share)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 处理选中的照片：execute(requestCode, fileListN, 适配器, 照片目录类型)。
	 * 每个文件按业务规则生成照片，加入与 fileListN 对应的 mListPhotoN，适配器显示这组照片和最后的添加格。
	 */
	public class TaskPhoto extends AsyncTask<Object, Integer, ArrayList<File>> {
		private List<File> mFileList = null;
		private Object mAdapter = null;
		private List<String> mListName = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<File> doInBackground(Object... params) {
			ArrayList<File> listFile = new ArrayList<>();
			try {
				mFileList = (List<File>) params[1];
				mAdapter = params[2];
				String fileType = (String) params[3];
				IBusiness business = MBusinessManager.getInstance();
				for (File fileOld : mFileList) {
					String strPictureName = business.BuildPhotoName(fileType);
					File fileNew = business.BuildPhoto(strPictureName, fileOld);
					if (fileNew != null) {
						listFile.add(fileNew);
						mListName.add(strPictureName.replace(".123", ".jpg"));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return listFile;
		}

		@Override
		protected void onPostExecute(ArrayList<File> listFile) {
			try {
				hideWaitingDialog();
				List<PictureInfo> listPhoto = getListPhoto(mFileList);
				if (listPhoto == null) {
					throw new Exception("file list invalid");
				}
				UserInfo userInfo = MBusinessManager.getInstance().GetUserInfo();
				for (int i = 0; i < listFile.size(); i++) {
					PictureInfo pictureInfo = new PictureInfo();
					if (userInfo != null) {
						pictureInfo.setUserID4App(userInfo.getUserID4App());
					}
					pictureInfo.setName(mListName.get(i));
					pictureInfo.setPath(listFile.get(i).getAbsolutePath());
					listPhoto.add(pictureInfo);
				}

				// 最后一格是添加按钮
				List<PictureInfo> list = new ArrayList<>(listPhoto);
				list.add(new PictureInfo());
				if (mAdapter != null) {
					Method setData = mAdapter.getClass().getMethod("setData", List.class);
					setData.invoke(mAdapter, list);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * fileListN 对应的 mListPhotoN（没有时新建）
	 */
	private List<PictureInfo> getListPhoto(List<File> fileList) {
		if (fileList == fileList1) {
			if (mListPhoto1 == null) mListPhoto1 = new ArrayList<>();
			return mListPhoto1;
		}
		if (fileList == fileList2) {
			if (mListPhoto2 == null) mListPhoto2 = new ArrayList<>();
			return mListPhoto2;
		}
		if (fileList == fileList3) {
			if (mListPhoto3 == null) mListPhoto3 = new ArrayList<>();
			return mListPhoto3;
		}
		if (fileList == fileList4) {
			if (mListPhoto4 == null) mListPhoto4 = new ArrayList<>();
			return mListPhoto4;
		}
		return null;
	}
}
