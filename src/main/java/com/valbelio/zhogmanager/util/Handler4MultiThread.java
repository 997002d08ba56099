package com.valbelio.zhogmanager.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valbelio.mitch.service.MThreadPoolService;

/**
 * Runs a set of commands on the thread pool service and, once as many have finished as set by
 * setMaxCommand, runs the done runnable on the main thread. Set the count and the done runnable
 * before the first runCommand.
 */
public class Handler4MultiThread extends Handler {
    private static final int C_MSG_COMMAND_DONE = 1;

    private MThreadPoolService.MBinder binder = null;
    private Runnable doneRunnable = null;
    private int maxCommand = 0;
    private int doneCommand = 0;

    public Handler4MultiThread() {
        super(Looper.getMainLooper());
    }

    public void setBinder(MThreadPoolService.MBinder binder) {
        this.binder = binder;
    }

    /**
     * Starts a new round of maxCommand commands.
     */
    public void setMaxCommand(int maxCommand) {
        this.maxCommand = maxCommand;
        this.doneCommand = 0;
    }

    public void setDoneRunnable(Runnable doneRunnable) {
        this.doneRunnable = doneRunnable;
    }

    /**
     * Runs the command on the pool (on a thread of its own while the service is not bound) and
     * counts it when it ends, failed or not.
     */
    public void runCommand(final Runnable command) {
        Runnable counted = new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sendEmptyMessage(C_MSG_COMMAND_DONE);
                }
            }
        };
        if (binder != null) {
            binder.execute(counted);
        } else {
            new Thread(counted).start();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != C_MSG_COMMAND_DONE) {
            return;
        }
        doneCommand++;
        if (doneCommand == maxCommand && doneRunnable != null) {
            doneRunnable.run();
        }
    }
}
