/*
 * Keeps an Android SQLite database in step with a JSON schema description, and offers static
 * helpers that run parameterized select, insert, update and delete statements built from maps or
 * plain objects. On creation it runs the create statements parsed from the config. On a version
 * change it reads the live schema back into a second MDBInfo and, depending on the upgrade mode,
 * either drops and recreates or applies a diff, and then the optional Callback runs. The helpers
 * check their arguments, build SQL with ? placeholders plus a parallel value list, and return an
 * MResult with a step code instead of throwing. Object helpers match columns to declared
 * non-static fields by exact name.
 */
package com.valbelio.mitch.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of the platform open helper. The instance holds the schema config, upgrade mode and
 * callback used by the lifecycle hooks. Every query and DML helper is static and works on any
 * SQLiteDatabase passed in, so they can also be called from inside the Callback with the database
 * it receives.
 */
public class MSQLiteOpenHelper extends SQLiteOpenHelper {


    //region 常量



    //系统表
    public static final String C_SYSTEM_TABLE_SQLITE_SEQUENCE = "sqlite_sequence";
    /**
     * This name and the sqlite_sequence name above are the two bookkeeping tables parseDB skips,
     * compared case-insensitively. They never appear in the table list of the live-schema
     * description.
     */
    public static final String C_SYSTEM_TABLE_ANDROID_METADATA = "android_metadata";


    //字符串构造器容量
    public static final int C_STRING_BUILD_BUFFER_SIZE = 1024;

    //标识
    // ?
    public static final String C_FLAG_QUESTION = "?";
    //,
    public static final String C_FLAG_COMMA = ",";
    //=
    public static final String C_FLAG_EQUAL = "=";
    //and
    public static final String C_FLAG_AND = "and";

    //当前
    public static final int C_UPGRADE_MODE_TRUNK = 0;
    //当前->目标
    public static final int C_UPGRADE_MODE_CHANGE = 1;
    //endregion


    //region 变量

    //调试标志
    private static boolean s_debug = false;


    //升级模式
    private int mUpgradeMode = C_UPGRADE_MODE_CHANGE;//升级模式，默认增量升级
    //回调

    private Callback mCallback = null;
    //配置
    private String mConfig = null;


    //endregion


    //region init & uninit
    /*** region
     * MSQLiteOpenHelper
     * 构造函数
     * @param 参数 context - 上下文
     * @param 参数 name - 名称
     * @param 参数 factory - 游标工厂
     * @param 参数 version - 版本号
     * @param 参数 errorHandler - 错误处理
     * @param 参数 strConfig - 数据库配置
     * @param 参数 callbackIn - 回调
     * @return 返回值 无
     * @exception 异常

     */
    public MSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler,String strConfig,Callback callbackIn)throws Exception {

        // The superclass call only records these arguments. The database file is not opened or
        // created until a getter such as getWritableDatabase is first called, and that is when
        // onCreate or onUpgrade below run, reading the config and callback stored next.
        super(context,name,factory,version,errorHandler);
        // Kept as raw JSON text and parsed again on every onCreate or onUpgrade. Null or empty
        // means no schema work is done and only the callback runs.
        mConfig = strConfig;
        // May be null; both lifecycle hooks check it before calling.
        mCallback = callbackIn;
    }
    public MSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,String strConfig,Callback callbackIn)throws Exception {
        // Delegates with a null error handler, which the platform helper treats as a request for
        // its default handler.
        this(context,name,factory,version,null,strConfig,callbackIn);
    }
    /*** endregion */
    //endregion




    //region get & set


    /*** region
     * getUpgradeMode
     * 获取 UpgradeMode

     * @return 返回值 升级模式
     * @exception 异常

     */
    public int getUpgradeMode() {
        // Returns C_UPGRADE_MODE_CHANGE unless setUpgradeMode changed it. The value is read only
        // when onUpgrade runs.
        return mUpgradeMode;
    }

    /*** endregion */


    /*** region
     * setUpgradeMode
     * 设置 UpgradeMode
     * @param 参数 upgradeModeIn - 升级模式
     * @return 返回值 无
     * @exception 异常

     */
    public void setUpgradeMode(int upgradeModeIn) {
        // Stores any int without checking it. onUpgrade handles 0 as drop-and-recreate and 1 as
        // incremental change; any other value skips the schema statements but still runs the
        // callback. Set it before the database is first opened with a higher version, since
        // onUpgrade runs during that open.
        this.mUpgradeMode  = upgradeModeIn;
    }

    /*** endregion */


    //endregion











    //region override






    /*** region
     * onCreate
     * 创建数据表结构
     * @param 参数 oDBIn - 数据库
     * @return 返回值 无
     * @exception 异常

     */
    @Override
    public void onCreate(SQLiteDatabase oDBIn) {

        // Runs when the database has no schema version yet. Config tables are created first and
        // the callback second, so callback code can already use those tables. Start and end are
        // printed to standard output.
        System.out.println(getClass().getName() +"\t" + "onCreate start");

        // The do/while(true) ending in break is a single-pass block. The same shape recurs
        // throughout the class so that a step can leave early with break.
        do{



            try {
                // Guard for direct calls with null; the throw lands in the catch below and
                // surfaces as a RuntimeException.
                if(null == oDBIn){
                    throw  new Exception("param db invalid");
                }
                // A missing or empty config is not an error: schema creation is skipped and only
                // the callback runs.
                if(null != mConfig && false == mConfig.isEmpty()){

                    //内部,配置信息

                    MDBInfo oDBInfoMem = parseConfig(mConfig);
                    // parseConfig returns null rather than throwing when the JSON can't be
                    // converted, so null is the only failure signal here.
                    if(null == oDBInfoMem){
                        throw new Exception("db info invalid");
                    }
                    //建表语句
                    List<String> listCreateTableSQL = oDBInfoMem.getCreateSQL();
                    // Unlike onUpgrade, creation treats a null or empty statement list as a
                    // failure, so a config that yields no create statements makes the open fail.
                    if(null == listCreateTableSQL || true == listCreateTableSQL.isEmpty()){
                        throw new Exception("get create sql fail");
                    }
                    //执行创建
                    for(String strCreateTableSQL: listCreateTableSQL){
                        // Blank entries are skipped one by one and the rest run in list order, so
                        // a statement that depends on another, such as an index on a table, has to
                        // come after it in the list.
                        if(null == strCreateTableSQL ||strCreateTableSQL.isEmpty()){
                            continue;
                        }
                        //执行创建
                        oDBIn.execSQL(strCreateTableSQL);
                    }
                }

                //回调
                if((null != mCallback)){
                    // Runs inside the same call as the schema statements, so anything it throws is
                    // wrapped by the catch below as well.
                    mCallback.onCreate(oDBIn);


                }

            }catch (Exception e){
                // Printing before rethrowing keeps the trace even if a caller swallows the
                // exception.
                e.printStackTrace();
                // onCreate can't declare checked exceptions, so the failure is wrapped in an
                // unchecked one. Letting it escape makes the opening call fail. The helper's
                // surrounding transaction is then not committed, the version is not recorded, and
                // the next open tries onCreate again.
                throw new RuntimeException(e);
            }



            //结束
            break;
        }while(true);


        System.out.println(getClass().getName() +"\t" + "onCreate end");


    }

    /*** endregion */







    /*** region
     * onUpgrade
     * 升级数据表
     * @param 参数 oDBIn - 数据库
     * @param 参数 oldVersion - 原始版本号
     * @param 参数 newVersion - 目标版本号
     * @return 返回值 无
     * @exception 异常

     */
    @Override
    public void onUpgrade(SQLiteDatabase oDBIn, int oldVersion, int newVersion) {
        // Runs when the constructor's version is higher than the one stored in the file. It
        // compares the config description with what the database currently holds and applies
        // statements according to mUpgradeMode, then calls the callback with both version numbers.
        // The numbers themselves never steer the schema work; only the two descriptions do.
        System.out.println(getClass().getName() +"\t" + String.format("onUpgrade start oVersion=%d, nVersion=%d",oldVersion,newVersion));


        do{

            try {


                if(null == oDBIn){
                    throw  new Exception("param db invalid");
                }

                // Without a config, neither description is built and only the callback runs,
                // whatever the upgrade mode.
                if(null != mConfig && false == mConfig.isEmpty()){


                    // The target schema comes from the JSON config on every upgrade, so the config
                    // has to describe the full newest schema, not just the changes.
                    MDBInfo oDBInfoMem = parseConfig(mConfig);
                    if(null == oDBInfoMem){
                        throw new Exception("db info invalid");
                    }
                    MDBInfo oDBInfoDB = parseDB(oDBIn);
                    if(null == oDBInfoDB){
                        throw new Exception("parse db fail");
                    }

                    // C_UPGRADE_MODE_TRUNK (0) runs the live description's delete statements and
                    // then the config's create statements. C_UPGRADE_MODE_CHANGE (1), the default,
                    // runs only the statements getModifySQL derives from the two descriptions. Any
                    // other value runs nothing in this switch.
                    switch (mUpgradeMode){
                        case C_UPGRADE_MODE_TRUNK:{
                            List<String> listSQL = null;
                            // Built from the description of the existing database, so these
                            // statements reflect the tables and indexes actually present. A null
                            // list skips straight to creation.
                            listSQL  = oDBInfoDB.getDeleteSQL();
                            if(null != listSQL){
                                for(String sql: listSQL){
                                    if(null == sql || sql.isEmpty()){
                                        continue;
                                    }
                                    //执行删除
                                    oDBIn.execSQL(sql);
                                }

                            }
                            // Unlike onCreate, a null or empty create list is tolerated here and
                            // simply creates nothing.
                            listSQL  = oDBInfoMem.getCreateSQL();
                            if(null != listSQL){
                                for(String sql: listSQL){
                                    if(null == sql || sql.isEmpty()){
                                        continue;
                                    }
                                    //执行创建
                                    oDBIn.execSQL(sql);
                                }

                            }
                        }
                            break;
                        case C_UPGRADE_MODE_CHANGE:{
                            // getModifySQL is called on the config description with the live one
                            // as its argument. A null result runs nothing, and blank entries are
                            // skipped below.
                            List<String>listModifySQL = oDBInfoMem.getModifySQL(oDBInfoDB);
                            if(null != listModifySQL){

                                for(String sql:listModifySQL){
                                    if(null == sql || sql.isEmpty()){
                                        continue;
                                    }
                                    //执行修改

                                    oDBIn.execSQL(sql);
                                }
                            }
                        }
                            break;
                        default:
                            break;

                    }
                }

                //回调
                if((null != mCallback)){
                    // Runs after the schema statements in every mode, so callback code sees the
                    // adjusted tables. Since the generic schema work ignores the version numbers,
                    // steps that depend on oldVersion can go in the callback.
                    mCallback.onUpgrade(oDBIn,oldVersion,newVersion);


                }


            }catch (Exception e){
                e.printStackTrace();
                // Same rethrow as in onCreate, so a failed upgrade leaves the stored version
                // unchanged and is tried again on the next open.
                throw new RuntimeException(e);
            }



            //结束
            break;
        }while(true);

        System.out.println(getClass().getName() +"\t" + "onUpgrade end");

    }

    /*** endregion */




    //endregion










    //region parse


    /*** region
     * parseConfig
     * 解析配置

     * @param 参数 strConfigIn - 配置
     * @return 返回值 结果
     * @exception 异常

     */
    public static  MDBInfo parseConfig(String strConfigIn){


        // Converts the JSON text into an MDBInfo through MTool.JsonString2Object. Every failure is
        // printed and ends in a null return, so callers only need a null check: null or empty
        // input, a null MResult, or a false result flag. Being static, it can check a config
        // string before the helper is built.
        MDBInfo oDBInfoConfig = null;
        do{

            try {
                if((null == strConfigIn) || (strConfigIn.isEmpty())){
                    throw new Exception("param is invalid");
                }


                //转对象
                MResult oResult = MTool.JsonString2Object(strConfigIn,MDBInfo.class);

                if(null == oResult ){
                    throw new  Exception("convert json to object fail");
                }
                if(false == oResult.getResult()){
                    throw new  Exception("convert json to object fail");
                }
                // The cast relies on the converter having produced an MDBInfo for the class passed
                // in. A wrong type would throw ClassCastException, which the catch handles like
                // the other failures, leaving the return value null.
                oDBInfoConfig = (MDBInfo) oResult.getData();
            }catch (Exception e){
                e.printStackTrace();
            }

            break;
        }while (true);
        return  oDBInfoConfig;
    }

    /*** endregion */






    /*** region
     * parseDB
     * 解析数据库

     * @param 参数 oDBIn - 数据库
     * @return 返回值 结果
     * @exception 异常

     */
    public static  MDBInfo parseDB(SQLiteDatabase oDBIn){

        MDBInfo oDBInfoRet = null;
        try {
            do{

                //参数
                if(null == oDBIn ){
                    throw new Exception("param db invalid");
                }

                //org:表
                List<MTableInfo> listTableOrg;
                //new:表
                List<MTableInfo> listTableNew;

                //* region//=========================表=================================
                MResult oResult = null;
                // Only name is selected, so each MTableInfo starts with just its name.
                // String.format without arguments leaves the text as it is.
                oResult = SelectTable2Object(oDBIn, String.format("select name from sqlite_master where type = 'table' ;"), null, MTableInfo.class);
                if(null == oResult){
                    throw  new Exception("get table name fail");
                }
                if(false == oResult.getResult()){
                    throw new Exception("get table name fail");
                }
                // The unchecked cast relies on SelectTable2Object having been given
                // MTableInfo.class.
                listTableOrg = (List<MTableInfo>) oResult.getData();
                if(null == listTableOrg){
                    throw new Exception("get table name fail");
                }


                //过滤系统表
                listTableNew = new ArrayList<>();
                for(MTableInfo oTable : listTableOrg){


                    //获取表
                    if(null == oTable){
                        continue;
                    }

                    //获取表名
                    String strTableName = oTable.getName();
                    // Null, empty and the two bookkeeping names are dropped before their columns
                    // are read, so those tables never reach the description.
                    if(null == strTableName || strTableName.isEmpty() || strTableName.equalsIgnoreCase(C_SYSTEM_TABLE_ANDROID_METADATA) || strTableName.equalsIgnoreCase(C_SYSTEM_TABLE_SQLITE_SEQUENCE)){
                        continue;
                    }

                    //列信息
                    oResult = null;
                    oResult = SelectTable2Object(oDBIn, String.format("PRAGMA table_info(%s);", strTableName), null, MColumnInfo.class);
                    if(null == oResult){
                        throw  new Exception("get column info fail");
                    }
                    if(false == oResult.getResult()){
                        throw new Exception("get column info fail");
                    }

                    // Columns are attached to the same MTableInfo object returned by the first
                    // query. Only tables that passed the filter are collected into the new list.
                    oTable.setColumnInfo((List<MColumnInfo>)oResult.getData());


                    listTableNew.add(oTable);

                }
                //endregion=====================================================================

                //* region//==========================索引====================================

                //mem db
                List<MIndexInfo> listIndexNew = null;



                oResult = null;
                // tbl_name is aliased to tableName so that SelectTable2Object, which matches
                // result column names to field names, can fill an MIndexInfo field of that name.
                oResult = SelectTable2Object(oDBIn, String.format("select name, tbl_name as tableName from sqlite_master where type = 'index' ;"), null, MIndexInfo.class);
                if(null == oResult){
                    throw  new Exception("get index name fail");
                }
                if(false == oResult.getResult()){
                    throw new Exception("get index name fail");
                }
                // Unlike tables, indexes are not copied into a filtered list. The queried list
                // itself is stored, so entries with null or empty names stay in it without column
                // info.
                listIndexNew = (List<MIndexInfo>)oResult.getData();


                if(null == listIndexNew){
                    throw new Exception("get table name fail");
                }
                for(MIndexInfo oIndex : listIndexNew){


                    //获取索引
                    if(null == oIndex){
                        continue;
                    }

                    //获取索引名
                    String strIndexName = oIndex.getName();
                    if(null == strIndexName || strIndexName.isEmpty()){
                        continue;
                    }

                    //列信息
                    oResult = null;
                    // Index rows are mapped onto MColumnInfo as well. Result columns with no
                    // matching declared field are skipped by SelectTable2Object, so only the names
                    // both sides share get filled.
                    oResult = SelectTable2Object(oDBIn, String.format("PRAGMA index_info(%s);", strIndexName), null, MColumnInfo.class);
                    if(null == oResult){
                        throw  new Exception("get column info fail");
                    }
                    if(false == oResult.getResult()){
                        throw new Exception("get column info fail");
                    }

                    oIndex.setColumnInfo((List<MColumnInfo>)oResult.getData());

                }

                //endregion=====================================================================



                //填充
                oDBInfoRet = new MDBInfo();
                // The description is built only after both the table and the index passes
                // succeeded, so a partly read schema is never returned.
                oDBInfoRet.setTableInfo(listTableNew);
                oDBInfoRet.setIndexInfo(listIndexNew);


                //结束
                break;
            }while(true);
        }catch (Exception e){
            // Failures are printed and the method falls through to the return. The result object
            // is assigned only on the success path, so here it is still null.
            e.printStackTrace();


        }

        return oDBInfoRet;
    }

    /*** endregion */




    //endregion











    //region DQL



    /*** region
     * isTableExist
     * 判断表是否存在

     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @return 返回值 结果
     * @exception 异常

     */
    public static MResult<Boolean> isTableExist(SQLiteDatabase oDBIn, String strTableIn){
        // Checks sqlite_master for a table with exactly the given name, passing both values as
        // bound parameters. The MResult succeeds with true for one row and false for none. It
        // fails with step 1 or 2 for bad arguments, 20 for a null cursor, and 41 when more than
        // one row comes back.
        MResult<Boolean> oResultMBoolean  = null;

        do{
            Boolean bRet  = false;

            // nStep records which check failed and is reported as text in the failed MResult. It
            // stays 0 when the platform itself throws.
            int nStep = 0;///步骤

            Cursor oCursor = null;

            try {


                do{

                    //参数
                    if(null == oDBIn ){
                        nStep = 1;
                        throw new Exception(" param oDBIn is invalid ");
                    }

                    if(null == strTableIn  || true == strTableIn.isEmpty()){
                        nStep = 2;
                        throw new Exception(" param strTableName is invalid ");
                    }


                    //不会发生sql注入
                    oCursor = oDBIn.rawQuery(String.format("select 1 from sqlite_master where type= ? and name = ?; "),new String[]{"table",strTableIn});
                    // A null cursor is reported as step 20, not left to fail later.
                    if(null == oCursor){
                        nStep = 20;
                        throw new Exception(" query fail ");
                    }

                    // Only the count below decides the answer; the cursor position plays no part
                    // in it.
                    oCursor.moveToLast();

                    int nCount = oCursor.getCount();


                    // Example: an existing table returns one row, count 1, so the data is true. A
                    // missing one gives count 0, so bRet stays false and the result is still a
                    // success.
                    switch (nCount){
                        case 0:{

                        }
                        break;
                        case 1:{
                            bRet = true;
                        }
                        break;
                        default:{
                            nStep = 41;
                            throw new Exception(" query result invalid ");
                        }

                    }


                    // The data is a Boolean inside a successful MResult. Callers must check
                    // getResult before reading it, because a failed result carries null data.
                    oResultMBoolean  = new MResult<>(true,null,null,bRet);

                    //结束
                    break;
                }while(true);

            }catch (Exception e){
                e.printStackTrace();
                // The exception message travels as the third argument, so callers get both the
                // step and the reason without a thrown exception.
                oResultMBoolean  = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }finally {
                // The finally block closes the cursor on both the success and the failure paths.
                if(null != oCursor){
                    oCursor.close();
                }
            }

            //结束
            break;
        }while(true);


        return oResultMBoolean;

    }

    /*** endregion */



    //endregion








    //region DML






    /*** region
     * InsertTableByMap
     * MAP insert into table(fields)values(values)

     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 mapValuesIn - 插入的数据
     * @param 参数 arrayColumnEXIn - 排除的字段
     * @return 返回值 结果
     * @exception 异常

     */
    public static MResult<Long> InsertTableByMap(SQLiteDatabase oDBIn, String strTableIn,Map<String,Object>mapValuesIn,String[]arrayColumnEXIn){
        //返回结果
        MResult<Long> oResult = null;


        // Inserts one row from a column-to-value map. Keys are left out when they are null or
        // empty, listed in the exclusion array, or mapped to null. Column names, placeholders and
        // bound values are built in one loop, so they stay paired whatever the map's iteration
        // order. Returns success with data 0 (not a row id), or failure with step 1 to 3 for
        // arguments and 0 for a platform error.
        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is null");
                        }
                        if(null == strTableIn || true ==strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTableIn is invalid");
                        }

                        // An empty map is rejected up front with step 3.
                        if((null == mapValuesIn || true == mapValuesIn.isEmpty())){
                            nStep = 3;
                            throw new Exception("param mapValues is invalid");
                        }

                    }

                    //过滤后的值
                    List<Object> listColumnFilter = new ArrayList<Object>();

                    //语句
                    String strSQL = null;




                    //被排除的key
                    Map<String,Boolean> mapColumnEX = null;

                    //生成map
                    if(null != arrayColumnEXIn ){
                        // The exclusion lookup is built only when an array is given; without one,
                        // every key is a candidate.
                        mapColumnEX = MTool.array2Map(arrayColumnEXIn,true);
                    }

                    //字段
                    StringBuilder sbColumnAll = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);
                    // Both builders start with 1024 characters of capacity. This only sizes the
                    // initial buffer; longer text grows the builder as needed.
                    StringBuilder sbFlagAll = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);

                    //字段是否第一次
                    boolean bFirstColumnIn = true;

                    //遍历过滤列
                    for(String strKey:mapValuesIn.keySet()){
                        //非法或者空
                        if(null == strKey || true == strKey.isEmpty()){
                            continue;
                        }



                        //过滤-在排除范围内
                        if(null != mapColumnEX){

                            Boolean bEX = mapColumnEX.get(strKey);
                            // Only a mapped value of true excludes a key; a key that isn't listed
                            // keeps its column.
                            if((null != bEX) && (true == bEX)){
                                continue;
                            }
                        }

                        //获取value
                        Object oValueMem = mapValuesIn.get(strKey);
                        // Null values are skipped rather than bound, so a NULL can't be written
                        // explicitly through this helper. The omitted column takes its table
                        // default.
                        if(null == oValueMem){
                            continue;
                        }
                        //插入
                        if(true == bFirstColumnIn){
                            sbColumnAll.append(strKey);
                            sbFlagAll.append(C_FLAG_QUESTION);


                            bFirstColumnIn = false;


                        }else{
                            sbColumnAll.append(" ");
                            sbColumnAll.append(C_FLAG_COMMA);
                            sbColumnAll.append(" ");
                            sbColumnAll.append(strKey);
                            sbColumnAll.append(" ");

                            sbFlagAll.append(" ");
                            sbFlagAll.append(C_FLAG_COMMA);
                            sbFlagAll.append(" ");
                            sbFlagAll.append(C_FLAG_QUESTION);
                            sbFlagAll.append(" ");


                        }

                        //加入列表
                        listColumnFilter.add(oValueMem);

                    }

                    //获取语句
                    strSQL = String.format("insert into %s (%s) values(%s);", strTableIn,sbColumnAll, sbFlagAll);

                    // s_debug is a private static flag that starts false. When true, the generated
                    // statement is printed before it runs.
                    if(true == s_debug){
                        System.out.println(strSQL);
                    }




                    //执行插入语句
                    {
                        // Only values are bound; the table and column names are part of the SQL
                        // text. An exception from the platform here leaves nStep at 0.
                        oDBIn.execSQL(strSQL,listColumnFilter.toArray());
                    }



                    //结果
                    oResult = new MResult<Long>(true,null,null,new Long(0));

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                // Any exception becomes a failed MResult; nothing is thrown to the caller.
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }


            //结束
            break;
        }while(true);



        return oResult;

    }

    /*** endregion */





    /*** region
     * SelectTable2Map
     * 直接返回MAP

     * @param 参数 oDBIn - 数据库
     * @param 参数 strSQLIn - sql
     * @param 参数 strColunmIn - 查询参数
     * @param 参数 mapTypeIn - 列的转换类型
     * @return 返回值 结果
     * @exception 异常

     */
    public static MResult<List<Map<String,Object>>> SelectTable2Map(SQLiteDatabase oDBIn, String strSQLIn, String[] strColunmIn,  Map<String,Class>mapTypeIn){
        //返回结果
        MResult<List<Map<String,Object>>> oResult = null;

        // Runs any query with optional bound arguments and returns each row as a map from column
        // name to value. Without a type map, each cell's Java type follows its SQLite storage
        // type. With one, listed columns use the getter for the requested class and the rest fall
        // back to the storage type. The cursor is closed in every case. Fails with step 1 or 2 for
        // arguments, 4 for a null cursor, or 1041 for a class it can't read.
        do{


            //游标
            Cursor oCursor = null;

            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is null");
                        }
                        if(null == strSQLIn || true ==strSQLIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strSQLIn is null");
                        }


                    }
                    //返回对象
                    List<Map<String,Object>> listResult = new ArrayList<Map<String,Object>>();

                    //查询
                    if(true == s_debug){
                        System.out.println(strSQLIn);
                    }
                    // strColunmIn supplies the values for ? placeholders in strSQLIn; it can be
                    // null when the query has none.
                    oCursor = oDBIn.rawQuery(strSQLIn,strColunmIn);
                    if(null == oCursor){
                        nStep = 4;
                        throw new Exception("oDBIn.rawQuery fail");
                    }

                    //转换
                    {

                        // A null or empty type map selects the storage-type path for every column.
                        if((null == mapTypeIn) || (true == mapTypeIn.isEmpty())){


                            // The cursor is placed on the first row and advanced once per counted
                            // row, so exactly getCount rows are read. An empty result yields an
                            // empty list and is still a success.
                            oCursor.moveToFirst();
                            //获取条数
                            int nCount =  oCursor.getCount();
                            //获取数据

                            for(int i = 0; i < nCount; i++){
                                //获取对象
                                Map<String,Object> oMap = new HashMap<>();

                                //获取列名
                                String arrayColumn[]={};
                                // Names are read again for every row, though they are the same for
                                // all rows of one cursor. If two result columns share a name, the
                                // map can keep only one entry for it.
                                arrayColumn = oCursor.getColumnNames();

                                //获取每个值
                                for(String colunmMem:  arrayColumn){

                                    //判断
                                    if(null == colunmMem || true == colunmMem.isEmpty()){
                                        continue;
                                    }

                                    //获取索引
                                    int colunmIndex = 0;

                                    // getColumnIndex returns -1 for a name it can't resolve, which
                                    // skips that column.
                                    colunmIndex = oCursor.getColumnIndex(colunmMem);
                                    if(-1 ==colunmIndex){
                                        continue;
                                    }

                                    //获取列类型
                                    int nType = oCursor.getType(colunmIndex);


                                    // A NULL cell adds no entry, so containsKey is false for that
                                    // column and get returns null.
                                    switch (nType){
                                        case Cursor.FIELD_TYPE_NULL:{


                                        }
                                        break;
                                        case Cursor.FIELD_TYPE_INTEGER:{
                                            // INTEGER values within the int range come back as
                                            // Integer, larger ones (a time in ms) as Long.
                                            long lValue = oCursor.getLong(colunmIndex);
                                            // Example: 42 survives the int cast unchanged and is
                                            // stored as Integer 42. 3000000000 casts to
                                            // -1294967296, which differs, so it stays a Long.
                                            if(lValue == (int) lValue){
                                                oMap.put(colunmMem,(int) lValue);
                                            }else{
                                                oMap.put(colunmMem,lValue);
                                            }
                                        }
                                        break;
                                        case Cursor.FIELD_TYPE_FLOAT:{
                                            // REAL cells always come back as Double, never Float.
                                            oMap.put(colunmMem,oCursor.getDouble(colunmIndex));
                                        }
                                        break;
                                        case Cursor.FIELD_TYPE_STRING:{
                                            oMap.put(colunmMem,oCursor.getString(colunmIndex));
                                        }
                                        break;
                                        case Cursor.FIELD_TYPE_BLOB:{
                                            // BLOB cells are stored as the byte array the cursor
                                            // returns.
                                            oMap.put(colunmMem,oCursor.getBlob(colunmIndex));
                                        }
                                        break;
                                        default:

                                            break;


                                    }


                                }


                                // The row map is added even when every cell was NULL, so on this
                                // path the list length always equals the row count.
                                listResult.add(oMap);

                                //下一个
                                oCursor.moveToNext();

                            }



                        }else{

                            // Same row walk as the untyped path, but each column first consults
                            // the type map.
                            oCursor.moveToFirst();
                            //获取条数
                            int nCount = oCursor.getCount();


                            //获取类型
                            for(int i = 0; i < nCount; i++){
                                //获取对象
                                Map<String,Object> oMap = new HashMap<>();

                                //获取列名
                                String arrayColumn[]={};
                                arrayColumn = oCursor.getColumnNames();

                                for(String strColMem: arrayColumn){
                                    //非法 ||空
                                    if((null == strColMem) || (strColMem.isEmpty())){
                                        continue;
                                    }
                                    //获取列索引
                                    int nIndex = oCursor.getColumnIndex(strColMem);
                                    if( -1 == nIndex){
                                        continue;
                                    }
                                    //获取对象类型
                                    Class classMem = mapTypeIn.get(strColMem);
                                    // Columns absent from the type map are read exactly as in the
                                    // untyped path, then leave through the continue below.
                                    if(null == classMem){

                                        //按列类型确定
                                        int nType = oCursor.getType(nIndex);


                                        switch (nType){
                                            case Cursor.FIELD_TYPE_NULL:{


                                            }
                                            break;
                                            case Cursor.FIELD_TYPE_INTEGER:{
                                                long lValue = oCursor.getLong(nIndex);
                                                // Same narrowing as the untyped path: a value
                                                // becomes an Integer only when casting it to int
                                                // leaves it unchanged.
                                                if(lValue == (int) lValue){
                                                    oMap.put(strColMem,(int) lValue);
                                                }else{
                                                    oMap.put(strColMem,lValue);
                                                }
                                            }
                                            break;
                                            case Cursor.FIELD_TYPE_FLOAT:{
                                                oMap.put(strColMem,oCursor.getDouble(nIndex));
                                            }
                                            break;
                                            case Cursor.FIELD_TYPE_STRING:{
                                                oMap.put(strColMem,oCursor.getString(nIndex));
                                            }
                                            break;
                                            case Cursor.FIELD_TYPE_BLOB:{
                                                oMap.put(strColMem,oCursor.getBlob(nIndex));
                                            }
                                            break;
                                            default:

                                                break;


                                        }
                                        // Without this continue, the null class would reach the
                                        // final else and fail the whole query.
                                        continue;
                                    }

                                    //填充值
                                    if(classMem == String.class){
                                        // The requested class chooses the cursor getter whatever
                                        // the cell's storage type, so conversion is left to the
                                        // cursor. Example: an entry age mapped to Long.class
                                        // yields a Long even for small values, unlike the untyped
                                        // path.
                                        oMap.put(strColMem,oCursor.getString(nIndex));
                                    }else if(classMem == Short.class || classMem == short.class ){
                                        oMap.put(strColMem,oCursor.getShort(nIndex));
                                    }else if (classMem == Integer.class || classMem == int.class){
                                        oMap.put(strColMem,oCursor.getInt(nIndex));
                                    }else if (classMem == Long.class || classMem == long.class){
                                        oMap.put(strColMem,oCursor.getLong(nIndex));
                                    }else if (classMem == Float.class || classMem == float.class){
                                        oMap.put(strColMem,oCursor.getFloat(nIndex));
                                    }else if (classMem == Double.class || classMem == double.class){
                                        oMap.put(strColMem,oCursor.getDouble(nIndex));
                                    }else if (classMem == Byte[].class){
                                        // Byte[].class is the key compared here; the value stored
                                        // is the byte[] the cursor returns.
                                        oMap.put(strColMem,oCursor.getBlob(nIndex));
                                    }else{
                                        // Any other class, such as Boolean, fails the whole query
                                        // with step 1041 and discards the rows already read.
                                        nStep = 1041;
                                        throw new Exception("objectType is error");
                                    }

                                }

                                //加入列表
                                listResult.add(oMap);

                                //移动下一个
                                oCursor.moveToNext();




                            }
                        }

                    }

                    //结果
                    oResult = new MResult<List<Map<String, Object>>>(true,null,null,listResult);

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                // Failure data is null, so partial rows are never returned.
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }finally {

                if(null != oCursor){
                    // Closed in finally on every path, including the step 1041 failure.
                    oCursor.close();
                }
            }



            //结束
            break;
        }while(true);



        return oResult;

    }

    /*** endregion */






    /*** region
     * UpdateTableByMap
     * MAP update 表

     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 mapValuesIn - 值集合
     * @param 参数 strColunmIn - 条件列
     * @param 参数 arrayColumnSetEXIn - 排除的字段
     * @return 返回值 结果
     * @exception 异常

     */
    public static MResult<Long> UpdateTableByMap(SQLiteDatabase oDBIn, String strTableIn,Map<String,Object>mapValuesIn,String[] strColunmIn,String[]arrayColumnSetEXIn){

        // Updates rows from one map. Keys named in strColunmIn become equality conditions joined
        // by and; all other kept keys become set assignments. Null-valued, blank and excluded keys
        // are dropped from both parts. Bound values are ordered set values first, then condition
        // values, matching their placeholder order in the statement. Returns data 0, not a
        // changed-row count.
        MResult<Long> oResult = null;
        //结果
        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is null");
                        }
                        if(null == strTableIn){
                            nStep = 2;
                            throw new Exception("param strTable is invalid");
                        }


                        if(strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTable is invalid");
                        }

                        if((null == mapValuesIn) || (true == mapValuesIn.isEmpty()) ){
                            nStep = 3;
                            throw new Exception("param mapValuesIn is invalid");
                        }
                        // Only null is rejected here, with step 4; the array's contents are not
                        // checked.
                        if(null == strColunmIn){
                            nStep = 4;
                            throw new Exception("param arrayColumnWhereIn is null");
                        }



                    }

                    //map
                    Map<String,Boolean> mapColumnEXMem = null;
                    Map<String,Boolean> mapWhere = null;

                    // The condition names become a lookup map. A null result from MTool.array2Map
                    // is reported as step 7.
                    mapWhere = MTool.array2Map(strColunmIn,true);
                    if(null == mapWhere){
                        nStep = 7;
                        throw new Exception("array2Map fail");
                    }

                    // An empty exclusion array is treated like none; a null conversion result
                    // fails with step 8.
                    if(null != arrayColumnSetEXIn && arrayColumnSetEXIn.length > 0){
                        mapColumnEXMem = MTool.array2Map(arrayColumnSetEXIn,true);
                        if((null == mapColumnEXMem) ){
                            nStep = 8;
                            throw new Exception("array2Map fail");
                        }
                    }

                    //字段
                    StringBuilder sbColumnSetMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);
                    StringBuilder sbColumnWhereMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);

                    //过滤后的值-更新
                    List<Object> listColumnSetFilter = new ArrayList<Object>();
                    //过滤后的值-条件
                    List<Object> listColumnWhereFilter = new ArrayList<Object>();


                    //字段是否第一次
                    boolean bFirstColumnSetMem = true;//更新
                    boolean bFirstColumnWhereMem = true;//条件

                    //遍历key
                    for(String strColunmMem:  mapValuesIn.keySet()){

                        if(null == strColunmMem || strColunmMem.isEmpty()){
                            continue;
                        }

                        //获取值
                        Object oValueMem = mapValuesIn.get(strColunmMem);
                        // A null value drops the key before it is sorted into either part, so a
                        // condition column whose value is null adds no condition.
                        if(null == oValueMem){

                            continue;
                        }



                        //在排除范围内
                        if(null != mapColumnEXMem){

                            Boolean bEX = mapColumnEXMem.get(strColunmMem);
                            // Exclusion is tested before the condition lookup, so an excluded key
                            // is dropped even when it is also a condition column.
                            if((null != bEX) && (true == bEX)){
                                continue;
                            }
                        }

                        //条件

                        Boolean bWhere = mapWhere.get(strColunmMem);
                        // Example: values {id=7, name="x"} with conditions [id] put id = ? in the
                        // where part with 7, and name = ? in the set part with "x". The result is
                        // update t set name = ? where id = ?, bound as x then 7.
                        if(null != bWhere && true == bWhere){


                            //第一个

                            if(true == bFirstColumnWhereMem){
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(strColunmMem);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_EQUAL);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_QUESTION);
                                sbColumnWhereMem.append(" ");


                                bFirstColumnWhereMem = false;
                            }else{
                                // Later conditions are prefixed with and, so every condition has
                                // to hold for a row to change.
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_AND);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(strColunmMem);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_EQUAL);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_QUESTION);
                                sbColumnWhereMem.append(" ");
                            }


                            //构建条件值
                            listColumnWhereFilter.add(oValueMem);

                        }else{



                            //第一个

                            if(true == bFirstColumnSetMem){

                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(strColunmMem);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_EQUAL);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_QUESTION);
                                sbColumnSetMem.append(" ");


                                bFirstColumnSetMem = false;
                            }else{
                                // Later assignments are separated by commas, as the set clause
                                // requires.
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_COMMA);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(strColunmMem);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_EQUAL);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_QUESTION);
                                sbColumnSetMem.append(" ");
                            }


                            //构造更新
                            listColumnSetFilter.add(oValueMem);
                        }



                    }
                    //更新语句
                    String strSQL = null;

                    // Names enter the text through String.format; only values are bound.
                    strSQL = String.format("update %s set %s where %s;", strTableIn, sbColumnSetMem, sbColumnWhereMem);


                    if(true == s_debug){
                        System.out.println(strSQL);
                    }

                    //更新值

                    listColumnSetFilter.addAll(listColumnWhereFilter);


                    //执行更新语句
                    {
                        // Condition values were appended after the set values just before this
                        // call, because placeholders bind by position and the set clause comes
                        // before the where clause.
                        oDBIn.execSQL(strSQL,listColumnSetFilter.toArray());
                    }



                    //结果
                    oResult = new MResult<Long>(true,null,null,new Long(0));

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }



    /*** endregion */





    /*** region
     * DeleteTableByMap
     * MAP delete 表

     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 mapValuesIn - 值集合
     * @param 参数 strColunmIn - 条件列
     * @return 返回值 结果
     * @exception 异常

     */
    public static MResult<Long> DeleteTableByMap(SQLiteDatabase oDBIn, String strTableIn,Map<String,Object>mapValuesIn,String[] strColunmIn){

        // Deletes rows where every column named in strColunmIn equals the map's value for it.
        // Unlike the update helper, the condition array drives the where part, not the map's keys.
        // Map entries not named there are ignored, and a named column missing from the map binds
        // null. Returns data 0, or failure with step 1 to 4.
        MResult<Long> oResult = null;
        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is null");
                        }
                        if(null == strTableIn){
                            nStep = 2;
                            throw new Exception("param strTable is invalid");
                        }


                        if(strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTable is invalid");
                        }

                        if((null == mapValuesIn) || (true == mapValuesIn.isEmpty()) ){
                            nStep = 3;
                            throw new Exception("param mapValuesIn is invalid");
                        }
                        // A null or empty condition array is rejected with step 4.
                        if(null == strColunmIn  ||  strColunmIn.length <= 0){
                            nStep = 4;
                            throw new Exception("param arrayColumnWhereIn is null");
                        }



                    }
                    List<Object> listColumnWhereFilter = new ArrayList<Object>();


                    //字段
                    StringBuilder sbColumnWhereMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);

                    //条件-第一个
                    boolean bFirstColumn = true;

                    //构建where
                    for(String strColumnMem: strColunmIn){

                        // Blank names are skipped without adding a placeholder or a value, which
                        // keeps the two in step.
                        if(null == strColumnMem || strColumnMem.isEmpty()){
                            continue;
                        }




                        //第一个

                        if(true == bFirstColumn){
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(strColumnMem);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_EQUAL);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_QUESTION);
                            sbColumnWhereMem.append(" ");


                            bFirstColumn = false;
                        }else{
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_AND);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(strColumnMem);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_EQUAL);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_QUESTION);
                            sbColumnWhereMem.append(" ");
                        }


                        //获取参数
                        listColumnWhereFilter.add(mapValuesIn.get(strColumnMem));



                    }


                    //删除语句
                    String strSQL = null;

                    // Example: conditions [id, type] with the map {id=3, type="a"} give delete
                    // from t where id = ? and type = ?, bound as 3 then a.
                    strSQL = String.format("delete from %s where %s;", strTableIn, sbColumnWhereMem);


                    if(true == s_debug){
                        System.out.println(strSQL);
                    }




                    //执行删除语句
                    {
                        oDBIn.execSQL(strSQL,listColumnWhereFilter.toArray());
                    }



                    //结果
                    oResult = new MResult<Long>(true,null,null,new Long(0));

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }



    /*** endregion */










    /*** region
     * InsertTableByObject
     * Object insert into table(fields)values(values)

     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 oValuesIn - 值对象
     * @param 参数 arrayColumnEXIn - 排除的字段
     * @return 返回值 结果
     * @exception 异常

     */
    public static <T> MResult<Long> InsertTableByObject(SQLiteDatabase oDBIn, String strTableIn, T oValuesIn, String[] arrayColumnEXIn){
        //返回结果
        MResult<Long> oResult = null;


        // Inserts one object as a row. Each declared non-static field of its runtime class with a
        // non-null value becomes a column of the same name, unless excluded. Inherited fields are
        // not read, because getDeclaredFields covers only the class itself. Fails with step 1 to 3
        // for arguments and 6 when the class declares no fields. The success data is null, unlike
        // the map helper's 0.
        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is invalid");
                        }
                        if(null == strTableIn || true ==strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTableIn is invalid");
                        }

                        if(null == oValuesIn  ){
                            nStep = 3;
                            throw new Exception("param oValuesIn is invalid");
                        }

                    }
                    //生成map
                    Map<String,Boolean> mapColumnEX = null;


                    if(null != arrayColumnEXIn ){
                        mapColumnEX = MTool.array2Map(arrayColumnEXIn,true);
                    }

                    //过滤后的值
                    List<Object> listValueMem = new ArrayList<Object>();

                    //语句
                    String strSQL = null;

                    //字段
                    StringBuilder sbColumnAll = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);
                    StringBuilder sbFlagAll = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);

                    //遍历类型成员

                    //1>获取类型
                    final Class<?> classMem = oValuesIn.getClass();
                    if(null == classMem){
                        nStep = 4;
                        throw new Exception("get class fail");
                    }


                    //2>获取类型大小
                    Field[] arrayTypeStructMem = classMem.getDeclaredFields();
                    if(null == arrayTypeStructMem){
                        nStep = 5;
                        throw new Exception("get field fail");
                    }
                    // A class that declares no fields at all fails here with step 6.
                    if(arrayTypeStructMem.length <= 0  ){
                        nStep = 6;
                        throw new Exception("field info invalid ");
                    }


                    //3>遍历类型成员
                    //字段是否第一个
                    boolean bFieldIn = true;

                    //遍历每个字段
                    for(int nCount=0;nCount< arrayTypeStructMem.length;nCount++){





                        //有效 &不是静态字段
                        if((null== arrayTypeStructMem[nCount]) || java.lang.reflect.Modifier.isStatic(arrayTypeStructMem[nCount].getModifiers())){
                            // Static fields belong to the class rather than to a row, so they are
                            // never written as columns.
                            continue;
                        }

                        //字段名称
                        String strKey = arrayTypeStructMem[nCount].getName();
                        if((null == strKey) || (strKey.isEmpty())){
                            continue;
                        }

                        //获取值
                        Object oValueMem = MTool.getValue(oValuesIn,strKey);

                        // A null field value leaves the column out, so the table default applies.
                        if(null == oValueMem){
                            continue;
                        }


                        //过滤-在排除范围内
                        if(null != mapColumnEX){

                            // Here the value is read before the exclusion check, the reverse of
                            // the map helper. Either skip drops the column, so the outcome is the
                            // same.
                            Boolean bEX = mapColumnEX.get(strKey);
                            if((null != bEX) && (true == bEX)){
                                continue;
                            }
                        }

                        //可插入

                        if(true == bFieldIn){//第一个
                            // The column and placeholder lists grow together, and the field's
                            // value is appended below in the same order.
                            sbColumnAll.append(strKey);
                            sbFlagAll.append(C_FLAG_QUESTION);


                            bFieldIn = false;

                        }else{

                            sbColumnAll.append(" ");
                            sbColumnAll.append(C_FLAG_COMMA);
                            sbColumnAll.append(" ");
                            sbColumnAll.append(strKey);
                            sbColumnAll.append(" ");

                            sbFlagAll.append(" ");
                            sbFlagAll.append(C_FLAG_COMMA);
                            sbFlagAll.append(" ");
                            sbFlagAll.append(C_FLAG_QUESTION);
                            sbFlagAll.append(" ");

                        }
                        //构建列表
                        listValueMem.add(oValueMem);


                    }

                    //获取语句
                    strSQL = String.format("insert into %s (%s) values(%s);", strTableIn,sbColumnAll, sbFlagAll);
                    if(true == s_debug){
                        System.out.println(strSQL);
                    }






                    //执行插入语句
                    {
                        // getDeclaredFields returns fields in no guaranteed order, so column order
                        // can vary. Names, placeholders and values come from one loop, so they
                        // stay aligned.
                        oDBIn.execSQL(strSQL,listValueMem.toArray());
                    }



                    //结果
                    oResult = new MResult<Long>(true,null,null,null);

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }

    /*** endregion */






    /*** region
     * InsertTableByObject
     * 插入数据
     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 oValuesIn - 值集合
     * @param 参数 arrayColumnEXIn - 排除的字段
     * @return 返回值 结果
     * @exception 异常

     */
    public static <T>MResult<Long> InsertTableByObject(SQLiteDatabase oDBIn, String strTableIn, List<T> oValuesIn, String[] arrayColumnEXIn){
        //返回结果
        MResult<Long> oResult = null;


        // Inserts each element of a list as its own row, one INSERT per element. Field names come
        // from the first element's class and are read from every record by those names. Each
        // record builds its own column list, because null fields are dropped per record and two
        // records can insert different columns. A null first element fails with step 4; later null
        // elements are skipped. Success data is null.
        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is invalid");
                        }
                        if(null == strTableIn || true ==strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTableIn is invalid");
                        }

                        if(null == oValuesIn  ||  true ==oValuesIn.isEmpty() ){
                            nStep = 3;
                            throw new Exception("param oValuesIn is invalid");
                        }

                    }
                    //生成map
                    Map<String,Boolean> mapColumnEX = null;


                    if(null != arrayColumnEXIn ){
                        mapColumnEX = MTool.array2Map(arrayColumnEXIn,true);
                    }



                    //语句
                    String strSQL = null;

                    //遍历类型成员

                    //1>获取类型
                    T oFirst = oValuesIn.get(0);
                    // Only the first element is checked for null here; it supplies the class whose
                    // fields define the candidate columns.
                    if(null == oFirst){
                        nStep = 4;
                        throw new Exception("list item is invalid");
                    }
                    final Class<?> classMem = oFirst.getClass();
                    if(null == classMem){
                        nStep = 5;
                        throw new Exception("get class fail");
                    }


                    //2>获取类型大小
                    Field[] arrayTypeStructMem = classMem.getDeclaredFields();
                    if(null == arrayTypeStructMem){
                        nStep = 6;
                        throw new Exception("get field fail");
                    }
                    if(arrayTypeStructMem.length <= 0  ){
                        nStep = 7;
                        throw new Exception("field info invalid ");
                    }


                    //3>遍历类型成员

                    List<Object> listValueMem = new ArrayList<Object>();
                    //遍历每条记录
                    for(int i=0;i<oValuesIn.size();i++){

                        // Records are taken by index, so rows are inserted in list order.
                        T oRecord = oValuesIn.get(i);
                        if(null == oRecord){
                            continue;
                        }


                        //字段是否第一个
                        boolean bFieldIn = true;


                        // Fresh builders per record, so a column dropped for one record doesn't
                        // carry into the next statement.
                        StringBuilder sbColumnAll = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);
                        StringBuilder sbFlagAll = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);




                        //遍历每个字段
                        for(int nCount=0;nCount< arrayTypeStructMem.length;nCount++){





                            //有效 &不是静态字段
                            if((null== arrayTypeStructMem[nCount]) || java.lang.reflect.Modifier.isStatic(arrayTypeStructMem[nCount].getModifiers())){
                                continue;
                            }

                            //字段名称
                            String strKey = arrayTypeStructMem[nCount].getName();
                            if((null == strKey) || (strKey.isEmpty())){
                                continue;
                            }

                            //获取值
                            Object oValueMem = MTool.getValue(oRecord,strKey);

                            if(null == oValueMem){
                                continue;
                            }


                            //过滤-在排除范围内
                            if(null != mapColumnEX){

                                Boolean bEX = mapColumnEX.get(strKey);
                                if((null != bEX) && (true == bEX)){
                                    continue;
                                }
                            }

                            //可插入

                            if(true == bFieldIn){//第一个
                                sbColumnAll.append(strKey);
                                sbFlagAll.append(C_FLAG_QUESTION);


                                bFieldIn = false;



                            }else{

                                sbColumnAll.append(" ");
                                sbColumnAll.append(C_FLAG_COMMA);
                                sbColumnAll.append(" ");
                                sbColumnAll.append(strKey);
                                sbColumnAll.append(" ");

                                sbFlagAll.append(" ");
                                sbFlagAll.append(C_FLAG_COMMA);
                                sbFlagAll.append(" ");
                                sbFlagAll.append(C_FLAG_QUESTION);
                                sbFlagAll.append(" ");

                            }
                            //构建列表
                            listValueMem.add(oValueMem);


                        }


                        //获取语句
                        strSQL = String.format("insert into %s (%s) values(%s);", strTableIn,sbColumnAll, sbFlagAll);
                        if(true == s_debug){
                            System.out.println(strSQL);
                        }






                        //执行插入语句
                        {
                            // Each record is its own statement. If one fails, the catch ends the
                            // call and rows already inserted stay, unless the caller wraps the
                            // call in a transaction. The shared value list is cleared after each
                            // statement; otherwise the next record's binds would include earlier
                            // values.
                            oDBIn.execSQL(strSQL,listValueMem.toArray());
                        }
                        //移除所有
                        listValueMem.clear();




                    }





                    //结果
                    oResult = new MResult<Long>(true,null,null,null);

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }

    /*** endregion */









    /*** region
     * SelectTable2Object
     * 查询表
     * @param 参数 oDBIn - 数据库
     * @param 参数 strSQLIn - sql
     * @param 参数 strColunmIn - 查询参数
     * @param 参数 classIn - 转换类型
     * @return 返回值 结果
     * @exception 异常

     */
    public static <T> MResult<List<T>> SelectTable2Object(SQLiteDatabase oDBIn, String strSQLIn, String[] strColunmIn, Class<T>classIn){
        //返回结果
        MResult<List<T>> oResult = null;

        // Runs a query and turns each row into a new instance of classIn. For each result column,
        // a declared field of the same name is looked up and set through MTool.setValue, using the
        // cursor getter that matches the field's type. Columns with no such field, or with a field
        // type outside the numeric, String and byte-array types listed, leave the instance's
        // initial value. Fails with step 1 to 3 for arguments, 5 for a null cursor, or 6 when
        // there are no column names.
        do{


            //游标
            Cursor oCursor = null;

            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is invalid");
                        }
                        if(null == strSQLIn || true ==strSQLIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param oDBIn is invalid");
                        }


                        if(null == classIn) {
                            nStep = 3;
                            throw new Exception("param oDBIn is invalid");
                        }
                    }
                    //返回对象
                    List<T> listResult = new ArrayList<T>();



                    //查询
                    oCursor = oDBIn.rawQuery(strSQLIn,strColunmIn);
                    if(null == oCursor){

                        nStep = 5;
                        throw new Exception("query fail");
                    }

                    //转换
                    {

                        //获取列名
                        String strColumn[]={};
                        // Column names are read once per cursor, unlike SelectTable2Map, which
                        // reads them per row.
                        strColumn = oCursor.getColumnNames();

                        // A result with no columns fails with step 6. Rows being absent is fine:
                        // an empty row set yields a successful empty list.
                        if(null == strColumn || strColumn.length <= 0){

                            nStep = 6;
                            throw new Exception("get column name fail");
                        }

                        // Rows are walked from the first, with one moveToNext per counted row, in
                        // the cursor's order.
                        oCursor.moveToFirst();
                        //获取条数
                        int nCount =  oCursor.getCount();
                        //获取数据

                        for(int nRecord = 0; nRecord < nCount; nRecord++){
                            //获取对象

                            T oT = classIn.newInstance();
                            // newInstance needs an accessible no-argument constructor. If it
                            // throws, the whole query fails through the outer catch with step 0,
                            // because nStep is set to 100 only for a null instance.
                            if(null == oT){
                                nStep = 100;
                                throw new Exception("create object fail");
                            }

                            for(int nColunm=0;nColunm < strColumn.length;nColunm++){



                                //获取每个值



                                if(null == strColumn[nColunm] || strColumn[nColunm].isEmpty()){
                                    continue;
                                }

                                //获取索引
                                int colunmIndex = 0;

                                colunmIndex = oCursor.getColumnIndex(strColumn[nColunm]);
                                if(-1 ==colunmIndex){
                                    continue;
                                }


                                //获取类型数据
                                Field field = null;

                                try {
                                    field = classIn.getDeclaredField(strColumn[nColunm]);
                                    if(null == field ){
                                        continue;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    continue;
                                }

                                //获取类型
                                Class<? extends Object> classType = field.getType();
                                if(null == classType){
                                    continue;
                                }



                                // Dispatch is on the field's declared type, not on the cell's
                                // storage type. Primitive and boxed forms map to the same getter,
                                // and a short is boxed explicitly before it is passed on.
                                if (classType ==Integer.class || classType ==  int.class){
                                    MTool.setValue(oT,strColumn[nColunm],oCursor.getInt(colunmIndex));

                                }else if(classType == Short.class ||classType == short.class){
                                    MTool.setValue(oT,strColumn[nColunm],Short.valueOf(oCursor.getShort(colunmIndex)));
                                } else if (classType == Long.class || classType == long.class){
                                    MTool.setValue(oT,strColumn[nColunm],oCursor.getLong(colunmIndex));
                                }else if (classType == Float.class || classType == float.class){
                                    MTool.setValue(oT,strColumn[nColunm],oCursor.getFloat(colunmIndex));
                                }else if (classType == Double.class || classType == double.class){
                                    MTool.setValue(oT,strColumn[nColunm],oCursor.getDouble(colunmIndex));
                                }else if (classType == String.class){
                                    MTool.setValue(oT,strColumn[nColunm],oCursor.getString(colunmIndex));
                                }else if (classType == Byte[].class || classType == byte[].class){
                                    // byte[] and Byte[] fields both receive the byte array the
                                    // cursor returns.
                                    MTool.setValue(oT,strColumn[nColunm],oCursor.getBlob(colunmIndex));
                                }

                                //下一列
                            }
                            //加入列表
                            listResult.add(oT);
                            //下一条
                            oCursor.moveToNext();
                        }



                    }

                    //结果
                    oResult = new MResult<List<T>>(true,null,null,listResult);

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                // A failure discards every object built so far; the data is null.
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }finally {

                if(null != oCursor){
                    oCursor.close();
                }
            }



            //结束
            break;
        }while(true);



        return oResult;

    }

    /*** endregion */






    /*** region
     * UpdateTableByObject
     * 更新表
     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 valuesIn - 值对象
     * @param 参数 strColunmIn - 条件列
     * @param 参数 arrayColumnSetEXIn - 排除的字段
     * @return 返回值 结果
     * @exception 异常

     */
    public static <T> MResult<Long> UpdateTableByObject(SQLiteDatabase oDBIn, String strTableIn, T valuesIn, String[] strColunmIn, String[]arrayColumnSetEXIn){


        // Updates rows from one object. Declared non-static fields named in strColunmIn form the
        // where part, the other kept fields form the set part, and null-valued or excluded fields
        // are left out of both. Both parts must end up non-empty, or the call fails with step 201
        // or 202 before any SQL runs. Set values are bound before condition values. Steps 1 to 4
        // cover arguments and 20 to 23 cover the lookup and reflection steps.
        MResult<Long> oResult = null;

        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is invalid");
                        }
                        if(null == strTableIn || true ==strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTableIn is invalid");
                        }

                        if(null == valuesIn  ){
                            nStep = 3;
                            throw new Exception("param oValuesIn is invalid");
                        }
                    }

                    //过滤后的Where
                    Map<String,Boolean> mapWhere  = new HashMap<>();
                    // The empty map assigned above is replaced when a condition array is given.
                    // Either way, the check below needs at least one entry.
                    if(null != strColunmIn  ){

                        mapWhere   = MTool.array2Map(strColunmIn,true);

                    }
                    //条件列为空则失败
                    if((null == mapWhere ) || mapWhere.isEmpty()){
                        nStep = 4;
                        throw new Exception("param arrayColumnWhere is invalid");
                    }


                    //map
                    Map<String,Boolean> mapColumnEXMem = null;


                    if(null != arrayColumnSetEXIn  && arrayColumnSetEXIn.length > 0 ){
                        mapColumnEXMem = MTool.array2Map(arrayColumnSetEXIn,true);
                        if((null == mapColumnEXMem) ){
                            nStep = 20;
                            throw new Exception("array2Map fail");
                        }
                    }

                    //字段
                    StringBuilder sbColumnSetMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);
                    StringBuilder sbColumnWhereMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);

                    //过滤后的值-更新
                    List<Object> listColumnSetFilter = new ArrayList<Object>();
                    //过滤后的值-条件
                    List<Object> listColumnWhereFilter = new ArrayList<Object>();


                    //字段是否第一次
                    boolean bFirstColumnSetMem = true;//更新
                    boolean bFirstColumnWhereMem = true;//条件


                    //1>获取类型
                    final Class<?> classMem = valuesIn.getClass();
                    if(null == classMem){
                        nStep = 21;
                        throw new Exception("get class fail");
                    }


                    //2>获取类型大小
                    Field[] arrayTypeStructMem = classMem.getDeclaredFields();
                    if(null == arrayTypeStructMem){
                        nStep = 22;
                        throw new Exception("get field fail");
                    }
                    if(arrayTypeStructMem.length <= 0  ){
                        nStep = 23;
                        throw new Exception("field info invalid");
                    }




                    //遍历字段
                    for(int nIndex=0;nIndex< arrayTypeStructMem.length;nIndex++){


                        //有效 &不是静态字段
                        if((null== arrayTypeStructMem[nIndex]) || java.lang.reflect.Modifier.isStatic(arrayTypeStructMem[nIndex].getModifiers())){
                            continue;
                        }


                        //字段名称
                        String strColunmMem = arrayTypeStructMem[nIndex].getName();
                        if(null == strColunmMem || strColunmMem.isEmpty()){
                            continue;
                        }

                        //获取值
                        Object oValueMem =  MTool.getValue(valuesIn,strColunmMem);
                        if(null == oValueMem){
                            continue;
                        }



                        //在排除范围内
                        if(null != mapColumnEXMem){

                            Boolean bEX = mapColumnEXMem.get(strColunmMem);
                            if((null != bEX) && (true == bEX)){
                                continue;
                            }
                        }



                        //条件
                        Boolean bWhere = mapWhere.get(strColunmMem);
                        // Example: an object with id=5, name="b" and note=null, with conditions
                        // [id], yields update t set name = ? where id = ?, bound as b then 5. note
                        // stays unchanged in the table because null fields are skipped.
                        if(null != bWhere && true == bWhere){

                            //-获取参数
                            listColumnWhereFilter.add(oValueMem);

                            //第一个

                            if(true == bFirstColumnWhereMem){
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(strColunmMem);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_EQUAL);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_QUESTION);
                                sbColumnWhereMem.append(" ");


                                bFirstColumnWhereMem = false;
                            }else{
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_AND);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(strColunmMem);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_EQUAL);
                                sbColumnWhereMem.append(" ");
                                sbColumnWhereMem.append(C_FLAG_QUESTION);
                                sbColumnWhereMem.append(" ");
                            }
                        }else{
                            //构造更新值
                            listColumnSetFilter.add(oValueMem);

                            //第一个

                            if(true == bFirstColumnSetMem){

                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(strColunmMem);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_EQUAL);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_QUESTION);
                                sbColumnSetMem.append(" ");


                                bFirstColumnSetMem = false;
                            }else{
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_COMMA);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(strColunmMem);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_EQUAL);
                                sbColumnSetMem.append(" ");
                                sbColumnSetMem.append(C_FLAG_QUESTION);
                                sbColumnSetMem.append(" ");
                            }
                        }



                    }
                    // If every kept field was a condition, null or excluded, the set part is
                    // empty. Step 201 stops the call before an update with nothing to set runs.
                    if( true == bFirstColumnSetMem){
                        nStep = 201;
                        throw new Exception("set part is invalid");
                    }

                    // Likewise, condition fields that are all null or excluded leave no where
                    // part. Step 202 stops the call here, so this helper never runs an update
                    // without a condition.
                    if( true == bFirstColumnWhereMem){
                        nStep = 202;
                        throw new Exception("where part is invalid");
                    }

                    //更新语句
                    String strSQL = null;

                    strSQL = String.format("update %s set %s where %s;", strTableIn, sbColumnSetMem, sbColumnWhereMem);


                    if(true == s_debug){
                        System.out.println(strSQL);
                    }

                    //更新值

                    listColumnSetFilter.addAll(listColumnWhereFilter);


                    //执行更新语句
                    {
                        // The where values were collected separately and are appended now, so the
                        // list matches the set-then-where placeholder order.
                        oDBIn.execSQL(strSQL,listColumnSetFilter.toArray());
                    }



                    //结果
                    oResult = new MResult<Long>(true,null,null,new Long(0));

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }



    /*** endregion */











    /*** region
     * UpdateTableByObject
     * 更新表
     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 valuesIn - 值集合
     * @param 参数 strColunmIn - 条件列
     * @param 参数 arrayColumnSetEXIn - 排除的字段
     * @return 返回值 结果
     * @exception 异常

     */
    public static <T> MResult<Long> UpdateTableByObject(SQLiteDatabase oDBIn, String strTableIn, List<T> valuesIn, String[] strColunmIn, String[]arrayColumnSetEXIn){


        // List form of the object update: one UPDATE per non-null element. The field list comes
        // from the first element's class, and the set and where parts are rebuilt for each record,
        // since null fields are dropped per record. Fails with step 3 for a null or empty list, 4
        // for no condition names, and 21 for a null first element. Statements run one after
        // another, so earlier updates stay applied if a later one fails, unless the caller holds a
        // transaction.
        MResult<Long> oResult = null;

        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is invalid");
                        }
                        if(null == strTableIn || true ==strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTableIn is invalid");
                        }

                        if(null == valuesIn  ||  true == valuesIn.isEmpty() ){
                            nStep = 3;
                            throw new Exception("param oValuesIn is invalid");
                        }
                    }

                    //过滤后的Where
                    Map<String,Boolean> mapWhere  = new HashMap<>();
                    if(null != strColunmIn  ){

                        mapWhere   = MTool.array2Map(strColunmIn,true);

                    }
                    //条件列为空则失败
                    if((null == mapWhere ) || mapWhere.isEmpty()){
                        nStep = 4;
                        throw new Exception("param arrayColumnWhere is invalid");
                    }


                    //map
                    Map<String,Boolean> mapColumnEXMem = null;


                    if(null != arrayColumnSetEXIn  && arrayColumnSetEXIn.length > 0 ){
                        mapColumnEXMem = MTool.array2Map(arrayColumnSetEXIn,true);
                        if((null == mapColumnEXMem) ){
                            nStep = 20;
                            throw new Exception("array2Map fail");
                        }
                    }
                    //语句
                    String strSQL = null;



                    //过滤后的值-更新
                    List<Object> listColumnSetFilter = new ArrayList<Object>();
                    //过滤后的值-条件
                    List<Object> listColumnWhereFilter = new ArrayList<Object>();



                    //1>获取类型
                    T oFirst = valuesIn.get(0);
                    if(null == oFirst){
                        nStep = 21;
                        throw new Exception("list item is invalid");
                    }
                    final Class<?> classMem = oFirst.getClass();
                    if(null == classMem){
                        nStep = 21;
                        throw new Exception("get class fail");
                    }


                    //2>获取类型大小
                    Field[] arrayTypeStructMem = classMem.getDeclaredFields();
                    if(null == arrayTypeStructMem){
                        nStep = 22;
                        throw new Exception("get field fail");
                    }
                    if(arrayTypeStructMem.length <= 0  ){
                        nStep = 23;
                        throw new Exception("field info invalid");
                    }




                    //遍历每行
                    for(int nRecordIndex=0;nRecordIndex < valuesIn.size();nRecordIndex++){

                        //获取值
                        T oRecord = valuesIn.get(nRecordIndex);
                        // Null elements after the first are skipped without failing the call.
                        if(null == oRecord  ){
                            continue;
                        }



                        //字段是否第一个
                        boolean bFirstColumnSetMem = true;//更新
                        boolean bFirstColumnWhereMem = true;//条件


                        // New builders and first-flags per record keep one record's columns out of
                        // the next statement.
                        StringBuilder sbColumnSetMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);
                        StringBuilder sbColumnWhereMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);


                        //参数
                        listColumnSetFilter.clear();
                        // Both value lists are shared across records and are cleared here, before
                        // the fields are read, so only this record's values are bound.
                        listColumnWhereFilter.clear();


                        //遍历类型
                        for(int nIndex=0;nIndex< arrayTypeStructMem.length;nIndex++){


                            //有效 &不是静态字段
                            if((null== arrayTypeStructMem[nIndex]) || java.lang.reflect.Modifier.isStatic(arrayTypeStructMem[nIndex].getModifiers())){
                                continue;
                            }


                            //字段名称
                            String strColunmMem = arrayTypeStructMem[nIndex].getName();
                            if(null == strColunmMem || strColunmMem.isEmpty()){
                                continue;
                            }

                            //获取值
                            Object oValueMem =  MTool.getValue(oRecord,strColunmMem);
                            if(null == oValueMem){
                                continue;
                            }



                            //在排除范围内
                            if(null != mapColumnEXMem){

                                Boolean bEX = mapColumnEXMem.get(strColunmMem);
                                if((null != bEX) && (true == bEX)){
                                    continue;
                                }
                            }



                            //条件
                            Boolean bWhere = mapWhere.get(strColunmMem);
                            if(null != bWhere && true == bWhere){

                                //-获取参数
                                listColumnWhereFilter.add(oValueMem);

                                //第一个

                                if(true == bFirstColumnWhereMem){
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(strColunmMem);
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(C_FLAG_EQUAL);
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(C_FLAG_QUESTION);
                                    sbColumnWhereMem.append(" ");


                                    bFirstColumnWhereMem = false;
                                }else{
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(C_FLAG_AND);
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(strColunmMem);
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(C_FLAG_EQUAL);
                                    sbColumnWhereMem.append(" ");
                                    sbColumnWhereMem.append(C_FLAG_QUESTION);
                                    sbColumnWhereMem.append(" ");
                                }
                            }else{
                                //构造更新值
                                listColumnSetFilter.add(oValueMem);

                                //第一个

                                if(true == bFirstColumnSetMem){

                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(strColunmMem);
                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(C_FLAG_EQUAL);
                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(C_FLAG_QUESTION);
                                    sbColumnSetMem.append(" ");


                                    bFirstColumnSetMem = false;
                                }else{
                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(C_FLAG_COMMA);
                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(strColunmMem);
                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(C_FLAG_EQUAL);
                                    sbColumnSetMem.append(" ");
                                    sbColumnSetMem.append(C_FLAG_QUESTION);
                                    sbColumnSetMem.append(" ");
                                }
                            }



                        }

                        // Example: records {id=1, name=a} and {id=2, name=b} with conditions [id]
                        // run update t set name = ? where id = ? twice, bound first as a, 1 and
                        // then as b, 2.
                        strSQL = String.format("update %s set %s where %s;", strTableIn, sbColumnSetMem, sbColumnWhereMem);


                        if(true == s_debug){
                            System.out.println(strSQL);
                        }

                        //更新值

                        listColumnSetFilter.addAll(listColumnWhereFilter);


                        //执行更新语句
                        {
                            // Set values followed by where values, as in the single-object form.
                            oDBIn.execSQL(strSQL,listColumnSetFilter.toArray());
                        }
                    }






                    //结果
                    oResult = new MResult<Long>(true,null,null,new Long(0));

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }



    /*** endregion */





    /*** region
     * DeleteTableByObject
     * Object delete 表

     * @param 参数 oDBIn - 数据库
     * @param 参数 strTableIn - 表名
     * @param 参数 objectIn - 值对象
     * @param 参数 strColunmIn - 条件列
     * @return 返回值 结果
     * @exception 异常

     */
    public static MResult<Long> DeleteTableByObject(SQLiteDatabase oDBIn, String strTableIn,Object objectIn,String[] strColunmIn){

        // Deletes rows matching an object. For each name in strColunmIn, the object's declared
        // field of that name supplies the value for an equality condition, and all conditions are
        // joined by and. Unlike the object update, null values are bound rather than skipped. A
        // name the class doesn't declare makes getDeclaredField throw, which ends the call as a
        // failure with step 0. Steps 1 to 4 cover the arguments.
        MResult<Long> oResult = null;
        do{


            int nStep = 0;///步骤

            try {

                do{

                    //参数
                    {
                        //参数
                        if(null == oDBIn){
                            nStep = 1;
                            throw new Exception("param oDBIn is null");
                        }
                        if(null == strTableIn){
                            nStep = 2;
                            throw new Exception("param strTable is invalid");
                        }


                        if(strTableIn.isEmpty()){
                            nStep = 2;
                            throw new Exception("param strTable is invalid");
                        }

                        if(null == objectIn){
                            nStep = 3;
                            throw new Exception("param objectIn is invalid");
                        }
                        if(null == strColunmIn  ||  strColunmIn.length <= 0){
                            nStep = 4;
                            throw new Exception("param arrayColumnWhereIn is null");
                        }



                    }
                    List<Object> listColumnWhereFilter = new ArrayList<Object>();


                    //字段
                    StringBuilder sbColumnWhereMem = new StringBuilder(C_STRING_BUILD_BUFFER_SIZE);

                    //条件-第一个
                    boolean bFirstColumn = true;
                    //获取类型

                    final Class<?> classMem = objectIn.getClass();

                    if(null == classMem){
                        nStep = 5;
                        throw new Exception("get class fail");
                    }

                    //构建where
                    for(String strColumnMem: strColunmIn){

                        if(null == strColumnMem || strColumnMem.isEmpty()){
                            continue;
                        }
                        //遍历类型成员
                        if(null == classMem.getDeclaredField(strColumnMem)){
                            continue;
                        }
                        // The value is read only after the field was found on the object's own
                        // class. getDeclaredField does not see inherited fields, so naming one
                        // fails the call rather than skipping it.
                        Object oValueMem = MTool.getValue(objectIn,strColumnMem);



                        //第一个

                        if(true == bFirstColumn){
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(strColumnMem);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_EQUAL);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_QUESTION);
                            sbColumnWhereMem.append(" ");


                            bFirstColumn = false;
                        }else{
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_AND);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(strColumnMem);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_EQUAL);
                            sbColumnWhereMem.append(" ");
                            sbColumnWhereMem.append(C_FLAG_QUESTION);
                            sbColumnWhereMem.append(" ");
                        }


                        //获取参数
                        listColumnWhereFilter.add(oValueMem);



                    }


                    //删除语句
                    String strSQL = null;

                    // Example: an object with id=9 and conditions [id] runs delete from t where id
                    // = ? with 9 bound. If id were null, NULL would be bound, and since = NULL is
                    // never true in SQL, nothing would be deleted.
                    strSQL = String.format("delete from %s where %s;", strTableIn, sbColumnWhereMem);


                    if(true == s_debug){
                        System.out.println(strSQL);
                    }




                    //执行删除语句
                    {
                        oDBIn.execSQL(strSQL,listColumnWhereFilter.toArray());
                    }



                    //结果
                    oResult = new MResult<Long>(true,null,null,new Long(0));

                    //结束
                    break;
                }while(true);
            }catch (Exception e){
                e.printStackTrace();
                oResult = new MResult<>(false,Integer.toString(nStep),e.getMessage(),null);
            }



            //结束
            break;
        }while(true);


        return oResult;

    }

    /*** endregion */



    //endregion


    public interface Callback{


        /**
         * 创建表回调
         * @param db
         */
        void onCreate(SQLiteDatabase db);

        /**
         * 升级数据表回调
         * @param db
         * @param oldVersion
         * @param newVersion
         */
        void  onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
