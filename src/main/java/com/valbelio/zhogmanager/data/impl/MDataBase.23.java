package com.valbelio.zhogmanager.data.impl;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.StockRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据接口实现基类
 */
public abstract class MDataBase implements IData {

    @Override
    public boolean D_SaveStockInfo4Web(SQLiteDatabase db, int userID, List<StockRecord> list) {
        boolean success = false;
        Cursor cursor = null;
        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }
            if (list == null || list.isEmpty()) {
                throw new Exception("param is invalid");
            }
            List<StockRecord> insertList = new ArrayList<>();
            List<StockRecord> updateList = new ArrayList<>();
            // This query only tells whether the user has any stock rows at all. When there are
            // none, every record is inserted without a per-record lookup.
            cursor = db.rawQuery(" select 1 from TableStock where userID4App = ? ", new String[]{Integer.toString(userID)});
            if (cursor == null) {
                throw new Exception("select max id fail");
            } else {
                cursor.moveToFirst();
                // getCount is used instead of the result of moveToFirst. A count of 0 means the
                // user has no rows yet.
                boolean noData = cursor.getCount() == 0;
                for (StockRecord record : list) {
                    // Null entries in the list are skipped silently.
                    if (record != null) {
                        boolean isInsert = false;
                        int recordID = 0;
                        if (noData) {
                            isInsert = true;
                        } else {
                            String[] strings = {
                                    Integer.toString(userID),
                                    record.getContractid(),
                                    record.getProducerid(),
                                    record.getSuplierid(),
                                    record.getFeedid(),
                            };
                            // Closes the user-level cursor, or the previous record's lookup,
                            // before the next query. Otherwise each iteration would leave a cursor
                            // open.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                            // The lookup sees only rows present before this call, because inserts
                            // run after the loop. When noData is true, two records in the list
                            // with the same key are both inserted as separate rows.
                            cursor = db.rawQuery(" select recordID from TableStock a  where a.userID4App = ? and a.contractid = ? and a.producerid = ? and a.suplierid = ? and a.feedid = ? ", strings);
                            if (cursor == null) {
                                throw new Exception("select fail");
                            } else {
                                cursor.moveToFirst();
                                int count = cursor.getCount();
                                if (count == 0) {
                                    isInsert = true;
                                } else if (count == 1) {
                                    // With exactly one match, that row's recordID is reused so the
                                    // update below overwrites it in place.
                                    recordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                                    isInsert = false;
                                } else {
                                    // 存在重复记录时删除后重新插入
                                    db.execSQL(" delete from TableStock where userID4App = ? and contractid = ? and producerid = ? and suplierid = ? and feedid = ? ", new String[]{
                                            Integer.toString(userID),
                                            record.getContractid(),
                                            record.getProducerid(),
                                            record.getSuplierid(),
                                            record.getFeedid(),
                                    });
                                    // Two or more rows with the key are removed together, and this
                                    // record is then inserted as the single replacement. For
                                    // example, if three rows match, all three are deleted and one
                                    // is inserted.
                                    isInsert = true;
                                }
                            }
                        }
                        // The caller's record objects are modified: userID4App is always set, and
                        // recordID is set for updates.
                        record.setUserID4App(userID);
                        if (isInsert) {
                            insertList.add(record);
                        } else {
                            record.setRecordID(recordID);
                            updateList.add(record);
                        }
                    }
                }

                // Writes happen only after every record has been classified. The lookups therefore
                // never see rows inserted by this same call.
                if (!insertList.isEmpty()) {
                    for (StockRecord record : insertList) {
                        // There are 33 columns and 33 placeholders, and the argument array follows
                        // the column list in the same order. A null string field is bound as an
                        // empty string, never as SQL NULL. Adding a column means changing the
                        // list, the placeholders and the array together.
                        db.execSQL("insert into TableStock " +
                                        "(userID4App, createdAt, id, delFlag, animal, contractid, batchcode, farmerid, farmername, materielid, materielname, feedtypeid, feedtypename, feedid, feedname, feedcode," +
                                        "mainunit, amount, standard, price, feedbatchcode, inamount, outamount, totalcost, standardamount, costtotal, subUnits, convertUnits, producer, producerid, suplier, suplierid, " +
                                        " priceDate )  values (?,?,?,?,?," +
                                        "  ?,?,?,?,?," +
                                        "  ?,?,?,?,?," +
                                        "  ?,?,?,?,?,"+
                                        "  ?,?,?,?,?," +
                                        "  ?,?,?,?,?," +
                                        "  ?,?,? )",
                                new String[]{Integer.toString(record.getUserID4App()), Long.toString(record.getCreatedAt()), record.getId() == null ? "" : record.getId(), record.getDelFlag() == null ? "" : record.getDelFlag(), record.getAnimal() == null ? "" : record.getAnimal(),
                                        record.getContractid() == null ? "" : record.getContractid(), record.getBatchcode() == null ? "" : record.getBatchcode(), record.getFarmerid() == null ? "" : record.getFarmerid(), record.getFarmername() == null ? "" : record.getFarmername(), record.getMaterielid() == null ? "" : record.getMaterielid(),
                                        record.getMaterielname() == null ? "" : record.getMaterielname(), record.getFeedtypeid() == null ? "" : record.getFeedtypeid(), record.getFeedtypename() == null ? "" : record.getFeedtypename(), record.getFeedid() == null ? "" : record.getFeedid(), record.getFeedname() == null ? "" : record.getFeedname(),
                                        record.getFeedcode() == null ? "" : record.getFeedcode(), record.getMainunit() == null ? "" : record.getMainunit(), record.getAmount() == null ? "" : record.getAmount(), record.getStandard() == null ? "" : record.getStandard(), record.getPrice() == null ? "" : record.getPrice(),
                                        record.getFeedbatchcode() == null ? "" : record.getFeedbatchcode(), record.getInamount() == null ? "" : record.getInamount(), record.getOutamount() == null ? "" : record.getOutamount(), record.getTotalcost() == null ? "" : record.getTotalcost(), record.getStandardamount() == null ? "" : record.getStandardamount(),
                                        record.getCosttotal() == null ? "" : record.getCosttotal(), record.getSubUnits() == null ? "" : record.getSubUnits(), record.getConvertUnits() == null ? "" : record.getConvertUnits(), record.getProducer() == null ? "" : record.getProducer(), record.getProducerid() == null ? "" : record.getProducerid(),
                                        record.getSuplier() == null ? "" : record.getSuplier(), record.getSuplierid() == null ? "" : record.getSuplierid(), record.getPriceDate() == null ? "" : record.getPriceDate()}
                        );
                    }
                }
                if (!updateList.isEmpty()) {
                    for (StockRecord record : updateList) {
                        // The 32 SET values come first, then userID4App and recordID for the WHERE
                        // clause, making 34 arguments in all. The order must stay aligned with the
                        // placeholders.
                        db.execSQL(
                                "update  TableStock set " +
                                        " createdAt = ? , id = ? , delFlag = ? , animal = ? , contractid = ? , batchcode = ? , farmerid = ? , farmername = ? , materielid = ? , materielname = ? , feedtypeid = ? , feedtypename = ? , feedid = ? , feedname = ? , feedcode = ? ," +
                                        "mainunit = ? , amount = ? , standard = ? , price = ? , feedbatchcode = ? , inamount = ? , outamount = ? , totalcost = ? , standardamount = ? , costtotal = ? , subUnits = ? , convertUnits = ? , producer = ? , producerid = ? , suplier = ? , suplierid = ? , " +
                                        " priceDate = ?  " +
                                        " where userID4App = ? and recordID = ? ",
                                new String[]{Long.toString(record.getCreatedAt()), record.getId() == null ? "" : record.getId(), record.getDelFlag() == null ? "" : record.getDelFlag(), record.getAnimal() == null ? "" : record.getAnimal(),
                                        record.getContractid() == null ? "" : record.getContractid(), record.getBatchcode() == null ? "" : record.getBatchcode(), record.getFarmerid() == null ? "" : record.getFarmerid(), record.getFarmername() == null ? "" : record.getFarmername(), record.getMaterielid() == null ? "" : record.getMaterielid(),
                                        record.getMaterielname() == null ? "" : record.getMaterielname(), record.getFeedtypeid() == null ? "" : record.getFeedtypeid(), record.getFeedtypename() == null ? "" : record.getFeedtypename(), record.getFeedid() == null ? "" : record.getFeedid(), record.getFeedname() == null ? "" : record.getFeedname(),
                                        record.getFeedcode() == null ? "" : record.getFeedcode(), record.getMainunit() == null ? "" : record.getMainunit(), record.getAmount() == null ? "" : record.getAmount(), record.getStandard() == null ? "" : record.getStandard(), record.getPrice() == null ? "" : record.getPrice(),
                                        record.getFeedbatchcode() == null ? "" : record.getFeedbatchcode(), record.getInamount() == null ? "" : record.getInamount(), record.getOutamount() == null ? "" : record.getOutamount(), record.getTotalcost() == null ? "" : record.getTotalcost(), record.getStandardamount() == null ? "" : record.getStandardamount(),
                                        record.getCosttotal() == null ? "" : record.getCosttotal(), record.getSubUnits() == null ? "" : record.getSubUnits(), record.getConvertUnits() == null ? "" : record.getConvertUnits(), record.getProducer() == null ? "" : record.getProducer(), record.getProducerid() == null ? "" : record.getProducerid(),
                                        record.getSuplier() == null ? "" : record.getSuplier(), record.getSuplierid() == null ? "" : record.getSuplierid(), record.getPriceDate() == null ? "" : record.getPriceDate(),
                                        Integer.toString(record.getUserID4App()), Integer.toString(record.getRecordID())});
                    }
                }
                // Set only after every delete, insert and update has completed. Any exception
                // leaves it false.
                success = true;
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller sees only the false return
            // value.
            e.printStackTrace();
        } finally {
            // Closes whichever cursor is still open: the user-level query or the last per-record
            // lookup.
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }

    @Override
    public boolean D_SaveStockInfo4Web(SQLiteDatabase db, int userID, String contractid, List<StockRecord> list) {
        boolean success = false;
        Cursor cursor = null;
        try {
            if (db == null) {
                throw new Exception("param is invalid");
            }
            if (list == null || list.isEmpty()) {
                throw new Exception("param is invalid");
            }
            List<StockRecord> insertList = new ArrayList<>();
            List<StockRecord> updateList = new ArrayList<>();

            // After this delete, a record whose own contractid equals the contractid argument
            // normally finds no match below and is inserted. A record carrying a different
            // contractid is still matched against that contract's existing rows. The delete uses
            // the argument, while the lookup uses record.getContractid().
            db.execSQL(" delete from TableStock where userID4App = ? and contractid = ? ", new String[]{Integer.toString(userID), contractid});
            for (StockRecord record : list) {
                if (record != null) {
                    boolean isInsert = false;
                    int recordID = 0;
                    String[] strings = {
                            Integer.toString(userID),
                            record.getContractid(),
                            record.getProducerid(),
                            record.getSuplierid(),
                            record.getFeedid(),
                    };
                    // Only one cursor is held at a time. The previous lookup is closed before the
                    // next query, and the last one is closed in finally.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    // Same identity key as the other overload: userID4App, contractid, producerid,
                    // suplierid and feedid. The lookup sees only rows present before this call,
                    // because inserts are deferred until the loop ends.
                    cursor = db.rawQuery(" select recordID from TableStock a  where a.userID4App = ? and a.contractid = ? and a.producerid = ? and a.suplierid = ? and a.feedid = ? ", strings);
                    if (cursor == null) {
                        throw new Exception("select fail");
                    } else {
                        cursor.moveToFirst();
                        int count = cursor.getCount();
                        if (count == 0) {
                            isInsert = true;
                        } else if (count == 1) {
                            recordID = cursor.getInt(cursor.getColumnIndex("recordID"));
                            isInsert = false;
                        } else {
                            // 存在重复记录时删除后重新插入
                            db.execSQL(" delete from TableStock where userID4App = ? and contractid = ? and producerid = ? and suplierid = ? and feedid = ? ", new String[]{
                                    Integer.toString(userID),
                                    record.getContractid(),
                                    record.getProducerid(),
                                    record.getSuplierid(),
                                    record.getFeedid(),
                            });
                            isInsert = true;
                        }
                    }
                    // The caller's record objects are modified: userID4App is always set, and
                    // recordID is set for updates.
                    record.setUserID4App(userID);
                    if (isInsert) {
                        insertList.add(record);
                    } else {
                        record.setRecordID(recordID);
                        updateList.add(record);
                    }
                }
            }

            if (!insertList.isEmpty()) {
                for (StockRecord record : insertList) {
                    // Insert and update share the same column order. A null string field is stored
                    // as an empty string, never as SQL NULL.
                    db.execSQL("insert into TableStock " +
                                    "(userID4App, createdAt, id, delFlag, animal, contractid, batchcode, farmerid, farmername, materielid, materielname, feedtypeid, feedtypename, feedid, feedname, feedcode," +
                                    "mainunit, amount, standard, price, feedbatchcode, inamount, outamount, totalcost, standardamount, costtotal, subUnits, convertUnits, producer, producerid, suplier, suplierid, " +
                                    " priceDate )  values (?,?,?,?,?," +
                                    "  ?,?,?,?,?," +
                                    "  ?,?,?,?,?," +
                                    "  ?,?,?,?,?,"+
                                    "  ?,?,?,?,?," +
                                    "  ?,?,?,?,?," +
                                    "  ?,?,? )",
                            new String[]{Integer.toString(record.getUserID4App()), Long.toString(record.getCreatedAt()), record.getId() == null ? "" : record.getId(), record.getDelFlag() == null ? "" : record.getDelFlag(), record.getAnimal() == null ? "" : record.getAnimal(),
                                    record.getContractid() == null ? "" : record.getContractid(), record.getBatchcode() == null ? "" : record.getBatchcode(), record.getFarmerid() == null ? "" : record.getFarmerid(), record.getFarmername() == null ? "" : record.getFarmername(), record.getMaterielid() == null ? "" : record.getMaterielid(),
                                    record.getMaterielname() == null ? "" : record.getMaterielname(), record.getFeedtypeid() == null ? "" : record.getFeedtypeid(), record.getFeedtypename() == null ? "" : record.getFeedtypename(), record.getFeedid() == null ? "" : record.getFeedid(), record.getFeedname() == null ? "" : record.getFeedname(),
                                    record.getFeedcode() == null ? "" : record.getFeedcode(), record.getMainunit() == null ? "" : record.getMainunit(), record.getAmount() == null ? "" : record.getAmount(), record.getStandard() == null ? "" : record.getStandard(), record.getPrice() == null ? "" : record.getPrice(),
                                    record.getFeedbatchcode() == null ? "" : record.getFeedbatchcode(), record.getInamount() == null ? "" : record.getInamount(), record.getOutamount() == null ? "" : record.getOutamount(), record.getTotalcost() == null ? "" : record.getTotalcost(), record.getStandardamount() == null ? "" : record.getStandardamount(),
                                    record.getCosttotal() == null ? "" : record.getCosttotal(), record.getSubUnits() == null ? "" : record.getSubUnits(), record.getConvertUnits() == null ? "" : record.getConvertUnits(), record.getProducer() == null ? "" : record.getProducer(), record.getProducerid() == null ? "" : record.getProducerid(),
                                    record.getSuplier() == null ? "" : record.getSuplier(), record.getSuplierid() == null ? "" : record.getSuplierid(), record.getPriceDate() == null ? "" : record.getPriceDate()}
                    );
                }
            }
            if (!updateList.isEmpty()) {
                for (StockRecord record : updateList) {
                    // The row is addressed by userID4App and recordID. The recordID comes from the
                    // lookup above, so only the single matching row is rewritten. userID4App and
                    // recordID themselves are not changed.
                    db.execSQL(
                            "update  TableStock set " +
                                    " createdAt = ? , id = ? , delFlag = ? , animal = ? , contractid = ? , batchcode = ? , farmerid = ? , farmername = ? , materielid = ? , materielname = ? , feedtypeid = ? , feedtypename = ? , feedid = ? , feedname = ? , feedcode = ? ," +
                                    "mainunit = ? , amount = ? , standard = ? , price = ? , feedbatchcode = ? , inamount = ? , outamount = ? , totalcost = ? , standardamount = ? , costtotal = ? , subUnits = ? , convertUnits = ? , producer = ? , producerid = ? , suplier = ? , suplierid = ? , " +
                                    " priceDate = ?  " +
                                    " where userID4App = ? and recordID = ? ",
                            new String[]{Long.toString(record.getCreatedAt()), record.getId() == null ? "" : record.getId(), record.getDelFlag() == null ? "" : record.getDelFlag(), record.getAnimal() == null ? "" : record.getAnimal(),
                                    record.getContractid() == null ? "" : record.getContractid(), record.getBatchcode() == null ? "" : record.getBatchcode(), record.getFarmerid() == null ? "" : record.getFarmerid(), record.getFarmername() == null ? "" : record.getFarmername(), record.getMaterielid() == null ? "" : record.getMaterielid(),
                                    record.getMaterielname() == null ? "" : record.getMaterielname(), record.getFeedtypeid() == null ? "" : record.getFeedtypeid(), record.getFeedtypename() == null ? "" : record.getFeedtypename(), record.getFeedid() == null ? "" : record.getFeedid(), record.getFeedname() == null ? "" : record.getFeedname(),
                                    record.getFeedcode() == null ? "" : record.getFeedcode(), record.getMainunit() == null ? "" : record.getMainunit(), record.getAmount() == null ? "" : record.getAmount(), record.getStandard() == null ? "" : record.getStandard(), record.getPrice() == null ? "" : record.getPrice(),
                                    record.getFeedbatchcode() == null ? "" : record.getFeedbatchcode(), record.getInamount() == null ? "" : record.getInamount(), record.getOutamount() == null ? "" : record.getOutamount(), record.getTotalcost() == null ? "" : record.getTotalcost(), record.getStandardamount() == null ? "" : record.getStandardamount(),
                                    record.getCosttotal() == null ? "" : record.getCosttotal(), record.getSubUnits() == null ? "" : record.getSubUnits(), record.getConvertUnits() == null ? "" : record.getConvertUnits(), record.getProducer() == null ? "" : record.getProducer(), record.getProducerid() == null ? "" : record.getProducerid(),
                                    record.getSuplier() == null ? "" : record.getSuplier(), record.getSuplierid() == null ? "" : record.getSuplierid(), record.getPriceDate() == null ? "" : record.getPriceDate(),
                                    Integer.toString(record.getUserID4App()), Integer.toString(record.getRecordID())});
                }
            }
            // Set only after every delete, insert and update has completed. Any exception leaves
            // it false.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }


}
