/*
 * A bound service that runs submitted Runnables on one shared pool. onCreate builds the executor,
 * and onBind hands clients an MBinder whose execute forwards each task to it. onDestroy calls
 * shutdownNow, which interrupts running tasks, drops queued ones and clears the field. A call to
 * execute after that finds null, so the task is skipped and a stack trace is printed.
 */
package com.valbelio.mitch.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MThreadPoolService extends Service {
    /**
     * With the unbounded queue used in onCreate, ThreadPoolExecutor adds threads beyond the core
     * count only when the queue is full, which never happens. Extra work queues behind these 6
     * threads, and the maximum and keep-alive values do not take effect.
     */
    private static final int C_THREAD_CORE=6;
    private static final int C_THREAD_MAX=10;
    private static final long C_THREAD_KEEP_ALIVE_TIMEOUT=10;

    public static final String C_SERVICE_ACTION="service.thread.pool";

    /**
     * An inner class, so each call reads the service's current executor field and sees it cleared
     * once onDestroy has run.
     */
    public class MBinder extends Binder {
        public void execute(Runnable runnable) {
            try {
                //empty handle
                if(runnable==null) {
                    throw new Exception("param runnable invalid");
                }
                if(threadPoolExecutor==null) {
                    throw new Exception("thread pool invalid");
                }
                //start thread
                threadPoolExecutor.execute(runnable);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ThreadPoolExecutor threadPoolExecutor=null;

    public MThreadPoolService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(MThreadPoolService.this.getClass().getName(),"onCreate");
        try {
            //thread pool
            threadPoolExecutor=new ThreadPoolExecutor(C_THREAD_CORE,C_THREAD_MAX,C_THREAD_KEEP_ALIVE_TIMEOUT,TimeUnit.MINUTES,new LinkedBlockingDeque<Runnable>());
            if (threadPoolExecutor == null) {
                throw new Exception("create thread pool fail");
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(MThreadPoolService.this.getClass().getName(),"onDestroy");
        try {
            if(threadPoolExecutor!=null) {
                threadPoolExecutor.shutdownNow();
                threadPoolExecutor=null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(MThreadPoolService.this.getClass().getName(),"onBind");
        // A new binder is returned for each bind, and every binder submits to the same pool.
        return new MBinder();
    }
}
