/*
 * Loads one warning record from the server, shows it, and lets the user record how it was handled.
 * onCreate reads the warning id, device type, message flag and user-warning id from the launching
 * Intent, then calls getWarnDetails. getWarnDetails fills the item list, the photos and the
 * playback button, and then shows either the read-only handling panel or the pending-handling
 * form. For a pending record, the choices come from a cached dictionary JSON, filtered into
 * mDisposeList and the parallel disposeStrings array. onViewClicked stores the chosen label, and
 * submitting calls disposeWarn. When the screen is opened from a message, readMsgDetails marks
 * that message read.
 */
package com.valbelio.zhogmanager.aiot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.video.VideoPlayerActivity;
import com.valbelio.zhogmanager.aiot.adapter.WarnDetailsItemlistAdapter;
import com.valbelio.zhogmanager.aiot.callback.MsgReadRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.callback.WarnAiListChangeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.Dict;
import com.valbelio.zhogmanager.aiot.model.HttpResulDict;
import com.valbelio.zhogmanager.aiot.model.HttpResult;
import com.valbelio.zhogmanager.aiot.model.HttpResultWarnDetailsAiBean;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.model.Warn;
import com.valbelio.zhogmanager.aiot.utils.CheckHttpCodeUtil;
import com.valbelio.zhogmanager.aiot.utils.FilterSharedprefenceUtil;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Describe：ai预警详情
 */

public class WarnDetailsAIActivity extends BaseActivity {
    @BindView(R.id.rv_warn)
    RecyclerView rvWarn;
    @BindView(R.id.tv_dispose_date)
    TextView tvDisposeDate;
    @BindView(R.id.tv_dispose_people)
    TextView tvDisposePeople;
    @BindView(R.id.tv_dispose_phone)
    TextView tvDisposePhone;
    @BindView(R.id.img_call_phone_two)
    ImageView imgCallPhoneTwo;
    @BindView(R.id.tv_dispose_type)
    TextView tvDisposeType;
    @BindView(R.id.tv_dispose_remark)
    TextView tvDisposeRemark;
    @BindView(R.id.linear_dispose)
    LinearLayout linearDispose;
    @BindView(R.id.tv_backvideo)
    Button tvBackvideo;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.linear_photo)
    LinearLayout linearPhoto;
    @BindView(R.id.tv_dispose)
    TextView tvDispose;
    @BindView(R.id.ll_dispose)
    LinearLayout llDispose;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.tv_dispose_submit)
    TextView tvDisposeSubmit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.img_photo2)
    ImageView imgPhoto2;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    /**
     * Handling options whose dict type matches the record's disposeTypeDict; entry i always pairs
     * with disposeStrings[i], so a popup position indexes straight into this list.
     */
    private List<Dict> mDisposeList = new ArrayList<>();
    /**
     * Labels shown in the bottom popup; assigned only when a pending record loads and a cached
     * dictionary exists.
     */
    private String[] disposeStrings;
    /**
     * Taken from the Intent, defaulting to 0 when the extra is absent; sent as a decimal string in
     * both the detail and the handling request.
     */
    private long warningCheckId;
    /**
     * dictLabel stays null until a popup choice is made, and submit is refused while it is null;
     * disposeTypeDict is replaced by the record's value on load; deviceType controls the photo
     * panel and is sent with both requests; isMsg equal to "1" triggers the read update;
     * userWarnId is used only by readMsgDetails.
     */
    private String dictLabel, disposeTypeDict="", deviceType, isMsg, userWarnId;//取处理方式的code，处理方式，选择展示方式
    /**
     * Assigned inside the detail success callback, just before the cached dictionary JSON is read.
     */
    private FilterSharedprefenceUtil filterSharedprefenceUtil;
    /**
     * Set in onCreate before any request, because every request reads its token for the
     * Authorization header.
     */
    private UserSharedprefenceUtil userSharedprefenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_details_a_i);
        // Must follow setContentView so the bound views exist; it also wires the @OnClick handler
        // to the two handling controls.
        ButterKnife.bind(this);
        setTitle("预警详情");
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(mContext);
        // The caption's left image closes the screen.
        imageViewLeft.setOnClickListener(view -> finish());
        Intent intent = getIntent();
        warningCheckId = intent.getLongExtra("warningCheckId", 0);
        deviceType = intent.getStringExtra("deviceType");
        // Only the exact string "ai" shows the photo section; null or any other value hides it,
        // and calling equals on the literal avoids a NullPointerException when the extra is
        // missing.
        if ("ai".equals(deviceType)) {
            linearPhoto.setVisibility(View.VISIBLE);

        } else {
            linearPhoto.setVisibility(View.GONE);
        }
        isMsg = intent.getStringExtra("isMsg");
        userWarnId = intent.getStringExtra("userWarnId");
        // Sent last, so every field it reads from the Intent is already set.
        getWarnDetails();
    }

    //获取预警详情+AI视频定位
    private void getWarnDetails() {
        // The dialog is hidden again in both callbacks, so every finished request ends the wait.
        showWaitingDialog(false);
        Map<String, String> map = new HashMap<>();
        // Concatenation turns a value such as 123 into "123", so the JSON body carries only string
        // values.
        map.put("warningCheckId", warningCheckId + "");
        map.put("deviceType", deviceType);
        JSONObject jsonObject = new JSONObject(map);
        // tag(this) groups the request under this activity, so OkGo can cancel it by tag; the
        // bearer token comes from the user preferences.
        OkGo.<HttpResultWarnDetailsAiBean>post("http://203.0.113.10:10801/app/warnAI/selectWarnView")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultWarnDetailsAiBean>(HttpResultWarnDetailsAiBean.class) {
                    @Override
                    public void onSuccess(final Response<HttpResultWarnDetailsAiBean> response) {
                        final HttpResultWarnDetailsAiBean body = response.body();
                        // When checkCode rejects the response, nothing is rendered, but the dialog
                        // is still hidden below.
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            final Warn data = body.getData();
                            if (NullUtil.isNotNull(data)) {
                                List<Dict> viewList = data.getViewList();
                                // A new layout manager and adapter are created on each successful
                                // load; the inflated empty view is shown when viewList has no
                                // items.
                                rvWarn.setLayoutManager(new LinearLayoutManager(mContext));
                                WarnDetailsItemlistAdapter warnDetailsItemlistAdapter = new WarnDetailsItemlistAdapter(viewList);
                                warnDetailsItemlistAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.board_emptyview, null));
                                rvWarn.setAdapter(warnDetailsItemlistAdapter);
                                //消杀开始、结束照片
                                if(NullUtil.isNotNull(data.getStartDisinfectPhoto())){
                                    imgPhoto.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(data.getStartDisinfectPhoto()).placeholder(R.mipmap.ic_offline_warn).into(imgPhoto);
                                }
                                if(NullUtil.isNotNull(data.getEndDisinfectPhoto())){
                                    imgPhoto2.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(data.getEndDisinfectPhoto()).placeholder(R.mipmap.ic_offline_warn).into(imgPhoto2);
                                }
                                // The playback button appears only when a capture time exists,
                                // because that time becomes the playback position passed to the
                                // player.
                                if (NullUtil.isNotNull(data.getCaptureTime())) {
                                    tvBackvideo.setVisibility(View.VISIBLE);
                                    tvBackvideo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //判断使用哪个token
                                            String token;
                                            // A reservedField3 of "2" selects the second stored
                                            // video token; any other value, including null, uses
                                            // the default token.
                                            if("2".equals(data.getReservedField3())){
                                                token =  userSharedprefenceUtil.getHktoken1();
                                            }else{
                                                token = userSharedprefenceUtil.getHktoken();
                                            }
                                        // The SDK is initialised on every click with the chosen
                                        // token, and the player opens only from the success
                                        // callback, so it never starts before initialisation with
                                        // that token completes.
                                        CloudOpenSDK.getInstance()
                                                    .setLogDebugMode(false)
                                                    .setDataCacheEncrypt(true, "<CACHE_ENCRYPT_KEY>")
                                                    .init(mContext.getApplication(), token,
                                                            new OnCommonCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    //跳转到视频界面
                                                                    Intent intent = new Intent(WarnDetailsAIActivity.this, VideoPlayerActivity.class);
                                                                    intent.putExtra("VIDEO_DEVICE_SERIAL", data.getDeviceUuid());
                                                                    intent.putExtra("VIDEO_VERIFY_CODE", "<VIDEO_VERIFY_CODE>");
                                                                    intent.putExtra("VIDEO_TITLE", data.getDeviceName());
                                                                    try {
                                                                        // The capture time is parsed with the given pattern
                                                                        // into a long; if parsing fails, the stack trace is
                                                                        // printed, VIDEO_DATA stays unset and the player
                                                                        // still starts.
                                                                        intent.putExtra("VIDEO_DATA", DateUtil.stringToLong(data.getCaptureTime(), "yyyy-MM-dd HH:mm:ss"));
                                                                    } catch (ParseException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    startActivity(intent);
                                                                    Log.d("AppApplication", "海康SDK初始化成功");
                                                                }

                                                                @Override
                                                                public void onFailed(Exception e) {
                                                                    // Failure is only logged, so the button gives the
                                                                    // user no visible response.
                                                                    Log.d("AppApplication", "海康SDK初始化失败");
                                                                }
                                                            });
                                        }
                                    });
                                }
                                filterSharedprefenceUtil = FilterSharedprefenceUtil.GetInstance(mContext);
                                String warnDictJson = filterSharedprefenceUtil.getWarnDictJson();
                                // Status "1" means handled: the submit form is hidden and the
                                // recorded date, person, type and remark are shown; any other
                                // status, including null, takes the pending branch.
                                if ("1".equals(data.getWarningDisposeStatus())) {
                                    //已处理
                                    llSubmit.setVisibility(View.GONE);
                                    linearDispose.setVisibility(View.VISIBLE);
                                    tvDisposeDate.setText(NullUtil.nullToStr(data.getUpdateTime()));
                                    tvDisposePeople.setText(NullUtil.nullToStr(data.getUpdateBy()));
                                    tvDisposeType.setText(data.getWarningDisposeType());
                                    tvDisposeRemark.setText(NullUtil.nullToStr(data.getRemark()));
                                } else {
                                    //待处理
                                    HttpResulDict httpResulDict = new Gson().fromJson(warnDictJson, HttpResulDict.class);
                                    if (NullUtil.isNotNull(warnDictJson)) {
                                        List<Dict> dictList = httpResulDict.getData();
                                        llSubmit.setVisibility(View.VISIBLE);
                                        linearDispose.setVisibility(View.GONE);
                                        disposeTypeDict = data.getDisposeTypeDict();
                                        mDisposeList = new ArrayList<>();
                                        for (int i = 0; i < dictList.size(); i++) {
                                            // Filtering keeps the cache order; for example, if the
                                            // cache holds three entries and two match, the popup
                                            // lists those two labels in that order.
                                            if (disposeTypeDict.equals(dictList.get(i).getDictType())) {
                                                mDisposeList.add(dictList.get(i));
                                            }
                                        }
                                        // The label array is built index by index from
                                        // mDisposeList, which keeps popup positions aligned with
                                        // list entries.
                                        disposeStrings = new String[mDisposeList.size()];
                                        for (int i = 0; i < mDisposeList.size(); i++) {
                                            disposeStrings[i] = mDisposeList.get(i).getDictLabel();
                                        }
                                    } else {
                                        // Without a cached dictionary there are no choices to
                                        // offer, so only a toast is shown.
                                        ToastUtil.show(mContext, "处理方式初始化失败");
                                    }
                                }
                                //如果是通过消息进入详情，执行更新操作
                                if (NullUtil.isNotNull(isMsg) && "1".equals(isMsg)) {
                                    readMsgDetails();
                                }
                            }
                        }
                        // Reached whether or not the code check passed.
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(final Response<HttpResultWarnDetailsAiBean> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, "连接出错");
                        hideWaitingDialog();
                    }
                });
    }

    //提交处理预警
    private void disposeWarn() {
        showWaitingDialog(false);
        Map<String, String> map = new HashMap<>();
        // Uses the same id that loaded the details, so the handling applies to the displayed
        // record.
        map.put("warningCheckId", warningCheckId + "");
        // The remark may be an empty string; it is sent as typed.
        map.put("remark", edtRemark.getText().toString());
        // The label text is sent as the handling type, not the dictionary code; onViewClicked
        // guarantees it is not null here.
        map.put("warningDisposeType", dictLabel);
        map.put("deviceType", deviceType);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResult>post("http://203.0.113.10:10801/app/warnAI/handleWarn")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResult>(HttpResult.class) {
                    @Override
                    public void onSuccess(final Response<HttpResult> response) {
                        HttpResult body = response.body();
                        // On success, the event carries a one-element id list and the status text
                        // "已处理" so list screens can update that row, and the screen then closes;
                        // on failure the screen stays open for a retry.
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            List<Long> stringList = new ArrayList<>();
                            stringList.add(warningCheckId);
                            EventBus.getDefault().post(new WarnAiListChangeRefreshMessageEvent(stringList, "已处理"));
                            ToastUtil.showSuccess(mContext, "处理成功");
                            finish();
                        } else {
                            ToastUtil.showError(mContext, "处理失败");
                        }
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(final Response<HttpResult> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, "连接出错");
                        hideWaitingDialog();
                    }
                });
    }

    /**
     * Marks the opening message as read without a waiting dialog; on success, it posts the
     * userWarnId so the message centre can adjust its count, and a rejected code is ignored
     * silently.
     */
    private void readMsgDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("userWarnId", userWarnId);
        final JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResult>post("http://203.0.113.10:10801/app/warnAI/updateReadStatus")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResult>(HttpResult.class) {
                    @Override
                    public void onSuccess(final Response<HttpResult> response) {
                        HttpResult body = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            //通知消息中心去修改数量
                            EventBus.getDefault().post(new MsgReadRefreshMessageEvent(userWarnId));
                        }
                    }

                    @Override
                    public void onError(final Response<HttpResult> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, "连接出错");
                    }
                });
    }

    /**
     * One handler serves both bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.ll_dispose, R.id.tv_dispose_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_dispose:
                // Shows disposeStrings in a bottom list; the selected position indexes
                // mDisposeList, which holds the matching entries in the same order.
                new XPopup.Builder(mContext).asBottomList("处理方式", disposeStrings,
                        null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The chosen label is stored for submission and shown in
                                // tvDispose; picking again replaces both.
                                dictLabel = mDisposeList.get(position).getDictLabel();
                                tvDispose.setText(mDisposeList.get(position).getDictLabel());
                            }
                        }).show();
                break;
            case R.id.tv_dispose_submit:
                // Submission is refused until a handling type has been chosen, so disposeWarn
                // never sends a null type.
                if (NullUtil.isNotNull(dictLabel)) {
                    disposeWarn();
                } else {
                    ToastUtil.showError(mContext, "请选择处理方式");
                }
                break;
        }
    }
}
