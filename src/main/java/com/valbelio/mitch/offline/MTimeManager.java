/*
 * Estimates the current time from one reference point. init stores a given time together with the
 * monotonic elapsedRealtime reading at that moment. getCurrentTime adds the time elapsed since
 * then. The state lives in static fields mirrored in a private SharedPreferences file, so a new
 * process reloads it whenever the in-memory flag is false. If the clock reads below the starting
 * or last-seen reading, as after a reboot resets elapsedRealtime, the data is wiped and null is
 * returned. All methods are synchronized on the class, so reads and updates of the shared fields
 * do not interleave.
 */
package com.valbelio.mitch.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

public class MTimeManager {
    /**
     * Name of the preferences file that holds the four keys below.
     */
    private static final String C_KEY_SETTING_NAME="MTimeManager";
    private static final String C_KEY_DEST_TIME="DestTime";
    private static final String C_KEY_SOURCE_TIME_MIN="SourceTimeMin";
    private static final String C_KEY_SOURCE_TIME_MAX="SourceTimeMax";
    private static final String C_KEY_DATA_IS_VALID="DataIsValid";

    //此数据是第一关键字，程序挂掉之后，此数据会丢失，导致其它数据无效
    private static boolean s_bValid=false;
    //此数据是第二关键字
    private static long s_lDestTime=0;
    //此数据是第三关键字
    private static long s_lSourceTimeMin=0;
    //此数据仅用于防篡改
    private static long s_lSourceTimeMax=0;

    public static synchronized void init(Context context,long lDestTime) {
        Log.v(MTimeManager.class.getName(),"init");
        try {
            //empty handle
            if(context==null) {
                throw new Exception("param context invalid");
            }
            //write data
            SharedPreferences.Editor editor=context.getSharedPreferences(C_KEY_SETTING_NAME,Context.MODE_PRIVATE).edit();
            if(editor==null) {
                throw new Exception("get editor fail");
            }
            //update data
            s_lDestTime=lDestTime;
            // Both start at the same reading; min stays fixed as the origin, while max is moved
            // forward on every successful getCurrentTime.
            s_lSourceTimeMin=s_lSourceTimeMax=SystemClock.elapsedRealtime();
            s_bValid=true;
            //write data
            editor.putLong(C_KEY_DEST_TIME,s_lDestTime);
            editor.putLong(C_KEY_SOURCE_TIME_MIN,s_lSourceTimeMin);
            editor.putLong(C_KEY_SOURCE_TIME_MAX,s_lSourceTimeMax);
            editor.putBoolean(C_KEY_DATA_IS_VALID,s_bValid);
            editor.commit();
        }
        catch(Exception e) {
            e.printStackTrace();
            //update data
            s_bValid=false;
            s_lDestTime=0;
            s_lSourceTimeMin=0;
            s_lSourceTimeMax=0;
        }
    }

    /**
     * Returns null when no valid reference exists, when the context is null, or when the clock
     * check fails.
     */
    public static synchronized Long getCurrentTime(Context context) {
        Log.v(MTimeManager.class.getName(),"getCurrentTime");
        Long result=null;
        try {
            //empty handle
            if(context==null) {
                throw new Exception("param context invalid");
            }
            //read data
            SharedPreferences sharedPreferences=context.getSharedPreferences(C_KEY_SETTING_NAME,Context.MODE_PRIVATE);
            if(sharedPreferences==null) {
                throw new Exception("get sharedPreferences fail");
            }
            //write data
            SharedPreferences.Editor editor=sharedPreferences.edit();
            if(editor==null) {
                throw new Exception("get editor fail");
            }
            //read data
            if(!s_bValid) {
                s_lDestTime=sharedPreferences.getLong(C_KEY_DEST_TIME,0);
                s_lSourceTimeMin=sharedPreferences.getLong(C_KEY_SOURCE_TIME_MIN,0);
                s_lSourceTimeMax=sharedPreferences.getLong(C_KEY_SOURCE_TIME_MAX,0);
                s_bValid=sharedPreferences.getBoolean(C_KEY_DATA_IS_VALID,false);
                //check data
                if(!s_bValid) {
                    throw new Exception("data is invalid");
                }
            }
            //get data
            long curSourceTimeMax=SystemClock.elapsedRealtime();
            // Example: init at reading 50000; after a reboot the clock reads 3000, which is below
            // both, so the data is wiped. A reading equal to max passes.
            if(curSourceTimeMax<s_lSourceTimeMax||curSourceTimeMax<s_lSourceTimeMin) {
                s_bValid=false;
                s_lDestTime=0;
                s_lSourceTimeMin=0;
                s_lSourceTimeMax=0;
                //write data
                editor.putBoolean(C_KEY_DATA_IS_VALID,s_bValid);
                editor.putLong(C_KEY_DEST_TIME,s_lDestTime);
                editor.putLong(C_KEY_SOURCE_TIME_MIN,s_lSourceTimeMin);
                editor.putLong(C_KEY_SOURCE_TIME_MAX,s_lSourceTimeMax);
                editor.commit();
                //back
                throw new Exception("data should be invalid");
            }
            //update data
            s_lSourceTimeMax=curSourceTimeMax;
            // Example: dest 1000000, min 50000, current reading 80000 gives 1030000; the offset is
            // in milliseconds, as elapsedRealtime returns, and is added to lDestTime unchanged.
            result=s_lDestTime+(s_lSourceTimeMax-s_lSourceTimeMin);
            //write data
            editor.putLong(C_KEY_SOURCE_TIME_MAX,s_lSourceTimeMax);
            editor.commit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized void uninit(Context context) {
        Log.v(MTimeManager.class.getName(),"uninit");
        try {
            //update data
            s_bValid=false;
            s_lDestTime=0;
            s_lSourceTimeMin=0;
            s_lSourceTimeMax=0;
            //empty handle
            if(context==null) {
                throw new Exception("param context invalid");
            }
            //write data
            SharedPreferences.Editor editor=context.getSharedPreferences(C_KEY_SETTING_NAME,Context.MODE_PRIVATE).edit();
            if(editor==null) {
                throw new Exception("get editor fail");
            }
            //write data
            editor.putBoolean(C_KEY_DATA_IS_VALID,s_bValid);
            editor.putLong(C_KEY_DEST_TIME,s_lDestTime);
            editor.putLong(C_KEY_SOURCE_TIME_MIN,s_lSourceTimeMin);
            editor.putLong(C_KEY_SOURCE_TIME_MAX,s_lSourceTimeMax);
            editor.commit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
