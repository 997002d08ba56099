/*
 * Schedules one-shot, delayed and repeating tasks through AlarmManager on the elapsed-realtime
 * wake-up clock. A caller calls init with a Context, gets a timer from getNewTimer, which assigns
 * an ID and registers it in a shared static map, configures it with one of the set methods, then
 * calls start. For trigger-time and delay timers a caller-supplied PendingIntent is fired directly
 * when one was given. Otherwise the alarm starts MTimerService with the timer ID; the service
 * looks the timer up in the map and calls run. run executes the Runnable on an AsyncTask
 * background thread, then stops the one-shot types or re-arms cycles through start.
 */
package com.valbelio.mitch.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class MTimer {

    /**
     * Type codes stored in m_iType; the default INVALID makes start fail through its default
     * branch.
     */
    public static final int C_TIMER_TYPE_INVALID = 0x00;
    public static final int C_TIMER_TYPE_TRIGGER_TIME = 0x01;
    public static final int C_TIMER_TYPE_CYCLE = 0x02;
    public static final int C_TIMER_TYPE_DELAY = 0x03;

    /**
     * Extra key carrying the timer ID to MTimerService, which reads it back with
     * C_TIMER_ID_INVALID as default; getNewTimer never hands out -1 because IDs start at 1 and
     * only increase.
     */
    public static final String C_PARAM_TIMER_ID = "timerID";
    public static final int C_TIMER_ID_INVALID = -1;

    private int m_iTimerID = C_TIMER_ID_INVALID;
    // 定时器类型
    private int m_iType = C_TIMER_TYPE_INVALID;
    // 触发循环时间
    private int m_iCycle = 0;
    // 推迟触发延时时间
    private int m_iDelay = 0;
    // 触发时间
    private long m_lTriggerTime = 0;
    // 触发起始标志
    private PendingIntent m_pendingIntentDest = null;
    /**
     * m_pendingIntentDest is what was handed to AlarmManager and what stop cancels;
     * m_pendingIntentInput is the caller's own intent, which start copies into Dest when it is
     * set.
     */
    private PendingIntent m_pendingIntentInput = null;
    // 触发时执行的runnable
    private Runnable m_runnable = null;
    // context
    private static Context s_context = null;
    // 定时器id
    private static Integer s_iTimerID = 1;
    // 定时器map
    private static final Map<Integer, MTimer> s_mapTimer = new HashMap<>();

    private MTimer(int iTimerID) {
        super();
        m_iTimerID = iTimerID;
    }

    /**
     * The trigger time is an absolute SystemClock.elapsedRealtime() value in milliseconds, not
     * wall-clock time, because start arms it with ELAPSED_REALTIME_WAKEUP.
     */
    public void setTriggerTime(long lTriggerTime, PendingIntent pendingIntent) {
        m_iType = C_TIMER_TYPE_TRIGGER_TIME;
        m_lTriggerTime = lTriggerTime;
        m_pendingIntentInput = pendingIntent;
    }

    /**
     * Setters do not clear each other's fields, so if a PendingIntent was set earlier on this
     * timer, start fires that intent and this Runnable is not run.
     */
    public void setTriggerTime(long lTriggerTime, Runnable runnable) {
        m_iType = C_TIMER_TYPE_TRIGGER_TIME;
        m_lTriggerTime = lTriggerTime;
        m_runnable = runnable;
    }

    // 定时器触发之间的间隔时间，使用runnable触发
    public void setCycle(int iCycle, Runnable runnable) {
        m_iType = C_TIMER_TYPE_CYCLE;
        // Milliseconds counted from each re-arm, which happens in onPostExecute after the Runnable
        // finishes, so the real period is at least the cycle plus the Runnable's run time.
        m_iCycle = iCycle;
        m_runnable = runnable;
    }

    /**
     * The delay is milliseconds counted from the moment start is called, not from this setter.
     */
    public void setDelay(int iDelay, PendingIntent pendingIntentInput) {
        m_iType = C_TIMER_TYPE_DELAY;
        m_iDelay = iDelay;
        m_pendingIntentInput = pendingIntentInput;
    }

    public void setDelay(int iDelay, Runnable runnable) {
        m_iType = C_TIMER_TYPE_DELAY;
        m_iDelay = iDelay;
        m_runnable = runnable;
    }

    /**
     * Returns false when init was not called, the type is unset, or a cycle has no Runnable;
     * exceptions are logged, not thrown. Starting again replaces the earlier alarm, since the
     * service PendingIntent uses the timer ID as request code with FLAG_UPDATE_CURRENT and so
     * matches the previous one.
     */
    public boolean start() {
        boolean bRet = true;
        try {
            if (s_context == null) {
                throw new Exception("context is invalid");
            }
            AlarmManager alarmManager = (AlarmManager) s_context.getSystemService(Context.ALARM_SERVICE);

            switch (m_iType) {
                case C_TIMER_TYPE_TRIGGER_TIME: {
                    // 触发时间
                    if (m_pendingIntentInput != null) {
                        m_pendingIntentDest = m_pendingIntentInput;
                    } else if (m_runnable != null) {
                        Intent intent = new Intent(s_context, MTimerService.class);
                        intent.setAction(MTimerService.C_SERVICE_ACTION);
                        intent.putExtra(C_PARAM_TIMER_ID, m_iTimerID);
                        // The timer ID as request code keeps each timer's PendingIntent distinct;
                        // intents differing only in extras would otherwise match and overwrite
                        // each other.
                        m_pendingIntentDest = PendingIntent.getService(s_context, m_iTimerID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // 创建AlarmManager定时器，开启定时器工作
                    if (Build.VERSION.SDK_INT < 19) {
                        // From API 19 set() became inexact, so setExact is used there to fire at
                        // the requested time.
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, m_lTriggerTime, m_pendingIntentDest);
                    } else {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, m_lTriggerTime, m_pendingIntentDest);
                    }
                }
                break;

                // Cycles accept only a Runnable because repetition depends on onPostExecute
                // calling start again after the service has run it.
                case C_TIMER_TYPE_CYCLE: {
                    // 间隔触发时间
                    if (m_runnable == null) {
                        throw new Exception("runnable is invalid");
                    }

                    Intent intent = new Intent(s_context, MTimerService.class);
                    // 设置服务的ACTION
                    intent.setAction(MTimerService.C_SERVICE_ACTION);

                    // 设置定时器标志
                    intent.putExtra(MTimer.C_PARAM_TIMER_ID, m_iTimerID);
                    // 触发时启动MTimerService
                    m_pendingIntentDest = PendingIntent.getService(s_context, m_iTimerID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // 设置定时器唤醒类型和触发时间
                    long lCurrentTime = SystemClock.elapsedRealtime();
                    if (Build.VERSION.SDK_INT < 19) {
                        // The next firing is computed from now: for example elapsedRealtime 100000
                        // with a cycle of 5000 arms the alarm at 105000.
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, lCurrentTime + m_iCycle, m_pendingIntentDest);
                    } else {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, lCurrentTime + m_iCycle, m_pendingIntentDest);
                    }
                }
                break;

                case C_TIMER_TYPE_DELAY: {
                    // 延迟执行任务的延迟启动时间
                    if (m_pendingIntentInput != null) {
                        m_pendingIntentDest = m_pendingIntentInput;
                    } else if (m_runnable != null) {
                        // 延迟执行任务
                        Intent intent = new Intent(s_context, MTimerService.class);
                        // 设置服务的ACTION
                        intent.setAction(MTimerService.C_SERVICE_ACTION);

                        // 设置定时器标志
                        intent.putExtra(MTimer.C_PARAM_TIMER_ID, m_iTimerID);
                        // 触发时启动MTimerService
                        m_pendingIntentDest = PendingIntent.getService(s_context, m_iTimerID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // 设置定时器唤醒类型和触发时间
                    long lCurrentTime = SystemClock.elapsedRealtime();
                    if (Build.VERSION.SDK_INT < 19) {
                        // For example elapsedRealtime 20000 and a delay of 3000 arm the alarm at
                        // 23000.
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, lCurrentTime + m_iDelay, m_pendingIntentDest);
                    } else {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, lCurrentTime + m_iDelay, m_pendingIntentDest);
                    }

                }
                break;

                default:
                    throw new Exception("type is invalid");
            }
        } catch (Exception e) {
            bRet = false;
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Cancels the pending alarm and drops Dest; the timer stays registered and configured, so
     * start can arm it again.
     */
    public void stop() {
        // 取消触发
        try {
            if (s_context == null) {
                throw new Exception("context invalid");
            }

            AlarmManager alarmManager = (AlarmManager) s_context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(m_pendingIntentDest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the context is missing and nothing could be cancelled.
        m_pendingIntentDest = null;
    }

    /**
     * Called by MTimerService on its main thread; the Runnable runs on the AsyncTask background
     * thread, and onPostExecute comes back to the main thread.
     */
    protected void run() {
        try {
            if (m_runnable == null) {
                throw new Exception("runnable is invalid");
            }

            new TaskRun().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Afterwards the type is INVALID, so start fails, and the ID maps to null, so an alarm that
     * still fires finds no timer in the service.
     */
    public void release() {
        // 释放
        try {
            stop();
            m_pendingIntentDest = null;
            m_pendingIntentInput = null;
            m_runnable = null;
            m_iType = C_TIMER_TYPE_INVALID;

            MTimer.setTimer(m_iTimerID, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored statically and shared by every timer; start and stop fail and only log until this has
     * been called.
     */
    public static void init(Context context) {
        s_context = context;
    }

    /**
     * Returns null only if creation throws; the timer is registered before it is returned so the
     * service can find it by ID.
     */
    public static MTimer getNewTimer() {
        MTimer timerNew = null;
        try {

            int iTimerID = MTimer.getValidID();
            timerNew = new MTimer(iTimerID);
            MTimer.setTimer(iTimerID, timerNew);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timerNew;
    }

    /**
     * 会在其他线程中执行操作，所以要synchronized定时器的map，保持线程安全
     */
    protected static MTimer getTimer(int iTimerID) {
        MTimer timer = null;
        try {

            if (s_mapTimer == null) {
                throw new Exception("1");
            }

            // Locked because the map is read and written from different threads.
            synchronized (s_mapTimer) {
                timer = s_mapTimer.get(iTimerID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timer;
    }

    /**
     * Unregisters first, then releases; release's own setTimer call writes null for the ID once
     * more.
     */
    protected static void releaseTimer(int iTimerID) {
        MTimer timer = MTimer.setTimer(iTimerID, null);
        if (timer != null) {
            timer.release();
        }
    }

    /**
     * 获取新的定时器ID
     */
    protected static int getValidID() {
        // IDs start at 1 and only grow: the first call returns 1 and leaves s_iTimerID at 2.
        int iRet = 0;

        // 取出当前ID并递增
        synchronized (MTimer.class) {
            // Locking on the class makes the read and the increment one atomic step across
            // threads.
            iRet = s_iTimerID;
            s_iTimerID++;
        }

        return iRet;
    }

    /**
     * 会在其他线程中执行操作，所以要synchronized定时器的map，保持线程安全
     *
     * @return 该ID之前对应的定时器
     */
    protected static MTimer setTimer(int iTimerID, MTimer timer) {
        MTimer timerOld = null;
        try {

            if (s_mapTimer == null) {
                throw new Exception("timer map invalid");
            }

            synchronized (s_mapTimer) {
                // put returns the previous timer, or null if the ID was absent; putting null keeps
                // the key with a null value, which get reports the same as an absent ID.
                timerOld = s_mapTimer.put(iTimerID, timer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timerOld;
    }

    /**
     * 定时器触发任务的方式
     */
    private class TaskRun extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Exceptions from the Runnable are caught here so onPostExecute still runs and a
                // cycle keeps going.
                m_runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {

                // One-shot types cancel and clear their alarm after running, a cycle re-arms, and
                // INVALID (after release) does nothing.
                switch (m_iType) {
                    case C_TIMER_TYPE_TRIGGER_TIME:
                    case C_TIMER_TYPE_DELAY: {
                        stop();
                    }
                    break;

                    case C_TIMER_TYPE_CYCLE: {
                        start();
                    }
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
