package com.valbelio.zhogmanager.data.impl;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.AiAlarmBean;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.BaseParam01;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.RaiseBean;
import com.valbelio.zhogmanager.model.ai.AiNumberBean;
import com.valbelio.zhogmanager.util.CommonResult;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.MHttp.MHttpResult;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;

/**
 * Network calls that post a serialized request to one server endpoint each and map the server's
 * common reply envelope into an MResult. Every method follows the same sequence of checks, so a
 * change to one usually belongs in all of them.
 */
public class MDataBase3 extends MDataBase2 {

	
	/**
	 * Posts the request to the endpoint for uploading other remaining feed. On any failed
	 * precondition or transport problem, it returns the result exactly as constructed, with no
	 * data or description set by this method.
	 */
	@Override
	public MResult<Object> addOrUpdateOtherFoodDealOrder(String cSessionID, BaseParam req) {
		MResult<Object> result = new MResult<>();
		try{
			// A null request, a null user ID or a missing session ends the call before any network
			// traffic. The value produced by Integer.toString is not stored, so the caller only
			// sees the untouched result.
			if(req==null){
				Integer.toString(5001);
				return result;
			}
			if(req.getUserID()==null){
				Integer.toString(5001);
				return result;
			}
			// The session ID is checked after the request because it is only needed when the URL
			// is built. An empty string is treated the same as null.
			if(cSessionID==null||cSessionID.isEmpty()){
				Integer.toString(5001);
				return result;
			}
			// The whole request object is sent as the JSON body, so every non-null field of it
			// reaches the server.
			String cResult=new Gson().toJson(req);
			if(cResult==null||cResult.isEmpty()){
				Integer.toString(5006);
				return result;
			}
			String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/feedingRemainingMaterielController/uploadFeedingRemainingOther.do", cSessionID);
			Map<String, String> cHeaderVar=new HashMap<>();
			// The body is raw JSON, not form fields. Without this header the server side would not
			// be told how to read the bytes.
			cHeaderVar.put("Content-Type", "application/json");
			// getBytes() and the later new String(cData) both use the platform default charset.
			// Non-ASCII text in the request or reply depends on that default matching on both
			// sides.
			MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
			if(cRespond==null){
				Integer.toString(5005);
				return result;
			}
			MHttpResult res=cRespond.getData();
			if(res==null){
				Integer.toString(5005);
				return result;
			}
			// Only status 200 is accepted. Any other code, including other 2xx codes, is treated
			// like a failed transport.
			if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
				Integer.toString(5005);
				return result;
			}
			// A 200 reply with no body or an empty body still counts as a failure and returns the
			// untouched result.
			byte[] cData=res.getContext();
			if(cData==null){
				Integer.toString(5003);
				return result;
			}
			String cDataString=new String(cData);
			if(cDataString.isEmpty()){
				Integer.toString(5003);
				return result;
			}
			// The reply must be the common envelope. If parsing throws, the Exception handler
			// below returns the result with nothing set.
			CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
			// Data and description are copied before the code is checked. If getErrorCode() is
			// null, the comparison throws after these two setters have run, so the caller receives
			// data and description without any success flag set.
			result.setData(commonResult.getData());
			result.setErrorDesc(commonResult.getErrorDesc());
			// Success is decided by the envelope's code being the string "200", independent of the
			// HTTP status already checked.
			if(commonResult.getErrorCode().equals("200")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return result;
		}catch (Throwable e) {
		}
		// Reached only when a non-Exception Throwable such as an Error was caught. In that case
		// the result is returned in whatever state it had at that point.
		return result;
	}



	/**
	 * Posts the request to the endpoint for deleting remaining feed material. The checks and
	 * failure behaviour are the same as for the upload above.
	 */
	@Override
	public MResult<Object> deleteDrugDealOrder(String cSessionID, BaseParam req) {
		MResult<Object> result = new MResult<>();
		try{
			if(req==null){
				Integer.toString(5001);
				return result;
			}
			if(req.getUserID()==null){
				Integer.toString(5001);
				return result;
			}
			if(cSessionID==null||cSessionID.isEmpty()){
				Integer.toString(5001);
				return result;
			}
			String cResult=new Gson().toJson(req);
			if(cResult==null||cResult.isEmpty()){
				Integer.toString(5006);
				return result;
			}
			// The session is embedded as a path parameter before the query, as in every method of
			// this class.
			String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/feedingRemainingMaterielController/deleteFeedingRemainingMateriel.do", cSessionID);
			Map<String, String> cHeaderVar=new HashMap<>();
			cHeaderVar.put("Content-Type", "application/json");
			MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
			if(cRespond==null){
				Integer.toString(5005);
				return result;
			}
			MHttpResult res=cRespond.getData();
			if(res==null){
				Integer.toString(5005);
				return result;
			}
			if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
				Integer.toString(5005);
				return result;
			}
			byte[] cData=res.getContext();
			if(cData==null){
				Integer.toString(5003);
				return result;
			}
			String cDataString=new String(cData);
			if(cDataString.isEmpty()){
				Integer.toString(5003);
				return result;
			}
			CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
			result.setData(commonResult.getData());
			result.setErrorDesc(commonResult.getErrorDesc());
			// A null envelope code throws here after data and description have been set, leaving
			// the success flag unset.
			if(commonResult.getErrorCode().equals("200")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return result;
		}catch (Throwable e) {
		}
		return result;
	}
	/**
	 * Fetches contract information for the user. The envelope is parsed with ConstractInfo as the
	 * element type, and its data is handed back as the list.
	 */
	@Override
	public MResult<List<ConstractInfo>> getConstractInfo(String cSessionID, BaseParam req) {
		MResult<List<ConstractInfo>> result = new MResult<>();
		try{
			if(req==null){
				Integer.toString(5001);
				return result;
			}
			if(req.getUserID()==null){
				Integer.toString(5001);
				return result;
			}
			if(cSessionID==null||cSessionID.isEmpty()){
				Integer.toString(5001);
				return result;
			}
			String cResult=new Gson().toJson(req);
			if(cResult==null||cResult.isEmpty()){
				Integer.toString(5006);
				return result;
			}
			// The endpoint path has to match the server's contract controller exactly. The session
			// goes before the query part.
			String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/breedingContractController/getBCWhenAppFarmerCost.do", cSessionID);
			Map<String, String> cHeaderVar=new HashMap<>();
			cHeaderVar.put("Content-Type", "application/json");
			MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
			if(cRespond==null){
				Integer.toString(5005);
				return result;
			}
			MHttpResult res=cRespond.getData();
			if(res==null){
				Integer.toString(5005);
				return result;
			}
			if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
				Integer.toString(5005);
				return result;
			}
			byte[] cData=res.getContext();
			if(cData==null){
				Integer.toString(5003);
				return result;
			}
			String cDataString=new String(cData);
			if(cDataString.isEmpty()){
				Integer.toString(5003);
				return result;
			}
			// The element class passed here decides what type Gson builds for each list entry. A
			// mismatch with the declared list type would only surface when the entries are read.
			CommonResult<ConstractInfo> commonResult=CommonResult.fromJson(cDataString, ConstractInfo.class);
			result.setData(commonResult.getData());
			result.setErrorDesc(commonResult.getErrorDesc());
			if(commonResult.getErrorCode().equals("200")){
				result.setResult(true);
			}else{
				result.setResult(false);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return result;
		}catch (Throwable e) {
		}
		return result;
	}


    /**
     * Fetches raising data for the user from the contract controller. Parsing and failure handling
     * match getConstractInfo.
     */
    @Override
    public MResult<List<RaiseBean>> getRaiseInfo(String cSessionID, BaseParam req) {
        MResult<List<RaiseBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/breedingContractController/getDataWhenAppFarmerCost.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            // Entries are parsed as RaiseBean. Changing this class argument changes what the
            // returned list actually holds.
            CommonResult<RaiseBean> commonResult=CommonResult.fromJson(cDataString, RaiseBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Synchronizes camera alarms. This takes a BaseParam01 rather than BaseParam, so the JSON body
     * carries that type's fields.
     */
    @Override
    public MResult<List<CamAlarmBean>> getCamAlarmList(String cSessionID, BaseParam01 req) {
        MResult<List<CamAlarmBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            // BaseParam01 also has to supply a user ID, otherwise the call returns before posting.
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/syncCamAlarm.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<CamAlarmBean> commonResult=CommonResult.fromJson(cDataString, CamAlarmBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Fetches the camera alarm list used for photos. Despite the method name, it posts to the
     * getCamAlarmList endpoint, while getCamAlarmList posts to syncCamAlarm.
     */
    @Override
    public MResult<List<CamAlarmBean>> getCamAlarmPhotoList(String cSessionID, BaseParam req) {
        MResult<List<CamAlarmBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/getCamAlarmList.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            // Entries are parsed as CamAlarmBean, the same element type used by getCamAlarmList.
            CommonResult<CamAlarmBean> commonResult=CommonResult.fromJson(cDataString, CamAlarmBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;

    }

    /**
     * Sends a confirmation for a camera alarm. Only the envelope's data and description are
     * returned, untyped.
     */
    @Override
    public MResult<Object> updateCamAlarmPhoto(String cSessionID, BaseParam req) {
        MResult<Object> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/updateConfirmByApp.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Sends a handling action for a camera alarm to the handleByApp endpoint. The outcome is read
     * from the envelope code.
     */
    @Override
    public MResult<Object> updateCamAlarmType(String cSessionID, BaseParam req) {
        MResult<Object> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/camAlarmController/handleByApp.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<Object> commonResult=CommonResult.fromJson(cDataString, Object.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Fetches online counts from the AI camera controller. Entries are parsed as AiNumberBean.
     */
    @Override
    public MResult<List<AiNumberBean>> getAiNumberInfo(String cSessionID, BaseParam req) {
        MResult<List<AiNumberBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/aiCameraController/getOnlineNum.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<AiNumberBean> commonResult=CommonResult.fromJson(cDataString, AiNumberBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

    /**
     * Fetches AI warnings, taking BaseParam01 like getCamAlarmList. Entries are parsed as
     * AiAlarmBean.
     */
    @Override
    public MResult<List<AiAlarmBean>> getAiWarningList(String cSessionID, BaseParam01 req) {
        MResult<List<AiAlarmBean>> result = new MResult<>();
        try{
            if(req==null){
                Integer.toString(5001);
                return result;
            }
            if(req.getUserID()==null){
                Integer.toString(5001);
                return result;
            }
            if(cSessionID==null||cSessionID.isEmpty()){
                Integer.toString(5001);
                return result;
            }
            String cResult=new Gson().toJson(req);
            if(cResult==null||cResult.isEmpty()){
                Integer.toString(5006);
                return result;
            }
            String url=String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true", MSystemSetting.getcStaticServerUrl()+"/aiCameraController/selectAiWarn.do", cSessionID);
            Map<String, String> cHeaderVar=new HashMap<>();
            cHeaderVar.put("Content-Type", "application/json");
            MResult<MHttpResult> cRespond=new MHttp(context).DoPost(url, cHeaderVar, cResult.getBytes());
            if(cRespond==null){
                Integer.toString(5005);
                return result;
            }
            MHttpResult res=cRespond.getData();
            if(res==null){
                Integer.toString(5005);
                return result;
            }
            if(res.getReturnCode()!= HttpsURLConnection.HTTP_OK){
                Integer.toString(5005);
                return result;
            }
            byte[] cData=res.getContext();
            if(cData==null){
                Integer.toString(5003);
                return result;
            }
            String cDataString=new String(cData);
            if(cDataString.isEmpty()){
                Integer.toString(5003);
                return result;
            }
            CommonResult<AiAlarmBean> commonResult=CommonResult.fromJson(cDataString, AiAlarmBean.class);
            result.setData(commonResult.getData());
            result.setErrorDesc(commonResult.getErrorDesc());
            // The success flag follows the envelope code alone. An HTTP 200 reply carrying another
            // code still yields false, with the server's description kept for the caller.
            if(commonResult.getErrorCode().equals("200")){
                result.setResult(true);
            }else{
                result.setResult(false);
            }
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }catch (Throwable e) {
        }
        return result;
    }

}
