package com.valbelio.zhogmanager.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer envelope {"result":..,"errorCode":..,"errorDesc":..,"data":..}, with the
 * values kept as the text the server sent and data read as a list of the given class (a single
 * object becomes a list of one).
 */
public class CommonResult<T> {
    private String result;
    private String errorCode;
    private String errorDesc;
    private List<Object> data;

    /**
     * Reads an answer; data items are converted to classOfItem. The caller picks T: the item type
     * or the list type, as its variable says.
     */
    public static <T> CommonResult<T> fromJson(String json, Class<?> classOfItem) {
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        CommonResult<T> commonResult = new CommonResult<>();
        commonResult.result = text(object.get("result"));
        commonResult.errorCode = text(object.get("errorCode"));
        commonResult.errorDesc = text(object.get("errorDesc"));
        JsonElement element = object.get("data");
        if (element != null && !element.isJsonNull()) {
            Gson gson = new Gson();
            JsonArray array;
            if (element.isJsonArray()) {
                array = element.getAsJsonArray();
            } else {
                array = new JsonArray();
                array.add(element);
            }
            commonResult.data = new ArrayList<>();
            for (JsonElement item : array) {
                commonResult.data.add(gson.fromJson(item, classOfItem));
            }
        }
        return commonResult;
    }

    private static String text(JsonElement element) {
        return (element == null || element.isJsonNull()) ? null : element.getAsString();
    }

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /** The data items; null when the answer has no data. */
    public List getData() {
        return data;
    }
}
