// Stand-in for Umeng share's DingCallBack (com.umeng.socialize.media), which is not served: the screen
// DingTalk returns to after a share; there is no share SDK here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
