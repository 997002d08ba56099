/*
 * Shows a bottom sheet for handling one or more warnings: the user picks a disposal type from the
 * supplied dictionary list, may type a remark, and submits. onCreate builds the label array and
 * opens a centered choice list whose listener writes dictValue and dictLabel back here, while
 * onShow wires the submit button, which requires a chosen label. disposeWarns posts the form as
 * JSON with the stored token. On an accepted reply it broadcasts the handled ids over EventBus and
 * closes.
 */
package com.valbelio.zhogmanager.aiot.baseview;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.callback.WarnAiListChangeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.Dict;
import com.valbelio.zhogmanager.aiot.model.HttpResult;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.utils.CheckHttpCodeUtil;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PagerDrawerPopupDisposeWarn extends  BottomPopupView{
    private final Context mContext;
    private LinearLayout ll_dispose;
    TextView tv_dispose;
    private EditText edt_remark;
    private TextView tv_dispose_submit;
    private String[] disposeStrings;
    /**
     * Shared with the select listener, which reads entries by the tapped position, so it must not
     * be null when onCreate runs.
     */
    final List<Dict> mDisposeList;
    /**
     * Both stay null until an entry is chosen and are package-private so the select listener can
     * set them.
     */
    String dictValue;
    String dictLabel;
    private final String mStrWarningCheckId;
    private final String mDeviceType;
    private final UserSharedprefenceUtil userSharedprefenceUtil;
    public PagerDrawerPopupDisposeWarn(Context context,List<Dict> disposeList,String mStrWarningCheckId, String mDeviceType) {
        super(context);
        this.mContext = context;
        this.mDisposeList = disposeList;
        this.mStrWarningCheckId = mStrWarningCheckId;
        this.mDeviceType = mDeviceType;
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(mContext);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ll_dispose = findViewById(R.id.ll_dispose);
        tv_dispose = findViewById(R.id.tv_dispose);
        edt_remark = findViewById(R.id.edt_remark);
        tv_dispose_submit = findViewById(R.id.tv_dispose_submit);
        // Labels are copied in list order so a choice index maps straight back to mDisposeList; an
        // empty list yields an empty choice dialog.
        disposeStrings = new String[mDisposeList.size()];
        for (int i=0;i<mDisposeList.size();i++){
            disposeStrings[i] = mDisposeList.get(i).getDictLabel();
        }
        ll_dispose.setOnClickListener(view -> {
            new XPopup.Builder(mContext)
                    .asCenterList("处理方式", disposeStrings,null,
                            new PagerDrawerPopupDisposeSelectListener(PagerDrawerPopupDisposeWarn.this))
                    .show();
        });

    }


    @Override
    protected void onShow() {
        super.onShow();
        // Set on every show, and the new listener replaces the old one rather than stacking.
        tv_dispose_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting is refused until the select listener has filled dictLabel.
                if(NullUtil.isNotNull(dictLabel)){
                    disposeWarns();
                }else{
                    ToastUtil.showError(mContext,"请选择处理方式");
                }
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }
    /**
     * Reads the same remark field that disposeWarns sends, looked up again by its id.
     */
    public String getComment(){
       return ((EditText)findViewById(R.id.edt_remark)).getText().toString();

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.disposewarn_drawer;
    }
    private void disposeWarns(){
        MProgressDialog.showProgress(mContext,"预警处理中...");
        Map<String, Object> map = new HashMap<>();
        // mStrWarningCheckId may hold several comma-separated ids, sent as one string, and the
        // body carries the chosen label, not the value, as the disposal type.
        map.put("warningCheckId",mStrWarningCheckId);
        map.put("remark",edt_remark.getText().toString());
        map.put("warningDisposeType",dictLabel);
        map.put("deviceType", mDeviceType);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResult>post("http://203.0.113.10:10801/app/warnAI/handleWarn")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResult>(HttpResult.class) {
            @Override
            public void onSuccess(Response<HttpResult> response) {
                HttpResult httpResult = response.body();
                // Only a code accepted by CheckHttpCodeUtil counts as success; otherwise an error
                // toast shows and the popup stays open for another try.
                if (CheckHttpCodeUtil.checkCode(mContext,httpResult.getCode(),httpResult.getMsg())){
                    List<Long> stateslist = new ArrayList<>();
                    if (mStrWarningCheckId!=null&&!mStrWarningCheckId.trim().equals("")){
                        // The id string is split on commas and each part is parsed as a Long, so
                        // "12,15" gives [12, 15]. A part with spaces or letters makes Long.valueOf
                        // throw NumberFormatException.
                        String[] split = mStrWarningCheckId.split(",");
                        if (split!=null&&split.length>0) {
                            for (int i = 0; i < split.length; i++) {
                                stateslist.add(Long.valueOf(split[i]));
                            }
                        }
                    }
                    // Subscribers receive the parsed ids together with the handled-state label,
                    // and a blank id string sends an empty list.
                    EventBus.getDefault().post(new WarnAiListChangeRefreshMessageEvent(stateslist, "已处理"));
                    ToastUtil.showSuccess(mContext,"处理成功");
                    dismiss();
                }else{
                    ToastUtil.showError(mContext,"处理失败");
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResult> response) {
                super.onError(response);
                ToastUtil.showError(mContext,"连接出错");
                // A network or parse failure also closes the progress dialog but leaves the popup
                // open.
                MProgressDialog.dismissProgress();
            }
        });

    }
}
