/*
 * Converts between plain objects, org.json values, maps and lists by reflection, and also reads,
 * copies and joins files and byte data. Object fields are reached only through public accessors:
 * getFunctionName builds a name such as setX or getX, and setValue or getValue finds and invokes
 * that method, so a declared field takes part only if it has a matching public getter or setter.
 * The JSON converters call each other recursively: JsonObject2Object and JsonArray2ListObject
 * build typed objects, JsonObject2Map and JsonArray2ListMap build untyped trees, and Map2Json,
 * List2Json and Object2Json go back to JSON. Methods catch Exception, print the stack trace, and
 * return null, false or a failed MResult carrying a numeric code as a string. No state is shared
 * between calls apart from the buffer size constant.
 */
package com.valbelio.mitch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTool {

	/**
	 * Chunk size, 65536 bytes, for readFile(InputStream) and both copyFile methods; each read asks
	 * for at most this many bytes.
	 */
	public static final int C_BUFFER_SIZE = 0x10000;	//64K
	
	// (strMethod="get",strFieldName="api")-->"getApi"
	public static String getFunctionName(String strMethod, String strFieldName) {
		try {
			if( (null == strMethod) || (strMethod.isEmpty()) ) {
				throw new Exception("getFunctionName : strMethod param is invalid");
			}
			
			if( (null == strFieldName) || (strFieldName.isEmpty()) ) {
				throw new Exception("getFunctionName : strFieldName param is invalid");
			}
			
			String strFunctionName = null;
			Character chField = strFieldName.charAt(0);
			if(Character.isUpperCase(chField)) {
				strFunctionName = strMethod + strFieldName;
			}
			else {
				strFunctionName = strMethod + Character.toUpperCase(chField) + strFieldName.substring(1);
			}
			
			return strFunctionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sets a property through its setter and returns true only if the invoke itself succeeds. It
	 * needs both a declared field of that name on the runtime class and a public method set+Name
	 * whose single parameter is exactly the field's type. A missing field or setter, a value of
	 * the wrong type, or an exception thrown by the setter prints a stack trace and returns false;
	 * callers in this class ignore that result.
	 */
	public static boolean setValue(Object object, String strField, Object value) {
		try {
			if(null == object) {
				throw new Exception("setValue : param object is invalid");
			}
			
			if( (null == strField) || (strField.isEmpty()) ) {
				throw new Exception("setValue : param strField is invalid");
			}
			
			Class classType = object.getClass();
			if(null == classType) {
				throw new Exception("setValue : getClass fail");
			}
			
			// getDeclaredField searches only the object's own class, so a field inherited from a
			// superclass throws NoSuchFieldException and the method returns false even when a
			// public setter exists.
			Field field = classType.getDeclaredField(strField);
			if(null == field) {
				throw new Exception("setValue : getDeclaredField fail");
			}
			
			Class classFieldType = field.getType();
			if(null == classFieldType) {
				throw new Exception("setValue : getType fail");
			}
			
			String strFunctionName = getFunctionName("set", strField);
			if( (null == strFunctionName) || (strFunctionName.isEmpty()) ) {
				throw new Exception("setValue : getFunctionName fail");
			}
			
			// Reflection unboxes and widens the value to the parameter type: an Integer passed to
			// setX(long) works, but a Long passed to setX(int), or null passed to a primitive
			// parameter, throws IllegalArgumentException and gives false.
			Method method = classType.getMethod(strFunctionName, classFieldType);
			if(null == method) {
				throw new Exception("setValue : getMethod fail");
			}
			
			method.invoke(object, value);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads a property by invoking the public no-argument method get+Name; getMethod also finds
	 * inherited public getters, and no declared field is required. A getter named isX is not
	 * looked for. Null comes back both when the getter returns null and on any failure, so callers
	 * cannot tell the two apart.
	 */
	public static Object getValue(Object object, String strField) {
		Object objectResult = null;
		try {
			if(null == object) {
				throw new Exception("getValue : param object is invalid");
			}
			
			if( (null == strField) || (strField.isEmpty()) ) {
				throw new Exception("getValue : param strField is invalid");
			}
			
			Class classType = object.getClass();
			if(null == classType) {
				throw new Exception("getValue : getClass fail");
			}
			
			String strFunctionName = getFunctionName("get", strField);
			if( (null == strFunctionName) || (strFunctionName.isEmpty()) ) {
				throw new Exception("getValue : getFunctionName fail");
			}
			
			Method method = classType.getMethod(strFunctionName);
			if(null == method) {
				throw new Exception("getValue : getMethod fail");
			}
			
			objectResult = method.invoke(object);
		} catch (Exception e) {
			e.printStackTrace();
			objectResult = null;
		}
		
		return objectResult;
	}
	
	/**
	 * Builds "name=value" pairs joined by ", " for each non-static declared field, reading every
	 * value through getValue. A field with no getter prints as null. Null input, or a class with
	 * no instance fields, returns null; the order follows getDeclaredFields, which the JVM does
	 * not promise.
	 */
	public static String toString(Object object) {
		String strResult = null;
		try {
			if(null == object) {
				throw new Exception("toString : param object is invalid");
			}
			
			Class classType = object.getClass();
			if(null == classType) {
				throw new Exception("toString : getClass fail");
			}
			
			// 获取所有的属性
			Field[] fields = classType.getDeclaredFields();
			if(null == fields) {
				throw new Exception("toString : getDeclaredFields fail");
			}
			
			for(int i=0; i<fields.length; i++) {
				Field field = fields[i];
				if(null == field) {
					continue;
				}
				
				// 忽略静态属性
				if(Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				
				String strField = field.getName();
				Object objectValue = getValue(object,strField);
				
				if(null == strResult) {
					// The first pair has no separator and later ones get ", " in front, so fields
					// id=7 and name=null give "id=7, name=null".
					strResult = String.format("%s=%s", strField, objectValue==null ? "null" : objectValue.toString());
				}
				else {
					strResult += String.format(", %s=%s", strField, objectValue==null ? "null" : objectValue.toString());
				}
			}
			
			return strResult;
		} catch (Exception e) {
			e.printStackTrace();
			return strResult;
		}
	}

	/**
	 * Like toString, but with the caller's key/value link and entry separator, skipping excluded
	 * names and fields whose getter yields null. With link "=", separator "&" and fields a=1,
	 * b=null, c="x" the result is "a=1&c=x". A null link or separator is printed by String.format
	 * as the text "null"; returns null when nothing was written.
	 */
	public static String Object2String(Object object, String[] arrayExclude, String strKVLink, String strLineEnd) {
		String strResult = null;
		try {
			if(null == object) {
				throw new Exception("Object2String : param object is invalid");
			}
			
			Map<String, Boolean> mapExclude = null;	//排除的属性列表
			// An empty exclude array makes array2Map return null, so this path throws and the
			// whole method returns null; pass null to exclude nothing.
			if(null != arrayExclude) {
				mapExclude = array2Map(arrayExclude, true);
				if(null == mapExclude) {
					throw new Exception("Object2String : create map fail");
				}
			}
			
			Class classType = object.getClass();
			if(null == classType) {
				throw new Exception("Object2String : getClass fail");
			}
			
			// 获取所有的属性
			Field[] fields = classType.getDeclaredFields();
			if(null == fields) {
				throw new Exception("Object2String : getDeclaredFields fail");
			}
			
			for(int i=0; i<fields.length; i++) {
				Field field = fields[i];
				if(null == field) {
					continue;
				}
				
				// 忽略静态属性
				if(Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				
				String strField = field.getName();
				if( (null == strField) || (strField.isEmpty()) ) {
					continue;
				}
				
				if(null != mapExclude){
					// 排除指定的字段
					Boolean boolExclude = mapExclude.get(strField);
					// array2Map stores true for every listed name, so a non-null true entry means
					// the name was listed.
					if(null != boolExclude  &&  boolExclude) {
						continue;
					}
				}
				
				Object objectValue = getValue(object,strField);
				if(null != objectValue) {					
					if(null == strResult) {
						strResult = String.format("%s%s%s", strField, strKVLink, objectValue.toString());
					}
					else {
						strResult = (strResult + String.format("%s%s%s%s", strLineEnd, strField, strKVLink, objectValue.toString()));
					}
				}
			}
			
			return strResult;
		} catch (Exception e) {
			e.printStackTrace();
			return strResult;
		}
	}
	
	/**
	 * Parses the text, hands the JSONObject to JsonObject2Object and rewraps its data in a new
	 * success result. Codes: 1 for null or empty text, 2 for a null class, 0 for malformed JSON or
	 * any other thrown exception, 4 and 5 when the inner conversion gives null or fails. In the
	 * code 5 case the inner code and message are replaced by this method's own message.
	 */
	public static <T> MResult<T> JsonString2Object(String strJsonIn, Class<T> classOfObject) {
		// 失败时返回的错误码, 0表示意外异常
		int nCode = 1;
		try {
			if( (null == strJsonIn) || (strJsonIn.isEmpty()) ) {
				throw new Exception("param strJsonIn invalid");
			}
			
			if(null == classOfObject) {
				nCode = 2;
				throw new Exception("param classOfObject invalid");
			}
			
			// Set just before parsing, so a JSONException from malformed text reports code 0 and
			// not 1.
			nCode = 0;
			JSONObject jsonObject = new JSONObject(strJsonIn);
			
			MResult<T> result = JsonObject2Object(jsonObject, classOfObject);
			if(null == result) {
				nCode = 4;
				throw new Exception("convert json object to object fail");
			}
			
			if(!result.getResult()) {
				nCode = 5;
				throw new Exception("convert json object to object fail");
			}
			
			return new MResult<T>(true, null, null, result.getData());
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<T>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	// 将jsonobject转换成指定类型的对象
	public static <T> MResult<T> JsonObject2Object(JSONObject jsonObjectIn, Class<T> classOfObjectIn) {
		int nCode = 1;
		try {
			if(null == jsonObjectIn) {
				throw new Exception(" param jsonObjectIn is invalid ");
			}
			
			if(null == classOfObjectIn) {
				nCode = 2;
				throw new Exception(" param classOfObjectIn is invalid ");
			}
			
			nCode = 0;
			T objectOut = classOfObjectIn.newInstance();
			if(null == objectOut) {
				nCode = 3;
				throw new Exception("create object fail");
			}
			
			Field[] fields = classOfObjectIn.getDeclaredFields();
			if(null == fields) {
				nCode = 4;
				throw new Exception("get fields fail");
			}
			
			for(int i=0; i<fields.length; i++) {
				if(null == fields[i]) {
					continue;
				}
				
				// 忽略静态属性
				if(Modifier.isStatic(fields[i].getModifiers())) {
					continue;
				}
				
				String strField = fields[i].getName();
				if( (null == strField) || (strField.isEmpty()) ) {
					continue;
				}
				
				Class classType = fields[i].getType();
				if(null == classType) {
					continue;
				}
				
				// opt returns null for a missing key, and JSONObject.NULL stands for an explicit
				// JSON null; both leave the field untouched.
				Object object = jsonObjectIn.opt(strField);
				if( (null == object) || (object == JSONObject.NULL) ) {
					continue;
				}
				
				// Numbers go through org.json's opt accessors, which also parse numeric strings
				// and give 0 (or NaN for optDouble) when the value cannot be converted. JSON 3.9
				// becomes int 3, and the short and byte casts keep only the low bits, so 300 for a
				// byte field becomes 300 - 256 = 44.
				if( (classType == Integer.class) || (classType == int.class) ) {
					setValue(objectOut, strField, jsonObjectIn.optInt(strField));
				}
				else if( (classType == Short.class) || (classType == short.class) ) {
					setValue(objectOut, strField, (short)jsonObjectIn.optInt(strField));
				}
				else if( (classType == Byte.class) || (classType == byte.class) ) {
					setValue(objectOut, strField, (byte)jsonObjectIn.optInt(strField));
				}
				else if( (classType == Long.class) || (classType == long.class) ) {
					setValue(objectOut, strField, jsonObjectIn.optLong(strField));
				}
				else if( (classType == Float.class) || (classType == float.class) ) {
					setValue(objectOut, strField, (float)jsonObjectIn.optDouble(strField));
				}
				else if( (classType == Double.class) || (classType == double.class) ) {
					setValue(objectOut, strField, jsonObjectIn.optDouble(strField));
				}
				else if( (classType == Boolean.class) || (classType == boolean.class) ) {
					setValue(objectOut, strField, jsonObjectIn.optBoolean(strField));
				}
				else if(classType == String.class) {
					// optString gives the text of any non-string value, so a JSON number 5 becomes
					// "5".
					setValue(objectOut, strField, jsonObjectIn.optString(strField));
				}
				else if(classType.isAssignableFrom(Map.class)) {
					object = jsonObjectIn.opt(strField);
					if(null == object) {
						continue;
					}
					
					if(object instanceof JSONObject) {
						MResult<Map<String,Object>> resultMap = JsonObject2Map((JSONObject)object);
						if( (null == resultMap) || (!resultMap.getResult()) ) {
							continue;
						}
						
						setValue(objectOut, strField, resultMap.getData());
					}
				}
				else if(classType.isAssignableFrom(List.class)) {
					object = jsonObjectIn.opt(strField);
					if(null == object) {
						continue;
					}
					
					Type type = fields[i].getGenericType();
					if( (null == type) || (!(type instanceof ParameterizedType)) ) {
						continue;
					}
					
					ParameterizedType pt = (ParameterizedType)type;
					// The first type argument is cast to Class; for a nested generic such as
					// List<List<String>> it is a ParameterizedType, the cast throws, and the whole
					// conversion fails with code 0, not just this field.
					Class genericClazz = (Class)pt.getActualTypeArguments()[0];
					
					if(object instanceof JSONArray) {
						// Each array element is converted as a nested object of the element class;
						// if any element fails, the list result fails and this field is left
						// unset.
						MResult<? extends List<?>> resultArray = (MResult<? extends List<?>>)JsonArray2ListObject((JSONArray)object, genericClazz);
						if( (null == resultArray) || (!resultArray.getResult()) ) {
							continue;
						}
						
						setValue(objectOut, strField, resultArray.getData());
					}
				}
				else {
					object = jsonObjectIn.opt(strField);
					if(null == object) {
						continue;
					}
					
					if(object instanceof JSONObject) {
						// classType is a raw Class, so the nested result is cast to
						// MResult<Object> before its data is handed to the setter.
						MResult<Object> resultObject = (MResult<Object>)JsonObject2Object((JSONObject)object, classType);
						if( (null == resultObject) || (!resultObject.getResult()) ) {
							continue;
						}
						
						setValue(objectOut, strField, resultObject.getData());
					}
				}
			}
			
			// Success is reported even when some fields were skipped, so a caller cannot tell from
			// this result which fields were filled.
			return new MResult<T>(true, null, null, objectOut);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<T>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Converts each array element into an instance of the given class and collects them in order.
	 * JSON nulls are skipped, so [a,null,b] yields two items and later indexes shift. The first
	 * element that fails aborts the whole list: code 402 carries the inner message, and an element
	 * that is not a JSON object throws ClassCastException and gives code 0. An empty array returns
	 * an empty list with success.
	 */
	public static <T> MResult<List<T>> JsonArray2ListObject(JSONArray jsonArrayIn, Class<T> classOfObject) {
		int nCode = 1;
		try {
			if(null == jsonArrayIn) {
				throw new Exception("param jsonArrayIn invalid ");
			}
			
			if(null == classOfObject) {
				nCode = 2;
				throw new Exception("param classOfObject invalid ");
			}
			
			nCode = 0;
			List<T> listData = new ArrayList<T>();
			
			int nSize = jsonArrayIn.length();
			
			for(int i=0; i<nSize; i++) {
				Object object = jsonArrayIn.get(i);
				if( (null == object) || (object == JSONObject.NULL) ) {
					continue;
				}
				
				if(classOfObject.isPrimitive()) {
					// No conversion or check happens: the element is stored as org.json holds it,
					// for example an Integer for 5, whatever class was passed.
					@SuppressWarnings("unchecked")
					T t = (T)object;
					listData.add(t);
				}
				else {
					MResult<T> result = JsonObject2Object((JSONObject)object, classOfObject);
					if(null == result) {
						nCode = 401;
						throw new Exception("convert json object to object fail");
					}
					
					if(!result.getResult()) {
						nCode = 402;
						throw new Exception(result.getErrorDesc());
					}
					
					listData.add(result.getData());
				}
			}
			
			return new MResult<List<T>>(true, null, null, listData);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<List<T>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}

	/**
	 * Returns JsonObject2Map's result unchanged, so nested failure codes and messages reach the
	 * caller as they are; code 1 is null or empty text and 0 is malformed JSON.
	 */
	public static MResult<Map<String,Object>> JsonString2Map(String strJsonIn) {
		int nCode = 1;
		try {
			if( (null == strJsonIn) || (strJsonIn.isEmpty()) ) {
				throw new Exception("param strJsonIn invalid");
			}
			
			nCode = 0;
			JSONObject jsonObject = new JSONObject(strJsonIn);
			
			MResult<Map<String, Object>> result = JsonObject2Map(jsonObject);
			if(null == result) {
				nCode = 3;
				throw new Exception("convert json object to map fail");
			}
			
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<Map<String, Object>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Turns a JSON object into a HashMap by recursion: nested objects become maps, arrays become
	 * lists through JsonArray2ListMap, and other values are stored as org.json holds them. Keys
	 * with JSON null are dropped, so an explicit null and a missing key both give get() == null.
	 * Key order is not kept.
	 */
	public static MResult<Map<String,Object>> JsonObject2Map(JSONObject jsonObjectIn) {
		int nCode = 1;
		try {
			if(null == jsonObjectIn) {
				throw new Exception("param jsonObjectIn invalid");
			}
			
			nCode = 0;
			Iterator<String> keys = jsonObjectIn.keys();
			if(null == keys) {
				nCode = 2;
				throw new Exception("get keys of json object fail");
			}
			
			Map<String, Object> mapData = new HashMap<String, Object>();
			
			while(keys.hasNext())  {
				// An empty key is skipped, so {"":1} gives an empty map.
				String strKey = keys.next().toString();
				if( (null == strKey) || (strKey.isEmpty()) ) {
					continue;
				}
				
				Object object = jsonObjectIn.opt(strKey);
				if( (null == object) || (object == JSONObject.NULL) ) {
					continue;
				}
				
				Class classType = object.getClass();
				if(null == classType) {
					nCode = 201;
					throw new Exception("get class fail");
				}
				
				if(classType == JSONArray.class) {
					MResult<List<Object>> result = JsonArray2ListMap((JSONArray)object);
					if(null == result) {
						nCode = 401;
						throw new Exception("convert json array to map fail");
					}
					
					if(!result.getResult()) {
						// nCode is still 0 here, so a failed nested array reports code 0 with the
						// inner message.
						throw new Exception(result.getErrorDesc());
					}
					
					mapData.put(strKey, result.getData());
				}
				else if(classType == JSONObject.class) {
					MResult<Map<String,Object>> result = JsonObject2Map((JSONObject)object);
					if(null == result) {
						nCode = 601;
						throw new Exception("convert json object to map fail");
					}
					
					if(!result.getResult()) {
						// A failed nested object result is returned as it is, so its own code and
						// message pass straight up.
						return result;
					}
					
					mapData.put(strKey, result.getData());
				}
				else {
					mapData.put(strKey, object);
				}
			}
			
			return new  MResult<Map<String,Object>>(true, null, null, mapData);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<Map<String,Object>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Builds a list from a JSON array: objects become maps, while every other element, including a
	 * nested JSON array, is added as it is, so [[1,2]] yields a list holding a JSONArray. JSON
	 * nulls are dropped, so [1,null,2] gives [1,2]. The first failing object aborts the list with
	 * code 402 and the inner message.
	 */
	public static MResult<List<Object>> JsonArray2ListMap(JSONArray jsonArrayIn) {
		int nCode = 1;
		try {
			if(null == jsonArrayIn) {
				throw new Exception("param jsonArrayIn invalid ");
			}
			
			nCode = 0;
			List<Object> listResult = new ArrayList<Object>();
			int nSize = jsonArrayIn.length();
			for(int i=0; i<nSize; i++) {
				Object objectValue = jsonArrayIn.get(i);
				if( (null == objectValue) || (objectValue == JSONObject.NULL) ) {
					continue;
				}
				
				Class classType = objectValue.getClass();
				if(null == classType) {
					nCode = 102;
					throw new Exception("get class fail");
				}
				
				if(classType == JSONObject.class) {
					MResult<Map<String,Object>> result = JsonObject2Map((JSONObject)objectValue);
					if(null == result) {
						nCode = 401;
						throw new Exception("convert json object to map fail");
					}
					
					if(!result.getResult()) {
						nCode = 402;
						throw new Exception(result.getErrorDesc());
					}
					
					listResult.add(result.getData());
				}
				else {
					listResult.add(objectValue);
				}
			}
			
			return new MResult<List<Object>>(true, null, null, listResult);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<List<Object>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Builds a JSONObject from a map, skipping null or empty keys, excluded keys and null values.
	 * The exclude list applies only at this level, since nested maps and lists get null. A null or
	 * empty map is rejected with code 1; through recursion a nested empty map or empty list also
	 * fails the whole conversion, with code 202 or 402.
	 */
	public static MResult<JSONObject> Map2Json(Map<String, Object> mapData, String[] arrayExclude) {
		int nCode = 1;
		try {
			if( (null == mapData) || (mapData.isEmpty()) ) {
				throw new Exception(" param mapData is invalid ");
			}
			
			nCode = 0;
			Map<String, Boolean> mapExclude = null;
			if(null != arrayExclude) {
				mapExclude = array2Map(arrayExclude, true);
				if(null == mapExclude) {
					nCode = 2;
					throw new Exception(" create map fail");
				}
			}
			
			JSONObject object = new JSONObject();
			
			for(String strKey : mapData.keySet()) {
				if(null == strKey) {
					continue;
				}
				
				if(strKey.isEmpty()) {
					continue;
				}
				
				// 去掉指定的key
				if(null != mapExclude){
					Boolean boolExclude = mapExclude.get(strKey);
					if(null != boolExclude  &&  boolExclude) {
						continue;
					}
				}
				
				Object objectValue = mapData.get(strKey);
				if(null == objectValue) {
					continue;
				}
				
				// Boxed scalars are put as they are, so a Short or Float keeps its Java type
				// inside the JSONObject.
				if(objectValue instanceof Integer) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Short) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Byte) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Long) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Float) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Double) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof String) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Boolean) {
					object.put(strKey, objectValue);
				}
				else if(objectValue instanceof Map) {
					MResult<JSONObject> result = Map2Json((Map<String, Object>)objectValue, null);
					if(null == result) {
						nCode = 201;
						throw new Exception("convert map to json fail");
					}
					
					if(!result.getResult()) {
						nCode = 202;
						throw new Exception(result.getErrorDesc());
					}
					
					object.put(strKey, result.getData());
				}
				else if(objectValue instanceof List) {
					MResult<JSONArray> result = List2Json((List<Object>)objectValue, null);
					if(null == result) {
						nCode = 401;
						throw new Exception("convert list to json array fail");
					}
					
					if(!result.getResult()) {
						nCode = 402;
						throw new Exception(result.getErrorDesc());
					}
					
					object.put(strKey, result.getData());
				}
				else {
					MResult<JSONObject> result = Object2Json(objectValue, null);
					if(null == result) {
						nCode = 601;
						throw new Exception("convert object to json fail");
					}
					
					if(!result.getResult()) {
						nCode = 602;
						throw new Exception(result.getErrorDesc());
					}
					
					object.put(strKey, result.getData());
				}
			}

			return new MResult<JSONObject>(true, null, null, object);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<JSONObject>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Builds a JSONObject from each non-static, non-excluded declared field, reading values
	 * through getters and omitting nulls, so a field without a getter is absent. Values are
	 * matched by runtime type: scalars go in directly, maps and lists go through Map2Json and
	 * List2Json without the exclude list, and other objects recurse with the same exclude list, so
	 * a name excluded at the top is excluded at every object level. The object graph must have no
	 * cycles. A class with no declared fields fails with code 4.
	 */
	public static MResult<JSONObject> Object2Json(Object objectIn, String[] arrayExclude) {
		int nCode = 1;
		try {
			if(null == objectIn) {
				throw new Exception(" param objectIn invalid ");
			}
			
			nCode = 0;
			Map<String, Boolean> mapExclude = null;
			// Unlike Object2String, an empty exclude array is treated the same as null here.
			if(null != arrayExclude  &&  arrayExclude.length > 0) {
				mapExclude = array2Map(arrayExclude, true);
				if(null == mapExclude) {
					nCode = 2;
					throw new Exception(" create map fail");
				}
			}
			
			Class classType = objectIn.getClass();
			if(null == classType) {
				nCode = 2;
				throw new Exception(" get class fail ");
			}
			
			Field[] fields = classType.getDeclaredFields();
			if(null == fields) {
				nCode = 3;
				throw new Exception(" get field fail ");
			}
			
			if(fields.length <= 0) {
				nCode = 4;
				throw new Exception(" field info invalid ");
			}
			
			JSONObject object = new JSONObject();
			
			for(int i=0; i<fields.length; i++) {
				Field field = fields[i];
				if(null == field) {
					continue;
				}
				
				// 忽略静态属性
				if(Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				
				String strField = field.getName();
				if( (null == strField)  ||  (strField.isEmpty()) ) {
					continue;
				}
				
				if(null != mapExclude){
					// 排除指定的字段
					Boolean boolExclude = mapExclude.get(strField);
					if(null != boolExclude  &&  boolExclude) {
						continue;
					}
				}

				Object objectValue = getValue(objectIn, strField);
				if(null == objectValue) {
					continue;
				}
				
				Class objectType = objectValue.getClass();
				if( (objectType == Integer.class)  || (objectType == int.class) ) {
					object.put(strField, objectValue);
				}
				else if( (objectType == Short.class)  || (objectType == short.class) ) {
					// Short and Byte are stored as int, so a Short 7 appears as the JSON number 7.
					object.put(strField, ((Short)objectValue).intValue());
				}
				else if( (objectType == Byte.class)  || (objectType == byte.class) ) {
					object.put(strField, ((Byte)objectValue).intValue());
				}
				else if( (objectType == Long.class)  || (objectType == long.class) ) {
					object.put(strField, objectValue);
				}
				else if( (objectType == Float.class)  || (objectType == float.class) ) {
					// Widening to double exposes float rounding: 0.1f is stored as
					// 0.10000000149011612.
					object.put(strField, ((Float)objectValue).doubleValue());
				}
				else if( (objectType == Double.class)  || (objectType == double.class) ) {
					object.put(strField, objectValue);
				}
				else if( (objectValue instanceof String) ) {
					object.put(strField, objectValue);
				}
				else if( (objectType == Boolean.class)  || (objectType == boolean.class) ) {
					object.put(strField, objectValue);
				}
				else if( (objectValue instanceof Map) ) {
					MResult<JSONObject> result = Map2Json((Map<String, Object>)objectValue, null);
					if(null == result) {
						nCode = 201;
						throw new Exception("convert map to json fail");
					}
					
					if(!result.getResult()) {
						nCode = 202;
						throw new Exception(result.getErrorDesc());
					}
					
					object.put(strField, result.getData());
				}
				else if( (objectValue instanceof List) ) {
					MResult<JSONArray> result = List2Json((List<Object>)objectValue, null);
					if(null == result) {
						nCode = 401;
						throw new Exception("convert list to json array fail");
					}
					
					if(!result.getResult()) {
						nCode = 402;
						throw new Exception(result.getErrorDesc());
					}
					
					object.put(strField, result.getData());
				}
				else {
					MResult<JSONObject> result = Object2Json(objectValue, arrayExclude);
					if(null == result) {
						nCode = 601;
						throw new Exception("convert object to json fail");
					}
					
					if(!result.getResult()) {
						nCode = 602;
						throw new Exception(result.getErrorDesc());
					}
					
					object.put(strField, result.getData());
				}
			}
		
			return new MResult<JSONObject>(true, null, null, object);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<JSONObject>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Builds a JSONArray from a list, skipping null elements and appending scalars as they are.
	 * Maps and other objects are converted with the given exclude list, which here also reaches
	 * maps. An element that is itself a List has no branch of its own and goes to Object2Json. A
	 * null or empty list is rejected with code 1, which also fails any parent conversion holding
	 * an empty list.
	 */
	public static <T> MResult<JSONArray> List2Json(List<T> listValue, String[] arrayExclude) {
		int nCode = 1;
		try {
			if( (null == listValue) || (listValue.isEmpty()) ) {
				throw new Exception(" param listData is invalid ");
			}
			
			nCode = 0;
			JSONArray jsonArray = new JSONArray();
			
			int nSize = listValue.size();
			for(int i=0; i<nSize; i++) {
				Object object = listValue.get(i);
				if(null == object) {
					continue;
				}
				
				Class classType = object.getClass();
				if(null == classType) {
					continue;
				}
				
				if(object instanceof Integer) {
					jsonArray.put(object);
				}
				else if(object instanceof Short) {
					jsonArray.put(object);
				}
				else if(object instanceof Byte) {
					jsonArray.put(object);
				}
				else if(object instanceof Long) {
					jsonArray.put(object);
				}
				else if(object instanceof Float) {
					jsonArray.put(object);
				}
				else if(object instanceof Double) {
					jsonArray.put(object);
				}
				else if(object instanceof String) {
					jsonArray.put(object);
				}
				else if(object instanceof Boolean) {
					jsonArray.put(object);
				}
				else if(object instanceof Map) {
					@SuppressWarnings("unchecked")
					MResult<JSONObject> result = Map2Json((Map<String,Object>)object, arrayExclude);
					if(null == result) {
						nCode = 201;
						throw new Exception("convert map to json fail");
					}
					
					if(!result.getResult()) {
						nCode = 202;
						throw new Exception(result.getErrorDesc());
					}
					
					jsonArray.put(result.getData());
				}
				else {
					MResult<JSONObject> result = Object2Json(object, arrayExclude);
					if(null == result) {
						nCode = 401;
						throw new Exception("convert map to json fail");
					}
					
					if(!result.getResult()) {
						nCode = 402;
						throw new Exception(result.getErrorDesc());
					}
					
					jsonArray.put(result.getData());
				}
			}	
		
			return new MResult<JSONArray>(true, null, null, jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<JSONArray>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	
	/**
	 * Creates an instance with the no-argument constructor and copies each non-null map value
	 * whose key matches a non-static declared field through setValue, without any type conversion.
	 * The setter must accept the value's type: an Integer into a long field works by widening, but
	 * a Long into an int field fails. Such failures are ignored and success is still returned. A
	 * null or empty map gives code 1.
	 */
	public static <T> MResult<T> Map2Object(Map<String,Object> mapValue, Class<T> classOfObject) {
		int nCode = 1;
		try {
			if( (null == mapValue) || (mapValue.isEmpty()) ) {
				throw new Exception("param mapValue is invalid");
			}
			
			if(null == classOfObject) {
				nCode = 2;
				throw new Exception("param classOfObject is invalid");
			}
			
			nCode = 0;
			T objectOut = classOfObject.newInstance();
			if(null == objectOut) {
				nCode = 3;
				throw new Exception("create object fail");
			}
			
			Field[] fields = classOfObject.getDeclaredFields();
			if(null == fields) {
				nCode = 4;
				throw new Exception("get fields fail");
			}
			
			for(int i=0; i<fields.length; i++) {
				if(null == fields[i]) {
					continue;
				}
				
				// 忽略静态属性
				if(Modifier.isStatic(fields[i].getModifiers())) {
					continue;
				}
				
				String strField = fields[i].getName();
				if( (null == strField) || (strField.isEmpty()) ) {
					continue;
				}
				
				Class classType = fields[i].getType();
				if(null == classType) {
					continue;
				}
				
				Object object = mapValue.get(strField);
				if(null == object) {
					continue;
				}
				
				setValue(objectOut, strField, object);
			}
			
			return new MResult<T>(true, null, null, objectOut);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<T>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	/**
	 * Puts every non-static declared field into a HashMap by its getter value, including null for
	 * a field whose getter is missing or returns null, unlike Object2Json which leaves them out.
	 * Values are stored as they are, with no recursion into nested objects.
	 */
	public static <T> MResult<Map<String,Object>> Object2Map(T objectIn) {
		int nCode = 1;
		try {
			if(null == objectIn) {
				throw new Exception("param objectIn is invalid");
			}
			
			nCode = 0;
			Map<String,Object> mapValue = new HashMap<String,Object>();
			
			Class classOfObject = objectIn.getClass();
			if(null == classOfObject) {
				nCode = 3;
				throw new Exception("param classOfObject is invalid");
			}
			
			Field[] fields = classOfObject.getDeclaredFields();
			if(null == fields) {
				nCode = 4;
				throw new Exception("get fields fail");
			}
			
			for(int i=0; i<fields.length; i++) {
				if(null == fields[i]) {
					continue;
				}
				
				// 忽略静态属性
				if(Modifier.isStatic(fields[i].getModifiers())) {
					continue;
				}
								
				String strField = fields[i].getName();
				if( (null == strField) || (strField.isEmpty()) ) {
					continue;
				}
				
				Object objectValue = getValue(objectIn, strField);
				
				mapValue.put(strField, objectValue);
			}
			
			return new MResult<Map<String,Object>>(true, null, null, mapValue);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<Map<String,Object>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	
	/**
	 * List form of Map2Object: fields are read once from the class and reused for each map, with
	 * the same copy rules. Null maps are skipped, so the result can be shorter than the input. An
	 * empty input list gives code 1, and a constructor that throws aborts everything with code 0.
	 */
	public static <T> MResult<List<T>> Map2Object(List<Map<String,Object>> listValue, Class<T> classOfObject) {
		int nCode = 1;
		try {
			if( (null == listValue) || (listValue.isEmpty()) ) {
				throw new Exception("param listValue is invalid");
			}
			
			if(null == classOfObject) {
				nCode = 2;
				throw new Exception("param classOfObject is invalid");
			}
			
			nCode = 0;
			List<T> listObject = new ArrayList<T>();
			
			Field[] fields = classOfObject.getDeclaredFields();
			if(null == fields) {
				nCode = 10;
				throw new Exception("get fields fail");
			}
			
			for(Map<String,Object> mapValue : listValue) {
				if(null == mapValue) {
					continue;
				}
				
				T objectOut = classOfObject.newInstance();
				if(null == objectOut) {
					nCode = 101;
					throw new Exception("create object fail");
				}
				
				for(int i=0; i<fields.length; i++) {
					if(null == fields[i]) {
						continue;
					}
					
					// 忽略静态属性
					if(Modifier.isStatic(fields[i].getModifiers())) {
						continue;
					}
					
					String strField = fields[i].getName();
					if( (null == strField) || (strField.isEmpty()) ) {
						continue;
					}
					
					Class classType = fields[i].getType();
					if(null == classType) {
						continue;
					}
					
					Object object = mapValue.get(strField);
					if(null == object) {
						continue;
					}
					
					setValue(objectOut, strField, object);
				}
				
				listObject.add(objectOut);
			}
			
			return new MResult<List<T>>(true, null, null, listObject);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<List<T>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}
	
	
	/**
	 * List form of Object2Map. The field list comes from the first element's class and is reused
	 * for every element, so the first element must be non-null (code 2). Getters are still looked
	 * up on each element's own class: a later element lacking a getter yields null for that key,
	 * and fields declared only in a subclass are not read. Later null elements are skipped.
	 */
	public static <T> MResult<List<Map<String,Object>>> Object2Map(List<T> listValue) {
		int nCode = 1;
		try {
			if( (null == listValue) || (listValue.isEmpty()) ) {
				throw new Exception("param listValue is invalid");
			}
			
			nCode = 0;
			List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
			
			T objectTemplate = listValue.get(0);
			if(null == objectTemplate) {
				nCode = 2;
				throw new Exception("list item is invalid");
			}
			
			Class classType = objectTemplate.getClass();
			if(null == classType) {
				nCode = 4;
				throw new Exception("param classOfObject is invalid");
			}
			
			Field[] fields = classType.getDeclaredFields();
			if(null == fields) {
				nCode = 5;
				throw new Exception("get fields fail");
			}
			
			for(T objectIn : listValue) {
				if(null == objectIn) {
					continue;
				}
				
				Map<String,Object> mapValue = new HashMap<String,Object>();
				
				for(int i=0; i<fields.length; i++) {
					if(null == fields[i]) {
						continue;
					}
					
					// 忽略静态属性
					if(Modifier.isStatic(fields[i].getModifiers())) {
						continue;
					}
					
					String strField = fields[i].getName();
					if( (null == strField) || (strField.isEmpty()) ) {
						continue;
					}
					
					Object objectValue = getValue(objectIn, strField);
					mapValue.put(strField, objectValue);
				}
				
				listMap.add(mapValue);
			}
			
			return new MResult<List<Map<String,Object>>>(true, null, null, listMap);
		} catch (Exception e) {
			e.printStackTrace();
			return new MResult<List<Map<String,Object>>>(false, String.valueOf(nCode), e.getMessage(), null);
		}
	}

	
	/**
	 * Maps each non-null, non-empty string to the same value; duplicates collapse into one entry.
	 * {"a","","a"} with true gives {a=true}. A null or empty array is caught and returns null,
	 * which the converters treat as a failure.
	 */
	public static <T> Map<String,T> array2Map(String[] array, T value) {
		Map<String, T> map = null;
		try {
			if( (null == array) || (array.length == 0) ) {
				throw new Exception("param array is invalid");
			}
			
			map = new HashMap<String, T>();
			
			for(int i=0; i<array.length; i++) {
				if( (null == array[i]) || (array[i].isEmpty()) ) {
					continue;
				}
				
				map.put(array[i], value);
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return map;
		}
	}
	
	/**
	 * Indexes list elements by the value of their strField getter; when two elements share a key,
	 * the later one replaces the earlier. Elements with a null key, or without that getter, are
	 * left out. Key matching uses the key's equals and hashCode. The result is never null: bad
	 * arguments give an empty map.
	 */
	public static <T> Map<Object,T> list2Map(List<T> listIn, String strField) {
		Map<Object, T> mapOut = new HashMap<Object, T>();
		
		try {
			if(null == listIn) {
				throw new Exception("param listIn invalid");
			}
			
			if( (null == strField) || (strField.isEmpty()) ) {
				throw new Exception("param strField invalid");
			}
						
			for(T objectIn : listIn) {
				if(null == objectIn) {
					continue;
				}
				
				Object objectKey = getValue(objectIn, strField);
				if(null == objectKey) {
					continue;
				}
				
				mapOut.put(objectKey, objectIn);
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return mapOut;
	}
	
	
	/**
	 * Reads a whole file into an array sized from file.length() with a single read call. A missing
	 * path or a directory returns null. Closing again in catch and finally has no effect on an
	 * already closed stream.
	 */
	public static byte[] readFile(String strFileName) {
		FileInputStream fis = null;
		try {
			if( (null == strFileName) || (strFileName.isEmpty()) ) {
				throw new Exception("param invalid");
			}
			
			File file = new File(strFileName);
			if(!file.exists()) {
				throw new Exception("config file no exist");
			}
			
			if(!file.isFile()) {
				throw new Exception("config file invalid");
			}
			
			// The long length is cut to int, so a 3 GiB file (3221225472 bytes) becomes
			// -1073741824, the array allocation throws, and null is returned.
			int nSize = Long.valueOf(file.length()).intValue();
			byte[] data = new byte[nSize];
			
			fis = new FileInputStream(file);
			
			fis.read(data);
			
			fis.close();
			
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			
			if(fis != null) {
				try{
					fis.close();
				}
				catch(Exception e1) {					
				}
			}
			
			return null;
		}
		finally {
			if(fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Reads a stream to its end in 64K chunks, keeping each chunk with its byte count, then joins
	 * them into one exactly sized array. An empty stream gives a zero-length array. The stream is
	 * not closed; the caller still owns it.
	 */
	public static byte[] readFile(InputStream fis) {
		try {
			if(null == fis) {
				throw new Exception("param invalid");
			}
			
			List<byte[]> listBuff = new ArrayList<byte[]>();
			List<Integer> listSize = new ArrayList<Integer>();
			int nTotal = 0;
			
			while(true){
				// A fresh buffer is needed for each read because the earlier ones stay in
				// listBuff; a 100-byte stream read as 60 and then 40 bytes keeps two 65536-byte
				// buffers until the end.
				byte[] buff = new byte[C_BUFFER_SIZE];
				
				int nRead = fis.read(buff);
				if(nRead == -1) {
					// At end of stream the chunks are copied in order using the recorded counts,
					// so only the bytes actually read from each buffer are copied.
					byte[] data = new byte[nTotal];
					
					int nStart = 0;
					int nCount = listBuff.size();
					for(int i=0; i<nCount; i++){
						byte[] b = listBuff.get(i);
						
						int nLen = listSize.get(i);
						
						System.arraycopy(b, 0, data, nStart, nLen);
						
						nStart += nLen;
					}
					
					return data;
				}
				
				nTotal += nRead;
				
				listBuff.add(buff);
				listSize.add(nRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Reads a text file with the platform default charset and joins its lines with their
	 * terminators removed, so "a\nb\r\n" gives "ab". An empty file gives ""; a missing path or a
	 * directory gives null.
	 */
	public static String readFileByLines(String strFileName) {
		BufferedReader reader = null;
		try {
			if( (null == strFileName) || (strFileName.isEmpty()) ) {
				throw new Exception("param invalid");
			}
			
			File file = new File(strFileName);
			if(!file.exists()) {
				throw new Exception("config file no exist");
			}
			
			if(!file.isFile()) {
				throw new Exception("config file invalid");
			}
			
			reader = new BufferedReader(new FileReader(file));
			String strBuffer = "";
			String strTmp;
			
	        while((strTmp = reader.readLine()) != null){
	            strBuffer += strTmp;
	        }
	        reader.close();
	        	      
	        return strBuffer;
		} catch (Exception e) {
			e.printStackTrace();
			if(reader != null) {
				try{
					reader.close();
				}
				catch(Exception e1) {					
				}
			}
			
			return null;
		}
		finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Same as the path form, but reads from the given stream in the given charset. An unknown
	 * charset name throws UnsupportedEncodingException and returns null. Closing the reader also
	 * closes the caller's stream.
	 */
	public static String readFileByLines(InputStream fis, String strCharset) {
		BufferedReader reader = null;
		try {
			if(null == fis) {
				throw new Exception("param invalid");
			}
			
			if( (null == strCharset) || (strCharset.isEmpty()) ) {
				// A null or empty charset name falls back to UTF-8.
				strCharset = "utf-8";
			}
			
			reader = new BufferedReader(new InputStreamReader(fis,strCharset));
			String strBuffer = "";
			String strTmp;
			
	        while((strTmp = reader.readLine()) != null){
	            strBuffer += strTmp;
	        }
	        reader.close();
	        	      
	        return strBuffer;
		} catch (Exception e) {
			e.printStackTrace();
			if(reader != null) {
				try{
					reader.close();
				}
				catch(Exception e1) {					
				}
			}
			
			return null;
		}
		finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	//文件拷贝
	public static boolean copyFile(String strSrc, String strTarget) {
		// Copies a file by path in 64K chunks; FileOutputStream creates the target or truncates an
		// existing one. A missing source throws an exception with an empty message and returns
		// false. Returns true once the end of the source is reached and both streams are closed.
		try {
			if( !new File(strSrc).exists() ) {
				throw new Exception(""); 
			}
			
			InputStream input = new FileInputStream(strSrc);
			FileOutputStream output = new FileOutputStream(strTarget);
			byte[] buff = new byte[C_BUFFER_SIZE];
			
			while(true) {
				int nRead = input.read(buff);
				if(-1 == nRead) {
					break;
				}
				
				output.write(buff, 0, nRead);
			}
			
			input.close();
			output.close();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Copies from one stream to the other until read returns -1, using one reused 64K buffer.
	 * Neither stream is flushed or closed, so the caller must close both. False comes back only
	 * for a null argument or an I/O exception.
	 */
	public static boolean copyFile(InputStream fis, OutputStream fos) {
		try {
			if( (null == fis) || (null == fos) ) {
				throw new Exception("param is invalid");
			}
			
			byte[] buff = new byte[C_BUFFER_SIZE];
			
			while(true) {
				int nRead = fis.read(buff);
				if(-1 == nRead) {
					break;
				}
				
				fos.write(buff, 0, nRead);
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Joins the first listDataLength[i] bytes of each listData[i] into one array. Both lists must
	 * be the same size. A pair with a null or empty array, or a null or non-positive length, is
	 * skipped in both passes, so the total and the copy stay in step. For arrays {1,2,3} and {4,5}
	 * with lengths 2 and 2 the result is {1,2,4,5}. A total of zero, or a length longer than its
	 * array (arraycopy throws), gives null.
	 */
	public static byte[] joinData(List<byte[]> listData, List<Integer> listDataLength) {
		try {
			if(null == listData) {
				throw new Exception("param listData is invalid");
			}

			if(null == listDataLength) {
				throw new Exception("param listDataLength is invalid");
			}
			
			int nCount = listData.size();
			if(nCount != listDataLength.size()) {
				throw new Exception("param is invalid");
			}
			
			int nTotalSize = 0;
			for(int i=0; i<nCount; i++){
				byte[] data = listData.get(i);
				if( (null == data) || (data.length <= 0) ) {
					continue;
				}
				
				Integer integer = listDataLength.get(i);
				if( (null == integer) || (integer.intValue() <= 0) ) {
					continue;
				}
				
				nTotalSize += integer.intValue();
			}
			
			if(nTotalSize <= 0) {
				throw new Exception("data is invalid");
			}
			
			byte[] data = new byte[nTotalSize];
			
			int nStart = 0;
			for(int i=0; i<nCount; i++){
				byte[] b = listData.get(i);
				if( (null == b) || (b.length <= 0) ) {
					continue;
				}
				
				Integer integer = listDataLength.get(i);
				if( (null == integer) || (integer.intValue() <= 0) ) {
					continue;
				}
				
				// The Integer length is unboxed for arraycopy, and nStart advances by the same
				// amount so the next chunk follows directly.
				System.arraycopy(b, 0, data, nStart, integer);
				
				nStart += integer;
			}
			
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
