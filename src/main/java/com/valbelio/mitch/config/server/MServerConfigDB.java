/*
 * Stores server entries in a SQLite table through the given SQLiteOpenHelper, keyed by a group and
 * a type. The constructor creates the table and an index on (group_, type) if they are missing,
 * and keeps the helper only if that worked. Loads run parameterized selects and map rows to
 * MServerConfig through MSQLiteOpenHelper. Saves look up each pair first, then insert new pairs
 * and update existing ones inside one transaction. Every failure is logged and reported as null or
 * false rather than thrown.
 */
package com.valbelio.mitch.config.server;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.db.MSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器配置 数据库存储
 */
public class MServerConfigDB implements IMServerConfig {
    /**
     * These names feed both the CREATE statements and every query, so a renamed column here no
     * longer matches a table that CREATE TABLE IF NOT EXISTS already built on the device.
     */
    private static final String C_TABLE_NAME = "TableServerConfig";
    private static final String C_COLUMN_NAME_RECORD_ID = "recordID";
    private static final String C_COLUMN_NAME_GROUP = "group_";
    private static final String C_COLUMN_NAME_TYPE = "type";
    private static final String C_COLUMN_NAME_IP = "ip";
    private static final String C_COLUMN_NAME_PORT = "port";
    private static final String C_COLUMN_NAME_PATH = "path";

    /**
     * Assigned only after the table and index are created; it stays null otherwise, and every
     * public method then fails with "init error".
     */
    private SQLiteOpenHelper mDBHelper = null;

    public MServerConfigDB(SQLiteOpenHelper helper) {
        setDBHelper(helper);
    }

    private void setDBHelper(SQLiteOpenHelper helper) {
        try {
            if (null == helper) {
                throw new Exception("param is invalid");
            }

            SQLiteDatabase dbSQL = helper.getWritableDatabase();

            // group_, type and ip are NOT NULL while port and path may be null; recordID is
            // assigned by SQLite through AUTOINCREMENT.
            String sqlCreateTable = " CREATE TABLE IF NOT EXISTS %s (" +
                    " %s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    " %s TEXT not null, " +
                    " %s TEXT not null, " +
                    " %s TEXT not null, " +
                    " %s TEXT, " +
                    " %s TEXT " +
                    " ) ";
            sqlCreateTable = String.format(sqlCreateTable,
                    C_TABLE_NAME, C_COLUMN_NAME_RECORD_ID,
                    C_COLUMN_NAME_GROUP, C_COLUMN_NAME_TYPE,
                    C_COLUMN_NAME_IP, C_COLUMN_NAME_PORT,
                    C_COLUMN_NAME_PATH);
            dbSQL.execSQL(sqlCreateTable);

            // With the constants this becomes CREATE INDEX IF NOT EXISTS IndexTableServerConfig ON
            // TableServerConfig (group_, type), the pair that every lookup filters on.
            String sqlCreateIndex = " CREATE INDEX IF NOT EXISTS Index%s  ON %s (%s, %s)";
            sqlCreateIndex = String.format(sqlCreateIndex,
                    C_TABLE_NAME, C_TABLE_NAME,
                    C_COLUMN_NAME_GROUP, C_COLUMN_NAME_TYPE);
            dbSQL.execSQL(sqlCreateIndex);

            mDBHelper = helper;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MServerConfig loadConfig(String group, String type) {
        MServerConfig ret = null;

        try {
            if (mDBHelper == null) {
                throw new Exception("init error");
            }

            // Both keys must be non-empty; a null or empty key ends in a logged exception and a
            // null result instead of an unfiltered query.
            if (group == null || group.isEmpty()) {
                throw new Exception("param is invalid");
            }

            if (type == null || type.isEmpty()) {
                throw new Exception("param is invalid");
            }

            SQLiteDatabase dbSQL = mDBHelper.getReadableDatabase();

            String sqlQuery = " select * " + " from %s " +
                    " where %s = ? " + " and %s = ? ";
            sqlQuery = String.format(sqlQuery, C_TABLE_NAME,
                    C_COLUMN_NAME_GROUP, C_COLUMN_NAME_TYPE);

            // Values are bound as ? arguments, while only the constant table and column names go
            // through String.format.
            String selectionArgs[] = {group, type};

            MResult<List<MServerConfig>> result =
                    MSQLiteOpenHelper.SelectTable2Object(dbSQL, sqlQuery,
                            selectionArgs, MServerConfig.class);

            if (null == result || !result.getResult()) {
                throw new Exception("select db fail");
            }

            // Only the first matching row is returned; if the list is empty or missing, this line
            // throws and the method returns null.
            ret = result.getData().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public List<MServerConfig> loadConfig(String group) {
        List<MServerConfig> ret = null;

        try {
            if (mDBHelper == null) {
                throw new Exception("init error");
            }

            if (group == null || group.isEmpty()) {
                throw new Exception("param is invalid");
            }

            SQLiteDatabase dbSQL = mDBHelper.getReadableDatabase();

            String sqlQuery = " select * " +
                    " from %s " +
                    " where %s = ? ";
            sqlQuery = String.format(sqlQuery, C_TABLE_NAME,
                    C_COLUMN_NAME_GROUP);

            String selectionArgs[] = {group};

            MResult<List<MServerConfig>> result =
                    MSQLiteOpenHelper.SelectTable2Object(dbSQL, sqlQuery,
                            selectionArgs, MServerConfig.class);

            if (null == result || !result.getResult()) {
                throw new Exception("select db fail");
            }

            // On any error the method returns null, not an empty list.
            ret = result.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public boolean saveConfig(MServerConfig mServerConfig) {
        boolean ret = false;

        try {
            // Wraps the item in a one-element list so a single save follows the same
            // insert-or-update path; a null item fails in the existence check and yields false.
            List<MServerConfig> listData = new ArrayList<>();
            listData.add(mServerConfig);

            ret = saveConfig(listData);
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Splits the input into new and already stored (group_, type) pairs with one query each, then
     * writes both groups in a single transaction, so a failed update also rolls back the inserts.
     */
    @Override
    public boolean saveConfig(List<MServerConfig> listServerConfig) {
        boolean ret = false;

        SQLiteDatabase dbSQL = null;
        Cursor cursor = null;

        try {
            if (mDBHelper == null) {
                throw new Exception("init error");
            }

            if (listServerConfig == null || listServerConfig.isEmpty()) {
                throw new Exception("param is invalid");
            }

            List<MServerConfig> listInsert = new ArrayList<>();
            List<MServerConfig> listUpdate = new ArrayList<>();

            /* 判断数据是否已存在 */
            dbSQL = mDBHelper.getWritableDatabase();
            for (MServerConfig item : listServerConfig) {
                String sqlQuery = " select 1 " + " from %s " +
                        " where %s = ? " + " and %s = ? ";
                sqlQuery = String.format(sqlQuery, C_TABLE_NAME,
                        C_COLUMN_NAME_GROUP, C_COLUMN_NAME_TYPE);

                String selectionArgs[] = {item.getGroup_(), item.getType()};

                // The cursor is reused across iterations, so the previous one is closed before
                // each new query, and the finally block closes the last one.
                if (cursor != null) {
                    cursor.close();
                }

                cursor = dbSQL.rawQuery(sqlQuery, selectionArgs);

                boolean isInsert = false;
                cursor.moveToFirst();
                // Zero rows means no stored row has this group_ and type, so the item goes to
                // insert; two input items with the same unstored pair both land in listInsert,
                // because the check only sees stored rows.
                if (0 == cursor.getCount()) {
                    isInsert = true;
                }

                if (isInsert) {
                    listInsert.add(item);
                } else {
                    listUpdate.add(item);
                }
            }

            /* 保存数据 */
            dbSQL.beginTransaction();
            if (!listInsert.isEmpty()) {
                String keys[] = {C_COLUMN_NAME_RECORD_ID};
                MResult<Long> result = MSQLiteOpenHelper.InsertTableByObject(dbSQL,
                        C_TABLE_NAME, listInsert, keys);

                if (result == null || !result.getResult()) {
                    throw new Exception("insert fail");
                }
            }
            if (!listUpdate.isEmpty()) {
                // group_ and type pick the stored row each item updates, the same pair the
                // existence check used.
                String uniqueKeys[] = {C_COLUMN_NAME_GROUP, C_COLUMN_NAME_TYPE};
                String filterKeys[] = {C_COLUMN_NAME_RECORD_ID};
                MResult<Long> result = MSQLiteOpenHelper.UpdateTableByObject(dbSQL,
                        C_TABLE_NAME, listUpdate, uniqueKeys, filterKeys);

                if (result == null || !result.getResult()) {
                    throw new Exception("insert fail");
                }
            }
            // Reached only when both writes succeeded; without this call, endTransaction in the
            // finally block rolls the writes back.
            dbSQL.setTransactionSuccessful();

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // inTransaction covers failures that happen before beginTransaction, such as an
            // existence query throwing, when there is nothing to end.
            if (dbSQL != null && dbSQL.inTransaction()) {
                dbSQL.endTransaction();
            }
        }

        return ret;
    }
}
