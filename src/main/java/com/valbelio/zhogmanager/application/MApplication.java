package com.valbelio.zhogmanager.application;

import android.app.Application;

import com.valbelio.mitch.config.db.MDBConfig;
import com.valbelio.mitch.config.db.MDBManager;
import com.valbelio.mitch.config.db.MDBManagerClient;
import com.valbelio.mitch.debug.MExceptionHandler;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.MDataManager;

import java.io.File;
import java.util.Collections;

/**
 * 应用: the process-wide instance (MSystemSetting reads its resources through it) and the one
 * place that initialises the data and business layers, registers the local business database and
 * records crashes (in C_PATH_LOG, whose files MainActivity sends after login).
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

            // 业务数据库: C_DB_CONFIG describes its tables, made on first open
            new File(MSystemSetting.C_PATH_DATA).mkdirs();
            MDBConfig config = new MDBConfig();
            config.setType(MSystemSetting.C_DB_TYPE_BUSINESS);
            config.setSource(MSystemSetting.C_PRE_DB_FILE);
            config.setDest(MSystemSetting.C_PATH_DATA + File.separator + MSystemSetting.C_DB_NAME);
            config.setVersion(MSystemSetting.C_DB_VERSION);
            config.setConfig(MSystemSetting.C_DB_CONFIG);
            MDBManagerClient.setSource(new MDBManager(this, Collections.singletonList(config)));

            // 崩溃记录
            new File(MSystemSetting.C_PATH_LOG).mkdirs();
            Thread.setDefaultUncaughtExceptionHandler(new MExceptionHandler(this,
                    MSystemSetting.C_PATH_LOG + File.separator + "crash.log", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
