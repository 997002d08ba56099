package com.valbelio.zhogmanager.data.impl;

import android.content.Context;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.data.IData;
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.MHttp;
import com.valbelio.zhogmanager.util.PhotoUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts crop-edit records between the in-memory CropTotalEdit form, the JSON sent to and
 * received from the server, and a local string form used to store a single record.
 */
public abstract class MDataBase implements IData {
	protected Context context = null;
	
	@Override
	public String J_BuildUploadCropEdit(UserInfo uiUserInfo,List<CropTotalEdit> listRecord,String _mType) {
		try {
			if(uiUserInfo == null) {
				throw new Exception("param userInfo is invalid");
			}
			if(listRecord == null || listRecord.isEmpty()) {
				throw new Exception("param listRecord is invalid");
			}
			
			JSONArray jarrayData = new JSONArray();
			
			// These app-side fields are left out of the JSON, so they never reach the server.
			String[] arrayExclude = {
					"recordID","userID4App","cropID4App","factoryID4App","contractID4App","syncStatus"
					};
			List<SellingResultItems> listItems = null;
			Map<String,List<PictureInfo>> mapPhoto = null;
			
			List<PictureInfo> listPhoto = null;
			List<PictureInfo> listPhotoRemove = null;
			
			// Null records and records without a CropEdit are skipped silently, so the data array
			// can hold fewer rows than listRecord.
			for(CropTotalEdit cropTotalEdit : listRecord) {
				if(cropTotalEdit == null) {
					continue;
				}
				
				CropEdit cropEdit = cropTotalEdit.getCropEdit();
				
				if(cropEdit == null) {
					continue;
				}
				
				listPhoto = cropTotalEdit.getListPhoto();
				listPhotoRemove = cropTotalEdit.getListPhotoRemove();
				
				MResult<JSONObject> mResultRow = MTool.Object2Json(cropEdit,arrayExclude);
				if(mResultRow == null || mResultRow.getResult() == false) {
					throw new Exception("object convert to json fail");
				}
				
				JSONObject jsonCropEdit = mResultRow.getData();
				if(jsonCropEdit == null) {
					continue;
				}
				
				// Items are rewritten before List2Json runs, so the photo names set below are what
				// get serialized. Because setPhoto changes the caller's objects, the new values
				// stay on them after the upload is built.
				listItems = cropTotalEdit.getSellingResultItemses();
				if(listItems != null && listItems.isEmpty() == false) {
					mapPhoto = cropTotalEdit.getMapPhoto();
					// With no photo map, items keep whatever photo and confirmPhoto values they
					// already held.
					if(mapPhoto != null && mapPhoto.isEmpty() == false) {
						List<PictureInfo> list = null;
						String ss = null;
						
						for(SellingResultItems items : listItems) {
							// Map keys are the item id with "1" appended for photos and "2" for
							// confirm photos. For example, id "A7" gives "A71" and "A72". The
							// download and local-string parsers build the same keys.
							list = mapPhoto.get(items.getId() + Integer.toString(1));
							if(list != null && list.isEmpty() == false) {
								ss = null;
								
								// Only names are sent, joined by ";". Null entries are skipped, so
								// [a, null, b] becomes "a;b".
								for(PictureInfo photo : list) {
									if(photo == null) {
										continue;
									}
									
									if(ss == null) {
										ss = photo.getName();
										continue;
									}
									
									ss = ss + ";" + photo.getName();
								}
								
								items.setPhoto(ss);
							}
							list = mapPhoto.get(items.getId() + Integer.toString(2));
							if(list != null && list.isEmpty() == false) {
								ss = null;
								
								for(PictureInfo photo : list) {
									if(photo == null) {
										continue;
									}
									
									if(ss == null) {
										ss = photo.getName();
										continue;
									}
									
									ss = ss + ";" + photo.getName();
								}
								
								items.setConfirmPhoto(ss);
							}
						}
					}
					
					MResult resultItems = MTool.List2Json(listItems,null);
					if(resultItems == null || resultItems.getResult() == false) {
						throw new Exception("");
					}
					
					jsonCropEdit.put("itemsList",resultItems.getData());
				}
				
				String ss = null;
				
				if(listPhoto != null && listPhoto.isEmpty() == false) {
					for(PictureInfo photo : listPhoto) {
						if(photo == null) {
							continue;
						}
						
						if(ss == null) {
							ss = photo.getName();
							continue;
						}
						
						ss = ss + ";" + photo.getName();
					}
				}
				
				// When there are no photos, ss is null. Putting null into an org.json object
				// removes the key, so "photo" is then left out of the body rather than sent as
				// empty.
				jsonCropEdit.put("photo",ss);
				ss = null;
				
				if(listPhotoRemove != null && listPhotoRemove.isEmpty() == false) {
					for(PictureInfo photo : listPhotoRemove) {
						if(photo == null) {
							continue;
						}
						
						if(ss == null) {
							ss = photo.getName();
							continue;
						}
						
						ss = ss + ";" + photo.getName();
					}
				}
				
				// Names from listPhotoRemove go out under "chargephoto". The download parser reads
				// "chargephoto" back into listPhotoRemove.
				jsonCropEdit.put("chargephoto",ss);
				
				jarrayData.put(jsonCropEdit);
			}
			
			JSONObject jsonObject = new JSONObject();
			
			jsonObject.put("userID", uiUserInfo.getUserID());
			jsonObject.put("departmentID", uiUserInfo.getDepartmentID());
			jsonObject.put("companyID", uiUserInfo.getCompanyID());
			
			jsonObject.put("imei", MSystemSetting.C_IMEI);
			jsonObject.put("atype",_mType);
			jsonObject.put("data", jarrayData);
			
			return jsonObject.toString();
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public MResult<List<CropTotalEdit>> H_DownloadCropEdit(UserInfo uiUserInfo,long _lLastDownloadTime,String _mType,String sessionid,String farmerId,String pactId) {
		MResult<List<CropTotalEdit>> mResult = new MResult<List<CropTotalEdit>>();
		
		String errorCode = null;
		
		try {
			if(uiUserInfo == null) {
				errorCode = Integer.toString(5001);
				throw new Exception("param userInfo is invalid");
			}
			
			if(sessionid == null || sessionid.isEmpty()) {
				errorCode = Integer.toString(5001);
				throw new Exception("param sessionID is invalid");
			}
			
			String json = J_BuildDownloadCropEdit(uiUserInfo,_lLastDownloadTime,_mType,farmerId,pactId);
			if(json == null || json.isEmpty()) {
				errorCode = Integer.toString(5006);
				throw new Exception("build json fail");
			}
			
			byte[] b = json.getBytes();
			
			// The session id goes in the path as ";JSESSIONID=" before the query string, so the
			// server gets it without a cookie.
			String url = String.format("%s;JSESSIONID=%s?__ajax=true&mobileLogin=true",
					MSystemSetting.getcStaticServerUrl() + "/sellingResultController/syncSellingResult.do",
					sessionid);
			
			Map<String,String> mapHeaders = new HashMap<String,String>();
			
			mapHeaders.put("Content-Type", "application/json");
			
			MHttp mHttp = new MHttp(context);
			
			MResult<MHttp.MHttpResult> mResultHttp = mHttp.DoPost(url,mapHeaders,b);
			if(mResultHttp == null) {
				errorCode = Integer.toString(5005);
				throw new Exception("result is null ");
			}
			
			if(mResultHttp.getResult() == false) {
				errorCode = mResultHttp.getErrorCode();
				throw new Exception(mResultHttp.getErrorDesc());
			}
			
			MResult<Object> oResultParseJson = null;
			
			MHttp.MHttpResult httpResult = mResultHttp.getData();
			if(httpResult == null) {
				errorCode = Integer.toString(5003);
				throw new Exception("getdata is null");
			}
			
			int returncode = httpResult.getReturnCode();
			
			if(returncode == 200) {
				byte[] bytes = httpResult.getContext();
				if(bytes == null) {
					errorCode = Integer.toString(5003);
					throw new Exception("no return data");
				}
				
				// The bytes are decoded with the platform default charset.
				String httpReturn = new String(bytes);
				
				if(httpReturn.isEmpty()) {
					errorCode = Integer.toString(5003);
					throw new Exception("create string fail");
				}
				
				oResultParseJson = ParseJsonResponse(httpReturn);
				if(oResultParseJson == null) {
					errorCode = Integer.toString(5003);
					throw new Exception("parse json fail");
				}
				
				if(oResultParseJson.getResult() == false) {
					errorCode = oResultParseJson.getErrorCode();
					throw new Exception(oResultParseJson.getErrorDesc());
				}
				
				JSONArray jsonArray = (JSONArray)oResultParseJson.getData();
				// A successful reply whose data is not an array still ends with result true and
				// null data. Data is also null when the parser rejects an empty array.
				if(jsonArray != null) {
					mResult.setData(J_ParseDownloadCropEdit(jsonArray,uiUserInfo.getUserID4App()));
				}
			}else {
				errorCode = Integer.toString(5005);
				throw new Exception(String.format("http return code = %d", returncode));
			}
			
			mResult.setResult(true);
		}catch(Exception ex) {
			ex.printStackTrace();
			mResult.setErrorCode(errorCode);
			mResult.setErrorDesc(ex.getMessage());
		}
		return mResult;
	}
	
	@Override
	public String J_BuildDownloadCropEdit(UserInfo uiUserInfo,long _lLastDownloadTime,String _mType,String farmerId,String pactId) {
		try {
			if(uiUserInfo == null) {
				throw new Exception("param userInfo is invalid");
			}
			
			JSONObject jsonObject = new JSONObject();
			
			jsonObject.put("userID", uiUserInfo.getUserID());
			jsonObject.put("departmentID", uiUserInfo.getDepartmentID());
			jsonObject.put("companyID", uiUserInfo.getCompanyID());
			
			jsonObject.put("imei", MSystemSetting.C_IMEI);
			jsonObject.put("lastSyncTime",_lLastDownloadTime);
			jsonObject.put("atype",_mType);
			jsonObject.put("farmerid", farmerId);
			jsonObject.put("contractid", pactId);
			
			return jsonObject.toString();
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<CropTotalEdit> J_ParseDownloadCropEdit(JSONArray _jsonArray,int userID4App) {
		try {
			JSONArray jsonArray = _jsonArray;
			if(jsonArray == null) {
				throw new Exception("param jsonArray is invalid");
			}
			
			int countRow = jsonArray.length();
			if(countRow <= 0) {
				throw new Exception("param jsonArray is empty");
			}
			
			List<CropTotalEdit> list = new ArrayList<CropTotalEdit>();
			
			MResult oResult = null;
			CropEdit cropEdit = null;
			CropTotalEdit cropTotalEdit = null;
			
			JSONObject jsonRow = null;
			JSONArray jsonArrayItem = null;
			MResult oResultList = null;
			List<SellingResultItems> listItems = null;
			
			List<PictureInfo> listPhoto = null;
			List<PictureInfo> listPhotoRemove = null;
			PictureInfo pictureInfo = null;
			String[] array = null;
			String ss = null;
			
			String ss2 = null;
			String key = null;
			
			for(int i = 0;i < countRow;i++) {
				jsonRow = jsonArray.optJSONObject(i);
				
				oResult = MTool.JsonObject2Object(jsonRow,CropEdit.class);
				if(oResult == null || oResult.getResult() == false) {
					throw new Exception("json convert to object fail");
				}
				
				cropEdit = (CropEdit)oResult.getData();
				
				cropTotalEdit = new CropTotalEdit();
				
				cropTotalEdit.setCropEdit(cropEdit);
				
				Map<String,List<PictureInfo>> mapPhoto = new HashMap<String,List<PictureInfo>>();
				
				cropTotalEdit.setMapPhoto(mapPhoto);
				
				// Items are parsed only when "itemsList" is present. Without it, the record's item
				// list is left unset.
				jsonArrayItem = jsonRow.optJSONArray("itemsList");
				if(jsonArrayItem != null) {
					oResultList = MTool.JsonArray2ListObject(jsonArrayItem,SellingResultItems.class);
					if(oResultList == null || oResultList.getResult() == false) {
						throw new Exception("json convert to object fail");
					}
					
					listItems = (List<SellingResultItems>)oResultList.getData();
					
					cropTotalEdit.setSellingResultItemses(listItems);
					
					if(listItems != null) {
						List<PictureInfo> list3 = null;
						// photo map keys: item id followed by 1 for photos, 2 for confirm photos
						for(SellingResultItems items : listItems) {
							ss2 = items.getPhoto();
							if(ss2 != null && ss2.isEmpty() == false) {
								key = items.getId() + Integer.toString(1);
								list3 = mapPhoto.get(key);
								if(list3 == null) {
									list3 = new ArrayList<PictureInfo>();
									mapPhoto.put(key,list3);
								}
								
								// Empty tokens from inputs like "a;;b" or a trailing ";" are
								// skipped.
								array = ss2.split(";");
								
								for(String s : array) {
									if(s == null || s.isEmpty()) {
										continue;
									}
									
									pictureInfo = new PictureInfo();
									
									pictureInfo.setUserID4App(userID4App);
									pictureInfo.setName(s);
									// The name is kept exactly as received. Only the path form has
									// each "_" replaced by "//" before it is turned into a URL.
									pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(s.replace("_","//")));
									
									list3.add(pictureInfo);
								}
							}
							ss2 = items.getConfirmPhoto();
							if(ss2 != null && ss2.isEmpty() == false) {
								key = items.getId() + Integer.toString(2);
								list3 = mapPhoto.get(key);
								if(list3 == null) {
									list3 = new ArrayList<PictureInfo>();
									mapPhoto.put(key,list3);
								}
								
								array = ss2.split(";");
								
								for(String s : array) {
									if(s == null || s.isEmpty()) {
										continue;
									}
									
									pictureInfo = new PictureInfo();
									
									pictureInfo.setUserID4App(userID4App);
									pictureInfo.setName(s);
									pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(s.replace("_","//")));
									
									list3.add(pictureInfo);
								}
							}
						}
					}
				}
				
				listPhoto = new ArrayList<PictureInfo>();
				listPhotoRemove = new ArrayList<PictureInfo>();
				
				cropTotalEdit.setListPhotoRemove(listPhotoRemove);
				cropTotalEdit.setListPhoto(listPhoto);
				
				// optString returns "" for a missing key, so a missing "photo" leaves the list
				// empty.
				ss = jsonRow.optString("photo");
				if(ss != null && ss.isEmpty() == false) {
					array = ss.split(";");
					for(String s: array) {
						if(s == null || s.isEmpty()) {
							continue;
						}
						
						pictureInfo = new PictureInfo();
						
						pictureInfo.setUserID4App(userID4App);
						pictureInfo.setName(s);
						pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(s.replace("_","//")));
						
						listPhoto.add(pictureInfo);
					}
				}
				
				ss = jsonRow.optString("chargephoto");
				
				if(ss != null && ss.isEmpty() == false) {
					array = ss.split(";");
					for(String s: array) {
						if(s == null || s.isEmpty()) {
							continue;
						}
						
						pictureInfo = new PictureInfo();
						
						pictureInfo.setUserID4App(userID4App);
						pictureInfo.setName(s);
						pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(s.replace("_","//")));
						
						listPhotoRemove.add(pictureInfo);
					}
				}
				
				list.add(cropTotalEdit);
			}
			
			return list;
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	public String J_CropEdit2String(CropTotalEdit _uiCropEdit) {
		try {
			if(_uiCropEdit == null) {
				throw new Exception("1");
			}
			
			CropEdit cropEdit = _uiCropEdit.getCropEdit();
			if(cropEdit == null) {
				throw new Exception("2");
			}
			
			List<SellingResultItems> listItems = _uiCropEdit.getSellingResultItemses();
			List<PictureInfo> listPhoto = _uiCropEdit.getListPhoto();
			
			String ss = null;
			// The record-level photo list is stored in the CropEdit's confirmPhoto field, and
			// J_String2CropEdit reads it back from there. listPhotoRemove is not stored, so it
			// comes back empty.
			if(listPhoto != null && listPhoto.isEmpty() == false) {
				for(PictureInfo photo : listPhoto) {
					if(photo == null) {
						continue;
					}
					
					if(ss == null) {
						ss = photo.getName() + "<-->" +photo.getPath();
						continue;
					}
					
					ss = ss + ";" + photo.getName() + "<-->" +photo.getPath();
				}
				
				cropEdit.setConfirmPhoto(ss);
			}
			
			Map<String,List<PictureInfo>> mapPhoto = _uiCropEdit.getMapPhoto();
			if(mapPhoto != null && mapPhoto.isEmpty() == false) {
				if(listItems != null && listItems.isEmpty() == false) {
					List<PictureInfo> list = null;
					
					for(SellingResultItems items : listItems) {
						list = mapPhoto.get(items.getId() + Integer.toString(1));
						if(list != null && list.isEmpty() == false) {
							ss = null;
							
							for(PictureInfo photo : list) {
								if(photo == null) {
									continue;
								}
								
								if(ss == null) {
									ss = photo.getName() + "<-->" +photo.getPath();
									continue;
								}
								
								ss = ss + ";" + photo.getName() + "<-->" +photo.getPath();
							}
							
							items.setPhoto(ss);
						}
						list = mapPhoto.get(items.getId() + Integer.toString(2));
						if(list != null && list.isEmpty() == false) {
							ss = null;
							
							for(PictureInfo photo : list) {
								if(photo == null) {
									continue;
								}
								
								if(ss == null) {
									ss = photo.getName() + "<-->" +photo.getPath();
									continue;
								}
								
								ss = ss + ";" + photo.getName() + "<-->" +photo.getPath();
							}
							
							items.setConfirmPhoto(ss);
						}
					}
				}
			}
			
			// Same exclusions as the upload, so the stored string carries no app-side ids.
			String[] arrayExclude = {
					"recordID","userID4App","cropID4App","factoryID4App","contractID4App","syncStatus"
					};
			
			MResult<JSONObject> mResultRow = MTool.Object2Json(cropEdit,arrayExclude);
			if(mResultRow == null || mResultRow.getResult() == false) {
				throw new Exception("10");
			}
			
			JSONObject jsonCropEdit = mResultRow.getData();
			if(jsonCropEdit == null) {
				throw new Exception("11");
			}
			
			if(listItems != null && listItems.isEmpty() == false) {
				MResult resultItems = MTool.List2Json(listItems,null);
				if(resultItems == null || resultItems.getResult() == false) {
					throw new Exception("");
				}
				
				jsonCropEdit.put("itemsList",(JSONArray)resultItems.getData());
			}
			
			return jsonCropEdit.toString();
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public CropTotalEdit J_String2CropEdit(String _sValue) {
		try {
			JSONObject jsonObject = new JSONObject(_sValue);
			
			CropTotalEdit cropTotalEdit = new CropTotalEdit();
			
			MResult oResultCropEdit = MTool.JsonObject2Object(jsonObject,CropEdit.class);
			CropEdit cropEdit = (CropEdit)oResultCropEdit.getData();
			
			cropTotalEdit.setCropEdit(cropEdit);
			
			// Photo lists and the map are always non-null on the result. The remove list always
			// starts empty.
			List<PictureInfo> list = new ArrayList<PictureInfo>();
			cropTotalEdit.setListPhoto(list);
			cropTotalEdit.setListPhotoRemove(new ArrayList<PictureInfo>());
			
			Map<String,List<PictureInfo>> mapPhoto = new HashMap<String,List<PictureInfo>>();
			
			cropTotalEdit.setMapPhoto(mapPhoto);
			
			JSONArray jsonArray = jsonObject.optJSONArray("itemsList");
			
			if(jsonArray != null) {
				MResult oResultList = MTool.JsonArray2ListObject(jsonArray,SellingResultItems.class);
				List<SellingResultItems> listItems = (List<SellingResultItems>)oResultList.getData();
				
				cropTotalEdit.setSellingResultItemses(listItems);
				
				String ss = null;
				String key = null;
				String[] array;
				String[] array2;
				PictureInfo pictureInfo;
				
				List<PictureInfo> list2 = null;
				
				for(SellingResultItems items : listItems) {
					ss = items.getPhoto();
					if(ss != null && ss.isEmpty() == false) {
						key = items.getId() + Integer.toString(1);
						list2 = mapPhoto.get(key);
						if(list2 == null) {
							list2 = new ArrayList<PictureInfo>();
							mapPhoto.put(key,list2);
						}
						
						array = ss.split(";");
						
						for(String s : array) {
							array2 = s.split("<-->");
							
							pictureInfo = new PictureInfo();
							
							pictureInfo.setName(array2[0]);
							pictureInfo.setPath(array2[1]);
							
							list2.add(pictureInfo);
						}
					}
					ss = items.getConfirmPhoto();
					if(ss != null && ss.isEmpty() == false) {
						key = items.getId() + Integer.toString(2);
						list2 = mapPhoto.get(key);
						if(list2 == null) {
							list2 = new ArrayList<PictureInfo>();
							mapPhoto.put(key,list2);
						}
						
						array = ss.split(";");
						
						for(String s : array) {
							array2 = s.split("<-->");
							
							pictureInfo = new PictureInfo();
							
							pictureInfo.setName(array2[0]);
							pictureInfo.setPath(array2[1]);
							
							list2.add(pictureInfo);
						}
					}
				}
			}else {
				// A record stored without items gets an empty item list rather than null.
				cropTotalEdit.setSellingResultItemses(new ArrayList<SellingResultItems>());
			}
			
			// The record-level photo list comes back from confirmPhoto, where J_CropEdit2String
			// wrote it.
			String ss = cropEdit.getConfirmPhoto();
			if(ss != null && ss.isEmpty() == false) {
				String[] array = ss.split(";");
				String[] array2;
				PictureInfo pictureInfo;
				
				for(String s : array) {
					array2 = s.split("<-->");
					
					pictureInfo = new PictureInfo();
					
					pictureInfo.setName(array2[0]);
					pictureInfo.setPath(array2[1]);
					
					list.add(pictureInfo);
				}
			}
			
			return cropTotalEdit;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
