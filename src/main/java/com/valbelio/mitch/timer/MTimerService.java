/*
 * Started service that receives the alarm intents built by MTimer, reads the timer ID extra, looks
 * the timer up in MTimer's registry and calls its run, then stops itself.
 */
package com.valbelio.mitch.timer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MTimerService extends Service {

    public static final String C_SERVICE_ACTION = "service.timer";

    public MTimerService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(getClass().getName(), String.format("onStartCommand\tflags=%d,startId=%d", flags, startId));
        try {
            if (intent == null) {
                throw new Exception("param intent invalid");
            }

            // A missing extra yields C_TIMER_ID_INVALID, which is never registered, so the lookup
            // returns null.
            int iTimerID = intent.getIntExtra(MTimer.C_PARAM_TIMER_ID, MTimer.C_TIMER_ID_INVALID);
            MTimer timer = MTimer.getTimer(iTimerID);
            // 定时器为空，可能已被释放
            if (timer == null) {
                throw new Exception("no such timer");
            }

            // 执行runnable
            timer.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // stopSelf(startId) stops the service only if no newer start request arrived, so
        // overlapping alarms are not cut short; the Runnable keeps running on its AsyncTask
        // thread.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(getClass().getName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(getClass().getName(), "onDestroy");
    }
}
