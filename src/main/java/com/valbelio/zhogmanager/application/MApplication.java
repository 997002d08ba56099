package com.valbelio.zhogmanager.application;

import android.app.Application;

import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.data.MDataManager;

/**
 * 应用: the process-wide instance (MSystemSetting reads its resources through it) and the one
 * place that initialises the data and business layers.
 */
public class MApplication extends Application {
    /**
     * 启动标志: LaunchActivity sets it to 1 once the app has gone through its start screen.
     */
    public static int flag = 0;

    private static MApplication s_instance = null;

    public static MApplication getInstance() {
        return s_instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        s_instance = this;
        try {
            MDataManager.init(this);
            MBusinessManager.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
