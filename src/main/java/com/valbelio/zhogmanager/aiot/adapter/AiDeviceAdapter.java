/*
 * Binds each AiDevice to a camera tile that shows its name and an online or offline icon. Tapping
 * an online device initializes CloudOpenSDK with a stored token and then opens RealPlayActivity
 * for live video. The token is chosen per device from UserSharedprefenceUtil. The activity starts
 * only from the SDK's success callback, so a failed init opens nothing and only logs. Offline
 * devices show an error toast instead.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.video.RealPlayActivity;
import com.valbelio.zhogmanager.aiot.model.AiDevice;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;

import java.util.List;

public class AiDeviceAdapter extends BaseQuickAdapter<AiDevice, BaseViewHolder> {
    /**
     * Source of the SDK tokens, read at click time rather than at bind time.
     */
    private final UserSharedprefenceUtil userSharedprefenceUtil;


    public AiDeviceAdapter(List<AiDevice> data) {
        super(R.layout.item_camera, data);
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AiDevice item) {
        helper.setText(R.id.tv_camera, item.getDeviceName());
        ImageView imageView = helper.getView(R.id.iv_camera);
        // Only the exact string online_status_1 counts as online; null or any other value shows
        // the offline icon.
        if ("online_status_1".equals(item.getOnlineStatus())) {
            imageView.setImageResource(R.mipmap.camera_online);
        } else {
            imageView.setImageResource(R.mipmap.camera_offline);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again when the tap happens, on the same item object that
                // was bound.
                if ("online_status_1".equals(item.getOnlineStatus())) {
                    String hktoken = userSharedprefenceUtil.getHktoken();

                    String remark = item.getRemark();
                    // A remark of "2" switches to the second stored token; a null or any other
                    // remark keeps the first. For example, remark "2" makes init use
                    // getHktoken1().
                    if ("2".equals(remark)) {
                        hktoken =userSharedprefenceUtil.getHktoken1();
                    }
                    // The SDK is initialized again on every tap, and mContext must be an Activity
                    // for the cast to its Application to succeed.
                    CloudOpenSDK.getInstance().setLogDebugMode(false).setDataCacheEncrypt(true, "<CACHE_ENCRYPT_KEY>").init(((Activity) mContext).getApplication(), hktoken, new OnCommonCallBack() {
                        @Override
                        public void onSuccess() {
                            //跳转到直播界面
                            Intent intent = new Intent(mContext, RealPlayActivity.class);

                            // The device UUID is passed as the serial that RealPlayActivity plays,
                            // and the title is built as department-device, e.g. "Pen A-Cam 1".
                            intent.putExtra("VIDEO_DEVICE_SERIAL", item.getDeviceUuid());
                            intent.putExtra("VIDEO_VERIFY_CODE", "<VERIFY_CODE>");
                            intent.putExtra("VIDEO_TITLE", item.getDeptName() + "-" + item.getDeviceName());
                            mContext.startActivity(intent);
                            Log.d("AppApplication", "海康SDK初始化成功");
                        }

                        @Override
                        public void onFailed(Exception e) {
                            Log.d("AppApplication", "海康SDK初始化失败");
                        }
                    });
                } else {
                    ToastUtil.showError(mContext, "设备已离线，无法查看视频");
                }
            }
        });


    }
}
