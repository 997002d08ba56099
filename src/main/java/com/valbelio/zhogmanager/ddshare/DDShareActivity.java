/*
 * Adds nothing to the Umeng DingCallBack it extends; all its behaviour is inherited.
 */
package com.valbelio.zhogmanager.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * 钉钉分享用到的回调Activity
 */
public class DDShareActivity extends DingCallBack{

    public DDShareActivity() {
    }
}
