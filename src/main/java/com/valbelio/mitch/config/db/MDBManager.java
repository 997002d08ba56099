/*
 * Builds one MSQLiteOpenHelper per MDBConfig at construction and keeps them in a map keyed by the
 * config's type, which getHelper later reads. When a config names an asset source and its
 * destination file is missing, the asset is first copied onto disk so the helper opens the bundled
 * database. Errors are printed, not thrown.
 */
package com.valbelio.mitch.config.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbelio.mitch.MTool;
import com.valbelio.mitch.db.MSQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class MDBManager implements IMDBManager {
    // params
    private HashMap<String, MSQLiteOpenHelper> mMapHelper = new HashMap<>();

    // fields
    private Context mContext = null;

    public MDBManager(Context context, List<MDBConfig> configList){
        mContext = context;
        setParam(configList);
    }

    private void setParam(List<MDBConfig> configList) {
        InputStream input = null;
        FileOutputStream output = null;
        try{
            // param
            if(configList == null)throw new Exception("param is invalid");
            // Any failing config stops the loop: entries before it stay registered, and those
            // after it are never added.
            for(MDBConfig config:configList){
                // db type
                String dbType = config.getType();
                if(dbType == null || dbType.isEmpty())throw new Exception("db type error");
                // db path
                String config_path = config.getSource();
                boolean hasConfig = config_path != null && !config_path.isEmpty();
                String db_path = config.getDest();
                if(db_path == null || db_path.isEmpty())throw new Exception("db path error");
                boolean hasDB = new File(db_path).exists();
                // copy the bundled asset database only when it is not yet on disk
                if(hasConfig && !hasDB){
                    input = mContext.getAssets().open(config_path);
                    if(input == null)throw new Exception("open db config fail");
                    // The copy goes to a sibling file first; for example, x.db is written as
                    // x.db.tmp and then renamed to x.db.
                    File tmpFile = new File(db_path + ".tmp");
                    output = new FileOutputStream(tmpFile);
                    MTool.copyFile(input, output);
                    // The streams are closed here so the rename sees a complete file; the
                    // variables still point at these streams, and finally closes them again.
                    input.close();
                    output.close();
                    // the database appears under its real name only once the copy is complete
                    if(!tmpFile.renameTo(new File(db_path)))throw new Exception("move db fail");
                }
                // helper
                MSQLiteOpenHelper helper = new MSQLiteOpenHelper(mContext, db_path,
                        config.getCursorFactory(),
                        config.getVersion(),
                        config.getConfig(),
                        config.getCallback());
                // A later config with the same type replaces the earlier helper.
                mMapHelper.put(dbType, helper);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                if(input != null) input.close();
                if(output != null) output.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public SQLiteOpenHelper getHelper(String dbType) {
        SQLiteOpenHelper result = null;
        try{
            if(dbType == null || dbType.isEmpty()) throw new Exception("param is invalid");
            // Lookups lock the map; an unknown type returns null, as does a null or empty one
            // through the caught exception.
            synchronized (mMapHelper){
                result = mMapHelper.get(dbType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
