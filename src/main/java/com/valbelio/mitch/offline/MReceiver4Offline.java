/*
 * On any broadcast it receives, clears the stored time reference through MTimeManager.uninit, so
 * getCurrentTime returns null until init runs again.
 */
package com.valbelio.mitch.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MReceiver4Offline extends BroadcastReceiver {
    public MReceiver4Offline() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(this.getClass().getName(),"onReceive");
        MTimeManager.uninit(context);
    }
}
