package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import android.os.SystemClock;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.AddressInfo;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FactoryInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederFamily;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for the data layer. Builds request JSON, posts it over MHttp and turns replies into entity
 * objects. The context field must be set before any H_ method runs, since each one builds an MHttp
 * from it.
 */
public abstract class MDataBase implements IData
{
    protected Context context = null;

    /**
     * Builds the upload body for confirming feeder drug records. It returns null on any failure,
     * including a null user or an empty listRecord or list, because every exception is caught and
     * only printed.
     */
    @Override
    public String J_BuildUploadRecvDrugRecord4Feeder_affirm(UserInfo userInfo, List<RecvDrugTotal4Feeder_Y> listRecord, String atype, List<ReceiveDrugBean.ItemsListBean> list)
    {
        String json = null;

        try
        {
            if(userInfo == null)
            {
                throw new Exception("param userInfo is invalid");
            }

            if(listRecord == null || listRecord.isEmpty())
            {
                throw new Exception("param listRecord is invalid");
            }
            // The message repeats the listRecord wording, but this check is on list, the received
            // drug items.
            if(list == null || list.isEmpty())
            {
                throw new Exception("param listRecord is invalid");
            }

            //数组
            JSONArray jsonArray = new JSONArray();

            // These record fields are left out of the record JSON, so none of these keys reach the
            // server.
            String[] temp;
            //转换时排除的字段
            temp = new String[]{"recordID", "userID4App", "recvID4App", "factoryID4App", "contractID4App", "syncStatus", "createdBy", "updateBy", "deleteBy"};
            //循环处理每一条领药记录
            for(RecvDrugTotal4Feeder_Y total : listRecord)
            {
                //领药数据中不能为空
                if(total == null)
                {
                    continue;
                }

                //领药数据不能为空
                RecvDrugRecord4Feeder_Y record = total.getRecord();
                if(record == null)
                {
                    continue;
                }

                //领药的饲料记录、领药记录不能为空
                List<RecvDrugRecord4FeederItem_Y> listItem = total.getListRecordItem();
                // The list check can never skip here, because list was already rejected above when
                // null or empty.
                if(listItem == null || listItem.isEmpty() || list == null || list.isEmpty())
                {
                    continue;
                }

                //photo照片
                List<PictureInfo> listPhoto = total.getListPhoto();

                // One failed conversion throws and drops the whole upload, while a null record or
                // null JSON only skips that entry.
                MResult<JSONObject> result = MTool.Object2Json(record, temp);
                if(result == null || !result.getResult())
                {
                    throw new Exception("object convert to json fail");
                }
                JSONObject imediate = result.getData();
                if(imediate == null)
                {
                    continue;
                }
                //处理item
                MResult r2 = MTool.List2Json(list, null);
                if(r2 == null || !r2.getResult())
                {
                    throw new Exception("object convert to json fail");
                }
                JSONArray jr = (JSONArray) r2.getData();
                if(jr == null) continue;
                imediate.put("itemsList", jr);



                //处理照片
                if(listPhoto != null)
                {
                    // Photo names are joined with ";". Two photos A and B give "A;B". The download
                    // parsers split on the same separator.
                    String photo = null;
                    for(PictureInfo info : listPhoto)
                    {
                        if(info == null)
                        {
                            continue;
                        }

                        // When listPhoto holds only null entries, photo stays null and is put as
                        // null.
                        if(photo == null)
                        {
                            photo = info.getName();
                        }
                        else
                        {
                            photo = photo + ";" + info.getName();
                        }
                    }

                    imediate.put("photo", photo);
                }


                // Entries that were skipped are simply missing, so data can come out as an empty
                // array while the call still returns JSON.
                jsonArray.put(imediate);
            }

            //总数据
            JSONObject object = new JSONObject();
            object.put("userID",userInfo.getUserID());
            object.put("departmentID",userInfo.getDepartmentID());
            object.put("companyID",userInfo.getCompanyID());
            object.put("imei", MSystemSetting.C_IMEI);
            // If atype is null, JSONObject.put removes the key rather than storing null, so the
            // key is absent.
            object.put("atype", atype);
            object.put("data",jsonArray);

            json = object.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    //饲养员领药记录下载业务
    @Override
    public MResult<List<RecvDrugTotal4Feeder_Y>> H_DownloadRecvDrugRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String farmerid, String parameter, String contractid)
    {
        MResult<List<RecvDrugTotal4Feeder_Y>> ret = new MResult<>();
        String cCode = null;

        try
        {
            if(userInfo == null)
            {
                cCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(JSESSIONID == null || JSESSIONID.isEmpty())
            {
                cCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            //准备JSON数据
            String json = J_BuildDownloadRecvDrugRecord4Feeder(userInfo, timestamp, atype, farmerid, parameter, contractid);
            if(json == null || json.isEmpty())
            {
                cCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            //http请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/requisitionsOfFeedsController/syncRequisitionsOfFeeds.do", JSESSIONID);
            Map<String, String> mapHttp = new HashMap<>();
            mapHttp.put("Content-Type", "application/json");

            long t11 = SystemClock.elapsedRealtime();//获取开机时间
            // json.getBytes() and new String(bvReturn) further down both use the platform default
            // charset.
            MResult<MHttp.MHttpResult> t1 = new MHttp(context).DoPost(url, mapHttp, json.getBytes());
            long t12 = SystemClock.elapsedRealtime();//结束时间
            // The duration is in milliseconds of elapsedRealtime, which is unaffected by wall
            // clock changes.
            System.out.print(String.format("http recv drug feeder = %d\r\n", (t12 - t11)));
            if(t1 == null)
            {
                cCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!t1.getResult())
            {
                // This passes on the HTTP layer's own error code instead of a local one.
                cCode = t1.getErrorCode();
                throw new Exception(t1.getErrorDesc());
            }
            MHttp.MHttpResult data = t1.getData();
            if(data == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int nReturnCode = data.getReturnCode();
            if(nReturnCode != 200)
            {
                cCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", nReturnCode));
            }
            byte[] bvReturn = data.getContext();
            if(bvReturn == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String cJson = new String(bvReturn);

            if(cJson.isEmpty())
            {
                cCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }

            //首先进行业务解析
            SystemClock.elapsedRealtime();//获取开机时间
            CommonResult t2 = CommonResult.fromJson(cJson, RecvDrugRecord4Feeder_Y.class);
            if(t2 == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            // Business success is the string "true", compared ignoring case. Any other value fails
            // with 5003.
            if(!"true".equalsIgnoreCase(t2.getResult()))
            {
                cCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }

            int userID4App = userInfo.getUserID4App();

            //数据二次加工
            List<RecvDrugRecord4Feeder_Y> list = t2.getData();
            if(list != null && !list.isEmpty())
            {
                List<RecvDrugTotal4Feeder_Y> listTotal = new ArrayList<>();

                for(RecvDrugRecord4Feeder_Y y : list)
                {
                    RecvDrugTotal4Feeder_Y t2Total = new RecvDrugTotal4Feeder_Y();
                    t2Total.setRecord(y);
                    // The items are moved from the record into the total, and setItemsList(null)
                    // below clears them from the record. Moving setItemsList(null) before this
                    // line would lose the items.
                    t2Total.setListRecordItem(y.getItemsList());

                    //打包照片
                    List<PictureInfo> listPhoto = new ArrayList<>();
                    t2Total.setListPhoto(listPhoto);
                    String photoList = y.getPhoto();
                    // The do/while(false) only lets break skip the photo parsing when the field is
                    // empty.
                    do
                    {
                        if (photoList == null || photoList.isEmpty())
                        {
                            break;
                        }

                        // Empty pieces from doubled or trailing ";" are skipped. "a;;b;" gives two
                        // photos.
                        String[] photoNames = photoList.split(";");
                        for (String name : photoNames)
                        {
                            if (name == null || name.isEmpty())
                            {
                                continue;
                            }

                            PictureInfo photoInfo = new PictureInfo();
                            photoInfo.setUserID4App(userID4App);
                            photoInfo.setName(name);
                            // Every "_" in the name becomes "//" before the URL is built. This
                            // parser and J_ParseDownloadRecvDrugRecord4Feeder use "//", while
                            // J_ParseSelectFeedInfo uses "/".
                            photoInfo.setPath(PhotoUtil.photo2PhotoUrl(name.replace("_", "//")));
                            listPhoto.add(photoInfo);
                        }
                    } while(false);

                    y.setItemsList(null);
                    listTotal.add(t2Total);
                }

                ret.setData(listTotal);
            }


            ret.setResult(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret.setErrorCode(cCode);
            ret.setErrorDesc(e.getMessage());
        }

        return ret;
    }


    //构建领药记录下载请求的json数据
    @Override
    public String J_BuildDownloadRecvDrugRecord4Feeder(UserInfo userInfo, long timestamp, String atype, String farmerid, String parameter, String contractid)
    {
        String json = null;

        try
        {
            if(userInfo == null)
            {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject object = new JSONObject();
            object.put("userID", userInfo.getUserID());
            object.put("departmentID", userInfo.getDepartmentID());
            object.put("companyID", userInfo.getCompanyID());
            object.put("imei", MSystemSetting.C_IMEI);
            // timestamp is sent as lastSyncTime so the server can limit what it returns.
            object.put("lastSyncTime", timestamp);
            object.put("atype",atype);
            object.put("farmerid",farmerid);
            object.put("parameter",parameter);
            object.put("contractid",contractid);

            json = object.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    //解析领药记录的json数据
    @Override
    public List<RecvDrugTotal4Feeder_Y> J_ParseDownloadRecvDrugRecord4Feeder(JSONArray jsonArry, int userID4App)
    {
        List<RecvDrugTotal4Feeder_Y> listParse = null;

        try
        {
            if(jsonArry == null)
            {
                throw new Exception("param is invalid");
            }
            int nNum = jsonArry.length();
            if(nNum <= 0)
            {
                throw new Exception("param is empty");
            }

            listParse = new ArrayList<>();
            for(int nCount = 0; nCount < nNum; nCount++)
            {
                // optJSONObject returns null for non-object entries, and the next line would then
                // throw a NullPointerException. That is caught, and the whole method returns null.
                JSONObject object = jsonArry.optJSONObject(nCount);
                //获取领药明细
                JSONArray itemsList = object.optJSONArray("itemsList");

                MResult r2 = MTool.JsonArray2ListObject(itemsList, RecvDrugRecord4FeederItem_Y.class);
                if(r2 == null || !r2.getResult())
                {
                    throw new Exception("json convert to list fail");
                }

                List<RecvDrugRecord4FeederItem_Y> listItem = (List<RecvDrugRecord4FeederItem_Y>) r2.getData();
                // A record with no items counts as a conversion failure and ends the whole parse,
                // unlike the upload builder, which only skips such records.
                if(listItem == null || listItem.isEmpty())
                {
                    throw new Exception("json convert to list fail");
                }

                //获取领药记录
                MResult result = MTool.JsonObject2Object(object, RecvDrugRecord4Feeder_Y.class);
                if(result == null || !result.getResult())
                {
                    throw new Exception("json convert to object fail");
                }
                RecvDrugRecord4Feeder_Y y = (RecvDrugRecord4Feeder_Y) result.getData();

                RecvDrugTotal4Feeder_Y t4fh = new RecvDrugTotal4Feeder_Y();
                t4fh.setRecord(y);
                t4fh.setListRecordItem(listItem);

                //打包照片
                List<PictureInfo> listPhoto = new ArrayList<>();
                t4fh.setListPhoto(listPhoto);
                // optString gives "" for a missing key, so the null test never matches here and
                // the empty test handles that case.
                String photoList = object.optString("photo");
                do
                {
                    if (photoList == null || photoList.isEmpty())
                    {
                        break;
                    }

                    String[] photoNames = photoList.split(";");
                    for (String name : photoNames)
                    {
                        if (name == null || name.isEmpty())
                        {
                            continue;
                        }

                        PictureInfo photoInfo = new PictureInfo();
                        photoInfo.setUserID4App(userID4App);
                        photoInfo.setName(name);
                        photoInfo.setPath(PhotoUtil.photo2PhotoUrl(name.replace("_", "//")));
                        listPhoto.add(photoInfo);
                    }
                } while(false);


                listParse.add(t4fh);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listParse = null;
        }

        return listParse;
    }

    //查询饲养员信息
    @Override
    public MResult<Map<String, Object>> H_SelectFeedInfo(UserInfo userInfo, long timestamp, String atype, String JSESSIONID, String param)
    {
        MResult<Map<String, Object>> ret = new MResult<>();
        String cCode = null;

        try
        {
            if(userInfo == null)
            {
                cCode = Integer.toString(5001);
                throw new Exception("param userInfo is invalid");
            }

            if(JSESSIONID == null || JSESSIONID.isEmpty())
            {
                cCode = Integer.toString(5001);
                throw new Exception("param sessionID is invalid");
            }

            //准备JSON数据
            String json = J_BuildSelectFeedInfo(userInfo, timestamp, atype, param);
            if(json == null || json.isEmpty())
            {
                cCode = Integer.toString(5006);
                throw new Exception("build json fail");
            }

            //http请求
            String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl() + "/farmersController/syncFarmerByParam.do", JSESSIONID);
            Map<String, String> mapHttp = new HashMap<>();
            mapHttp.put("Content-Type", "application/json");

            MResult<MHttp.MHttpResult> t1 = new MHttp(context).DoPost(url, mapHttp, json.getBytes());
            if(t1 == null)
            {
                cCode = Integer.toString(5005);
                throw new Exception("result is null ");
            }
            if(!t1.getResult())
            {
                cCode = t1.getErrorCode();
                throw new Exception(t1.getErrorDesc());
            }
            MHttp.MHttpResult data = t1.getData();
            if(data == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("getdata is null");
            }
            int nReturnCode = data.getReturnCode();
            if(nReturnCode != 200)
            {
                cCode = Integer.toString(5005);
                throw new Exception(String.format("http return code = %d", nReturnCode));
            }


            byte[] bvReturn = data.getContext();//返回请求数据
            if(bvReturn == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("no return data");
            }
            String cJson = new String(bvReturn);
            if(cJson.isEmpty())
            {
                cCode = Integer.toString(5003);
                throw new Exception("create string fail");
            }


            //首先进行业务解析
            MResult t2 = ParseJsonResponse(cJson);
            if(t2 == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("parse json fail");
            }
            if(!t2.getResult())
            {
                // Error code and description come from ParseJsonResponse, so they reflect the
                // server's business failure.
                cCode = t2.getErrorCode();
                throw new Exception(t2.getErrorDesc());
            }
            // This cast throws ClassCastException if the data is not a JSONArray. cCode then stays
            // null in the error.
            JSONArray jArr = (JSONArray) t2.getData();
            if(jArr == null)
            {
                cCode = Integer.toString(5003);
                throw new Exception("data is invalid");
            }


            //解析数据
            Map<String, Object> res = J_ParseSelectFeedInfo(jArr,userInfo.getUserID4App());

            ret.setResult(true);
            ret.setData(res);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret.setErrorCode(cCode);
            ret.setErrorDesc(e.getMessage());
        }

        return ret;
    }

    //构建饲养员信息查询的json数据
    @Override
    public String J_BuildSelectFeedInfo(UserInfo userInfo, long timestamp, String atype, String parameter)
    {
        String json = null;

        try
        {
            if(userInfo == null)
            {
                throw new Exception("param userInfo is invalid");
            }

            JSONObject object = new JSONObject();
            object.put("userID", userInfo.getUserID());
            object.put("departmentID", userInfo.getDepartmentID());
            object.put("companyID", userInfo.getCompanyID());
            object.put("imei", MSystemSetting.C_IMEI);
            object.put("lastSyncTime", timestamp);
            object.put("atype", atype);
            object.put("parameter", parameter);

            json = object.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    //解析饲养员信息的数据解析json数据
    @Override
    public Map<String, Object> J_ParseSelectFeedInfo(JSONArray jsonArray, int userID4App)
    {
        try
        {
            if(jsonArray == null)
            {
                throw new Exception("param is invalid");
            }

            Map<String, Object> map = new HashMap<>();

            int nNum = jsonArray.length();
            MResult tempResult = null;
            // An empty array returns null without an exception, so nothing is printed.
            if(nNum <= 0) return null;
            JSONObject temp = jsonArray.optJSONObject(0);
            FeederInfoTotal businessTotal = new FeederInfoTotal();
            FeederBaseInfo fbi = new FeederBaseInfo();
            AddressInfo businessAddress = new AddressInfo();
            List<FeederFamily> listFeederFamily = new ArrayList<>();
            List<FactoryInfo> listFactoryInfo = new ArrayList<>();
            List<AddressInfo> listFactoryAddress = new ArrayList<>();
            List<PictureInfo> listBusinessPhoto = new ArrayList<>();
            // The sub-objects and lists are attached first and filled afterward. This relies on
            // the setters keeping these references and not copying them.
            businessTotal.setBaseInfo(fbi);
            businessTotal.setAddressFamily(businessAddress);
            businessTotal.setListFactory(listFactoryInfo);
            businessTotal.setListAddressFactory(listFactoryAddress);
            businessTotal.setListFamily(listFeederFamily);
            businessTotal.setListPersonPhoto(listBusinessPhoto);


            // If baseInfo is absent this is null, and the next dereference throws. The exception
            // is caught and the method returns null.
            JSONObject objectBussiness = temp.optJSONObject("baseInfo");                            //经营体信息
            fbi.setUserID4App(userID4App);
            fbi.setFeederID(objectBussiness.optString("id"));
            fbi.setName(objectBussiness.optString("name"));
            fbi.setCode(objectBussiness.optString("code"));
            fbi.setPhone(objectBussiness.optString("phone"));
            fbi.setPersonNumber(objectBussiness.optString("personNumber"));
            fbi.setWeight(objectBussiness.optString("weight"));
            // optInt returns 0 when the key is missing or not a number, so 0 cannot be told apart
            // from absent for sex, flag and the region IDs.
            fbi.setSex(objectBussiness.optInt("sex"));
            fbi.setFlag(objectBussiness.optInt("flag"));
            fbi.setDelFlag(objectBussiness.optString("delFlag"));
            fbi.setPrdDstatus(objectBussiness.optString("prdDstatus"));
            fbi.setCategory(objectBussiness.optString("category"));
            //经营体地址
            businessAddress.setUserID4App(userID4App);
            businessAddress.setProvinceID(objectBussiness.optInt("provinceID"));
            businessAddress.setCityID(objectBussiness.optInt("cityID"));
            businessAddress.setAreaID(objectBussiness.optInt("areaID"));
            businessAddress.setStreetID(objectBussiness.optInt("streetID"));
            businessAddress.setAddress(objectBussiness.optString("address"));
            businessAddress.setLocationType(objectBussiness.optInt("locationType"));
            businessAddress.setLongO(objectBussiness.optString("longO"));
            businessAddress.setLatO(objectBussiness.optString("latO"));
            businessAddress.setLongD(objectBussiness.optString("longD"));
            businessAddress.setLatD(objectBussiness.optString("latD"));
            //经营提照片
            String photoList = objectBussiness.optString("photo");
            do
            {
                if(photoList == null || photoList.isEmpty())
                {
                    break;
                }

                String[] photoNames = photoList.split(";");
                for(String name : photoNames)
                {
                    if(name == null || name.isEmpty())
                    {
                        continue;
                    }

                    PictureInfo photoInfo = new PictureInfo();
                    photoInfo.setUserID4App(userID4App);
                    photoInfo.setName(name);
                    // Here "_" maps to a single "/", unlike the "//" used by the drug-record
                    // parsers.
                    photoInfo.setPath(PhotoUtil.photo2PhotoUrl(name.replace("_", "/")));
                    listBusinessPhoto.add(photoInfo);
                }

            } while(false);

            //经营提家庭成员
            JSONArray familyList = temp.optJSONArray("family");                                       //经营提家庭成员
            // family, factory and contracts may be empty arrays but must be present. A missing key
            // fails the whole call.
            if(familyList == null) throw new Exception("no family data");
            int length = familyList.length();
            for(int i=0;i<length;i++)
            {
                JSONObject familyInfo = familyList.optJSONObject(i);
                if (familyInfo==null) continue;


                FeederFamily feederFamily = new FeederFamily();
                feederFamily.setUserID4App(userID4App);
                feederFamily.setFamilyID(familyInfo.optString("id"));                     //id
                feederFamily.setName(familyInfo.optString("name"));                       //姓名
                feederFamily.setPhone(familyInfo.optString("phone"));                     //电话
                listFeederFamily.add(feederFamily);
            }
            JSONArray factory  = temp.optJSONArray("factory");                                        //经营体厂房信息
            if(factory == null) throw new Exception("no factory data");
            length = factory.length();
            for(int i=0;i<length;i++)
            {
                JSONObject FeederFactoryInfo = factory.optJSONObject(i);
                if (FeederFactoryInfo == null) continue;

                FactoryInfo factoryInfo = new FactoryInfo();
                AddressInfo addressInfo = new AddressInfo();
                factoryInfo.setUserID4App(userID4App);
                factoryInfo.setFactoryID(FeederFactoryInfo.optString("id"));              //id
                factoryInfo.setArea(FeederFactoryInfo.optString("area"));                 //面积
                factoryInfo.setSize(FeederFactoryInfo.optInt("size"));                   //规模
                factoryInfo.setChildTypeID(FeederFactoryInfo.optString("childTypeID"));   //子类型




                //工厂地址信息
                addressInfo.setUserID4App(userID4App);
                addressInfo.setProvinceID(FeederFactoryInfo.optInt("provinceID"));        //省份
                addressInfo.setCityID(FeederFactoryInfo.optInt("cityID"));                //城市
                addressInfo.setAreaID(FeederFactoryInfo.optInt("areaID"));                //区县
                addressInfo.setStreetID(FeederFactoryInfo.optInt("streetID"));            //街道
                addressInfo.setAddress(FeederFactoryInfo.optString("address"));           //地址
                addressInfo.setLocationType(FeederFactoryInfo.optInt("locationType"));    //定位类型
                addressInfo.setLongO(FeederFactoryInfo.optString("longO"));               //经度(原始)
                addressInfo.setLatO(FeederFactoryInfo.optString("latO"));                 //纬度(原始)
                addressInfo.setLongD(FeederFactoryInfo.optString("longD"));               //经度(修改)
                addressInfo.setLatD(FeederFactoryInfo.optString("latD"));

                // The two lists are appended in step, so index i of listFactoryAddress is the
                // address of factory i. Keep them paired when changing this loop.
                listFactoryInfo.add(factoryInfo);
                listFactoryAddress.add(addressInfo);
            }

            map.put("FeederInfo", businessTotal);

            /*************以上，经营体信息完成*********************/
            JSONArray contractPriceList = temp.optJSONArray("contracts");                      //合同
            if(contractPriceList == null)throw new Exception("no contract data");

            List<ContractTotal> listCTT = new ArrayList<>();
            length = contractPriceList.length();
            for(int i=0;i<length;i++)
            {
                JSONObject priceInfo = contractPriceList.optJSONObject(i);
                if (priceInfo==null) continue;

                ContractTotal contractTotal = new ContractTotal();

                {
                    // The whole contract object, including its feedPriceList, is handed to
                    // ContractInfo conversion. Prices are then parsed separately.
                    tempResult = MTool.JsonObject2Object(priceInfo, ContractInfo.class);
                    if(tempResult==null||!tempResult.getResult())
                        throw new Exception("json to object fail");

                    ContractInfo contractInfo = (ContractInfo) tempResult.getData();
                    contractTotal.setContractInfo(contractInfo);
                }

                JSONArray feedPriceList = priceInfo.optJSONArray("feedPriceList");              //feedPriceList
                // When feedPriceList is absent, setListFoodPrice is never called and the contract
                // keeps whatever default ContractTotal has.
                if(feedPriceList!=null)
                {
                    tempResult =  MTool.JsonArray2ListObject(feedPriceList,ContractFoodY.class);

                    if(tempResult==null||!tempResult.getResult())
                        throw new Exception("json to object fail");

                    List<ContractFoodY> listFeed= (List<ContractFoodY>) tempResult.getData();
                    contractTotal.setListFoodPrice(listFeed);
                }

                listCTT.add(contractTotal);

            }
            map.put("ContractInfo",listCTT);

            // The contract statistics are required as well, so their absence discards the feeder
            // and contract data already built.
            JSONArray contractState = temp.optJSONArray("contractStatistics");                  //合同状态
            if(contractState == null)throw new Exception("no contract state data");

            tempResult =  MTool.JsonArray2ListObject(contractState, ContractState.class);

            if(tempResult==null||!tempResult.getResult())
                throw new Exception("json to object fail");

            List<ContractState> listCS = (List<ContractState>) tempResult.getData();
            map.put("ContractState", listCS);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

}
