/*
 * Builds the settings screen. It wires menu rows to other activities, browser pages, a database
 * copy and logout, and loads the saved server settings in the background. onCreateView inflates
 * the layout, looks up the widgets, calls setView to attach handlers, and then starts InitTask.
 * InitTask copies the "Collocate" preferences into MSystemSetting and then signals the counting
 * Handler4Launch. The update path is update, then startDownload, then MyReceiver, then installApk.
 * These steps share mDownloadId and the fixed file name in apkName, so only the download whose id
 * matches triggers installation.
 */
package com.valbelio.zhogmanager.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.farmer.FarmerActivity;
import com.valbelio.zhogmanager.activitys.function.ContactUsActivity;
import com.valbelio.zhogmanager.activitys.function.ModifyPasswordActivity;
import com.valbelio.zhogmanager.activitys.function.NoticeActivity;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.ImageRound;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/** 设置 */
public class SettingFragment extends Fragment {
    /** 版本信息 */
    private String mVersionInfo = null;
    /** 请求代码-权限 */
    private static final int C_REQUEST_CODE_PERMISSION = 1;
    private static final int C_DELAY_TIME = 3000;

    private LinearLayout layout_farmer;
    /** 控件-版本号 */
    private TextView mTextViewVersion;
    /** 控件-消息公告 */
    private LinearLayout mLayoutNotice;
    /** 控件-修改密码 */
    private LinearLayout mLayoutModifyPassWord;
    /** 控件-版本更新 */
    private LinearLayout mLayoutVersionUpdate;
    /** 控件-联系我们 */
    private LinearLayout mLayoutContactUs;
    /** 控件-关于我们 */
    private LinearLayout mLayoutAboutUs;
    /** 控件-隐私政策 */
    private LinearLayout layout_contact_policy;

    /** 控件-使用协议 */
    private LinearLayout layout_contact_shiyongxieyi;
    /** 控件-退出 */
    private Button mButtonQuit;
    /** 控件-APIPath */
    private ImageView mImageViewApi;
    /** sharedpreferences */
    private SharedPreferences mShared;
    /** 业务引擎 */
    private IBusiness mBusiness;
    /** 消息处理 */
    private Handler4Launch mHandler;
    /** 保存配置文件-当前报告API路径 */
    private static final String C_API_PATH_TEMP = "C_API_PATH_TEMP";
    /** 保存配置文件-当前服务器地址 */
    private static final String C_SERVER_ADDRESS = "C_SERVER_ADDRESS";
    /** 保存配置文件-当前服务器端口 */
    private static final String C_SERVER_PORT = "C_SERVER_PORT";
    //apkname
    private String apkName="buchou.apk";
    /** 控件-版本号 */
    private ImageRound mImageVersion;
    //最新版本
    private TextView mTextView_updated_notice;
    /**
     * If inflation or any lookup throws, the fragment returns a null view, but InitTask is still
     * started afterwards.
     */
    private Intent intentservice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        try {
            view = inflater.inflate(R.layout.layout_activity_setting, container, false);
            mTextViewVersion = (TextView) view.findViewById(R.id.textView_version);
            mLayoutNotice = (LinearLayout) view.findViewById(R.id.layout_notice);
            mLayoutModifyPassWord = (LinearLayout) view.findViewById(R.id.layout_modify_password);
            layout_farmer = (LinearLayout)view.findViewById(R.id.layout_farmer);
            mLayoutVersionUpdate = (LinearLayout) view.findViewById(R.id.layout_version_update);
            mLayoutContactUs = (LinearLayout) view.findViewById(R.id.layout_contact_us);
            mLayoutAboutUs = (LinearLayout) view.findViewById(R.id.layout_about_us);
            layout_contact_policy = (LinearLayout) view.findViewById(R.id.layout_contact_policy);
            layout_contact_shiyongxieyi = (LinearLayout) view.findViewById(R.id.layout_contact_shiyongxieyi);
            mButtonQuit = (Button) view.findViewById(R.id.button_quit);
            mImageVersion = (ImageRound) view.findViewById(R.id.Image_version);
            mTextView_updated_notice = (TextView) view.findViewById(R.id.TextView_updated_notice);
            mBusiness = MBusinessManager.getInstance();
            setView();
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        // Runs after setView whether or not the layout was built, so the saved server settings are
        // still loaded into MSystemSetting.
        new InitTask().execute();
        return view;
    }

    /** 接口更新APP */
    public void update(String url) {
        // Runtime permission checks apply only above API 22. The download starts only if both
        // storage permissions are already held. Otherwise a request with code 100 is sent and this
        // call enqueues nothing.
        if (Build.VERSION.SDK_INT > 22) {
            //判断是否enable
            if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                startDownload(url);
            }else {
                AndPermission.with(getActivity())
                        .requestCode(100).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).send();
            }
        } else {
            startDownload(url);
        }
    }
    /**
     * Id returned by DownloadManager.enqueue. MyReceiver compares it with each completion
     * broadcast so that other apps' downloads are ignored. A later call overwrites it.
     */
    private long mDownloadId;
    private void startDownload(String url) {
        //获取DownloadManager
        DownloadManager downloadManager = (DownloadManager)getActivity(). getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request( uri);
        request.setNotificationVisibility(DownloadManager.Request. VISIBILITY_VISIBLE);
        request.setAllowedNetworkTypes(DownloadManager.Request. NETWORK_MOBILE | DownloadManager.Request. NETWORK_WIFI);
        // The destination is the public Downloads folder under apkName, the same path installApk
        // reads back.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        request.allowScanningByMediaScanner();
        mDownloadId = downloadManager.enqueue(request);
        // The receiver is registered on the application context, so it can outlive this fragment.
        // Every call to startDownload registers another receiver.
        getActivity().getApplicationContext().registerReceiver(new MyReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    //安装apk
    private void installApk() {
        try {
            File sd_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(sd_path, apkName);
            if (file.exists()) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri  ;
                if (Build.VERSION.SDK_INT > 23) {
                    //Android7.0以上要使用FileProvider
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(getActivity(), "com.valbelio.hogmanager.fileProvider", file);
                } else {
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uri = Uri.fromFile(file);
                }
                install.setDataAndType(uri , "application/vnd.android.package-archive");
                startActivity(install);
                // The flag is set once the installer activity has been started, not when
                // installation has succeeded.
                MSystemSetting.IsFinishDownload=true;
            } else {
                Toast.makeText(getActivity(), "下载文件不完整！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception  e ) {
            Log.e("TAG", "安装失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler = null;
        mVersionInfo = null;
    }

    /** 接收广播-下载完成 */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1. That never equals an id from enqueue, so
            // such broadcasts are ignored.
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mDownloadId == myDwonloadID) {
                //判断是否下载完成的广播
                String action = intent.getAction();
                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    //下载完成   调用安装apk的方法
                    installApk();
                }
            }
        }
    }

    /** 设置 */
    private void setView() {
        // The image click copies the database file from MSystemSetting.C_PATH_DATA to the app's
        // external files dir, under C_PATH_ROOT/data, keeping the same file name.
        try {
            // 复制数据库文件到外部存储
            mImageVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        File file = getActivity().getExternalFilesDir(null);

                        String sourcePath = String.format("%s%s%s", MSystemSetting.C_PATH_DATA,
                                File.separator, MSystemSetting.C_DB_NAME);

                        String targetPath = String.format("%s%s%s%s%s%s%s", file.getAbsolutePath(),
                                File.separator, MSystemSetting.C_PATH_ROOT,
                                File.separator, "data", File.separator, MSystemSetting.C_DB_NAME);

                        // The parent folder has to exist before FileOutputStream opens the target
                        // file, or opening it fails.
                        File folder = new File(String.format("%s%s%s%s%s", file.getAbsolutePath(),
                                File.separator, MSystemSetting.C_PATH_ROOT,
                                File.separator, "data"));
                        if (!folder.exists())
                            folder.mkdirs();

                        InputStream inputStream = new FileInputStream(new File(sourcePath));
                        FileOutputStream outputStream = new FileOutputStream(new File(targetPath));
                        // The streams are closed only after a successful copy. An exception jumps
                        // to the catch, which just prints it.
                        MTool.copyFile(inputStream, outputStream);
                        inputStream.close();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The version text comes from the shared business engine obtained in onCreateView.
            mTextViewVersion.setText(mBusiness.GetVersion());
            /** 联系我们 */
            mLayoutContactUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                    startActivity(intent);
                }
            });

            /** 隐私政策 */
            layout_contact_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the privacy policy page in whatever app handles ACTION_VIEW for an
                    // http Uri.
                    Uri uri =  Uri.parse("http://www.appmaker.example/pig/ys.html");
                    Intent intent = new  Intent(Intent.ACTION_VIEW,uri);
                    getActivity().startActivity(intent);
                }
            });

            /** 使用协议 */
            layout_contact_shiyongxieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri =  Uri.parse("http://www.appmaker.example/pig/sy.html");
                    Intent intent = new  Intent(Intent.ACTION_VIEW,uri);
                    getActivity().startActivity(intent);
                }
            });
            /** 修改密码 */
            mLayoutModifyPassWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                }
            });

            /** 养户管理 */
            layout_farmer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FarmerActivity.class);
                    startActivity(intent);
                }
            });

            /** 退出 */
            mButtonQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored login flag is cleared before the broadcast, so a receiver acting
                    // on "activity_exit_app" already sees the user as logged out.
                    UserSharedprefenceUtil.GetInstance(getActivity()).setLogin(false);
                    Intent intent = new Intent();
                    // The broadcast only has an effect if some component has registered a receiver
                    // for this action string.
                    intent.setAction("activity_exit_app");// 退出当前
                    getActivity().sendBroadcast(intent);// 销毁自己
                }
            });
            /** 消息提示 */
            mLayoutNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), NoticeActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets the shared MSystemSetting.isBack flag whenever this fragment stops, for other code
        // to read.
        MSystemSetting.isBack = true;
    }

    /**
     * 初始化
     */
    private class InitTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success = false;
            try {
                // getActivity is called on the background thread. If the fragment is no longer
                // attached, the exception is caught and the task returns false.
                mShared = getActivity().getSharedPreferences("Collocate", Context.MODE_PRIVATE);
                String cApiPathTemp = null;
                String cServerAddress = null;
                int cServerPort = 0;
                if (mShared != null) {
                    // Each saved value falls back to the current MSystemSetting value, so when
                    // nothing is saved, MSystemSetting ends up with the values it already had.
                    cApiPathTemp = mShared.getString(C_API_PATH_TEMP, MSystemSetting.getcApiPathTemp());
                    cServerAddress = mShared.getString(C_SERVER_ADDRESS, MSystemSetting.getcServerAddress());
                    cServerPort = mShared.getInt(C_SERVER_PORT, MSystemSetting.getcServerPort());
                }
                // These setters run even when mShared is null. In that case MSystemSetting
                // receives null, null and 0.
                MSystemSetting.setcApiPathTemp(cApiPathTemp);
                MSystemSetting.setcServerAddress(cServerAddress);
                MSystemSetting.setcServerPort(cServerPort);

                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Runs on the main thread after doInBackground, whatever its result. Any exception
                // from sending is caught and printed.
                mHandler.sendMessage4Launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 消息Handler */
    private class Handler4Launch extends Handler {
        /** 消息-Launch */
        private static final int C_MESSAGE_4_LAUNCH = 1;
        /**
         * Counts launch messages. The runnable fires on the message that brings mCounter up to
         * mCounterMax.
         */
        private int mCounter = 0;
        private int mCounterMax = 0;
        private Runnable mRunnable = null;

        public Handler4Launch(int max, Runnable runnable) {
            mCounterMax = max;
            mRunnable = runnable;
        }

        /** 发送消息 */
        public void sendMessage4Launch() {
            sendEmptyMessage(C_MESSAGE_4_LAUNCH);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs first, so a posted callback or handleMessage is processed
            // before the counting below.
            super.dispatchMessage(msg);
            try {
                switch (msg.what) {
                    case C_MESSAGE_4_LAUNCH:
                        // 计数达到上限后执行任务
                        mCounter++;
                        // The check is >=, so the runnable also runs on every message after the
                        // limit. With a maximum of 2, the first message does nothing, the second
                        // runs it, and the third runs it again. With a maximum of 0 or less, it
                        // runs on every message.
                        if (mCounter >= mCounterMax) {
                            mRunnable.run();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
