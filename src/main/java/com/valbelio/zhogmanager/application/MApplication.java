package com.valbelio.zhogmanager.application;

import android.app.Application;

import com.valbelio.mitch.config.db.MDBConfig;
import com.valbelio.mitch.config.db.MDBManager;
import com.valbelio.mitch.config.db.MDBManagerClient;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.MDataManager;

import java.io.File;
import java.util.Collections;

/**
 * 应用: the process-wide instance (MSystemSetting reads its resources through it) and the one
 * place that initialises the data and business layers and registers the local business database.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
