package com.valbelio.mitch.config;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.valbelio.mitch.config.db.MDBManagerClient;
import com.valbelio.mitch.db.MSQLiteOpenHelper;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start registers the business database, whose tables come from system_setting_db_config. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDBTest {
    @Test
    public void businessDatabaseIsRegisteredWithItsTables() {
        SQLiteDatabase db = new MDBManagerClient().getHelper(MSystemSetting.C_DB_TYPE_BUSINESS).getWritableDatabase();
        assertTrue(db.getPath().endsWith(MSystemSetting.C_DB_NAME));
        assertTrue(MSQLiteOpenHelper.isTableExist(db, "TableLogin").getData());
        assertTrue(MSQLiteOpenHelper.isTableExist(db, "TableAddress").getData());
    }
}
