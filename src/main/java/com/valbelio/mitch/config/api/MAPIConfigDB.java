/*
 * Stores API config records in one SQLite table keyed by group_ and type, mapping rows to and from
 * MAPIConfig objects through the MSQLiteOpenHelper static helpers. The constructor must first
 * create the table and its index; only then is the helper kept, and every later call checks it.
 * Loads run a parameterised select and hand back the mapped objects. Saves split the given records
 * into new and existing ones by querying for each group and type pair, then write both sets in one
 * transaction. Failures never escape: they are printed and turn into null or false.
 */
package com.valbelio.mitch.config.api;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MAPIConfigDB implements IMAPIConfig {
    /**
     * The passed helper is kept only if table setup succeeds; otherwise the object is built anyway
     * and every method fails at its init check.
     */
    public MAPIConfigDB(SQLiteOpenHelper helper){setDBHelper(helper);}

    private static final String C_TABLE_NAME = "TableAPIConfig";
    private static final String C_COLUMN_NAME_RECORD_ID = "recordID";
    private static final String C_COLUMN_NAME_GROUP = "group_";
    private static final String C_COLUMN_NAME_TYPE = "type";
    private static final String C_COLUMN_NAME_PATH = "path";
    private SQLiteOpenHelper mDBHelper = null;

    private void setDBHelper(SQLiteOpenHelper helper) {
        try{
            // param
            if(helper == null) throw new Exception("param is invalid");
            // table
            SQLiteDatabase db = helper.getWritableDatabase();
            // The index covers group_ then type, the pair that every lookup and existence check
            // filters on.
            String sql = String.format(" CREATE TABLE IF NOT EXISTS %s" +
                            " ( %s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            " %s TEXT not null, " +
                            " %s TEXT not null, " +
                            " %s TEXT not null " + " ) ",
                    C_TABLE_NAME,
                    C_COLUMN_NAME_RECORD_ID,
                    C_COLUMN_NAME_GROUP,
                    C_COLUMN_NAME_TYPE,
                    C_COLUMN_NAME_PATH);
            db.execSQL(sql);
            // index
            sql = String.format(" CREATE INDEX IF NOT EXISTS Index%s " +
                            " ON %s (%s, %s)",
                    C_TABLE_NAME,
                    C_TABLE_NAME,
                    C_COLUMN_NAME_GROUP,
                    C_COLUMN_NAME_TYPE);
            db.execSQL(sql);
            // assign value
            mDBHelper = helper;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public MAPIConfig loadConfig(String group, String type){
        MAPIConfig mapiConfig = null;
        try{
            // field
            if(mDBHelper == null) throw new Exception("init error");
            // param
            if(group == null || group.isEmpty()) throw new Exception("param is invalid");
            if(type == null || type.isEmpty()) throw new Exception("param is invalid");
            // select
            String sqlSelect = String.format( " select * " +
                            " from %s " +
                            " where %s = ? " +
                            " and %s = ? ",
                    C_TABLE_NAME,
                    C_COLUMN_NAME_GROUP,
                    C_COLUMN_NAME_TYPE);
            SQLiteDatabase db = mDBHelper.getReadableDatabase();
            // Values are bound to the ? placeholders in order: group, then type.
            String[] conditionValue = {group,type};
            MResult result = MSQLiteOpenHelper.SelectTable2Object(
                    db,
                    sqlSelect,
                    conditionValue,
                    MAPIConfig.class);
            if(result == null || !result.getResult())throw new Exception("select db fail");
            List<MAPIConfig> newMAPIConfigList = (List<MAPIConfig>) result.getData();
            // Only the first mapped row is returned when several share the pair; with no match,
            // get(0) on an empty list throws and the catch leaves null.
            mapiConfig = newMAPIConfigList.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapiConfig;
    }

    @Override
    public List<MAPIConfig> loadConfig(String group){
        List<MAPIConfig> mapiConfigList = null;
        try{
            // field
            if(mDBHelper == null) throw new Exception("init error");
            // param
            if(group == null || group.isEmpty()) throw new Exception("param is invalid");
            // select
            String sqlSelect = String.format( " select * " +
                            " from %s " +
                            " where %s = ? ",
                    C_TABLE_NAME,
                    C_COLUMN_NAME_GROUP);
            SQLiteDatabase db = mDBHelper.getReadableDatabase();
            String[] conditionValue = {group};
            MResult result = MSQLiteOpenHelper.SelectTable2Object(
                    db,
                    sqlSelect,
                    conditionValue,
                    MAPIConfig.class);
            if(result == null || !result.getResult())throw new Exception("select db fail");
            // The mapped list is returned as the helper supplies it; the unchecked cast assumes
            // its data holds MAPIConfig objects.
            mapiConfigList = (List<MAPIConfig>) result.getData();
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapiConfigList;
    }

    @Override
    public boolean saveConfig(MAPIConfig APIConfig){
        boolean result = false;
        try{
            List<MAPIConfig> MAPIConfigList = new ArrayList<>();
            MAPIConfigList.add(APIConfig);
            // A single record goes through the list save, so it gets the same insert-or-update
            // split and transaction.
            result = saveConfig(MAPIConfigList);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean saveConfig(List<MAPIConfig> configList){
        // Starts true and is set false only in the catch, so a null helper or a null or empty list
        // also reports false.
        boolean result = true;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            // field
            if(mDBHelper == null) throw new Exception("init error");
            // param
            if(configList == null || configList.isEmpty())throw new Exception("param is invalid");
            // update & insert list divide
            List<MAPIConfig> insertMAPIConfigList = new ArrayList<>();
            List<MAPIConfig> updateMAPIConfigList = new ArrayList<>();
            db = mDBHelper.getWritableDatabase();
            // Each record is classified by whether any row already has its group_ and type; for
            // example, saving A (present) and B (absent) updates A and inserts B. The checks run
            // before any insert, so two absent records with the same pair both go to the insert
            // list.
            for(MAPIConfig config : configList){
                String sqlHas = String.format(" select 1 " +
                                " from %s " +
                                " where %s = ? " +
                                " and %s = ? ",
                        C_TABLE_NAME,
                        C_COLUMN_NAME_GROUP,
                        C_COLUMN_NAME_TYPE);
                String[] conditionValue = {config.getGroup_(), config.getType()};
                // One cursor variable is reused across iterations, so the previous cursor is
                // closed before the next query; the last one is closed in finally.
                if(cursor!=null) cursor.close();
                cursor = db.rawQuery(sqlHas,conditionValue);
                boolean hasRecord = cursor.moveToFirst();
                if(!hasRecord){
                    insertMAPIConfigList.add(config);
                }else{
                    updateMAPIConfigList.add(config);
                }
            }
            // transaction
            db.beginTransaction();
            // insert
            if(!insertMAPIConfigList.isEmpty()){
                // Inserts run inside the transaction opened just above, with recordID passed as a
                // separate column list alongside the objects.
                MResult newResult = MSQLiteOpenHelper.InsertTableByObject(
                        db,
                        C_TABLE_NAME,
                        insertMAPIConfigList,
                        new String[]{C_COLUMN_NAME_RECORD_ID});
                if(newResult == null || !newResult.getResult())throw new Exception("insert fail");
            }
            // update
            if(!updateMAPIConfigList.isEmpty()){
                // Updates pass group_ and type, the pair the existence check used, and recordID as
                // separate column lists.
                MResult newResult = MSQLiteOpenHelper.UpdateTableByObject(
                        db,
                        C_TABLE_NAME,
                        updateMAPIConfigList,
                        new String[]{C_COLUMN_NAME_GROUP, C_COLUMN_NAME_TYPE},
                        new String[]{C_COLUMN_NAME_RECORD_ID});
                if(newResult == null || !newResult.getResult())throw new Exception("insert fail");
            }
            // transaction
            db.setTransactionSuccessful();
        } catch (Exception e){
            result = false;
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
            // endTransaction commits only if setTransactionSuccessful was reached, so a failed
            // insert or update rolls back both; the inTransaction check skips it when the failure
            // came before beginTransaction.
            if(db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return result;
    }
}
