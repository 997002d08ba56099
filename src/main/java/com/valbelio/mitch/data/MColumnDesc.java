/*
 * Base for one column entry read from a JSON object. It keeps the entry's columnType, can write it
 * back to JSON, and holds the MShowManager that created it, while subclasses draw the row and
 * handle activity results.
 */
package com.valbelio.mitch.data;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public abstract class MColumnDesc {
    public static final String C_KEY_TYPE = "columnType";

    protected String mType = null;
    protected MShowManager mShowManager = null;

    public void parseJson(JSONObject jsonObject) {
        try {
            if (null == jsonObject) {
                throw new Exception("param is invalid");
            }

            // getString throws if columnType is absent; that case, an empty value or a null object
            // is only logged, and mType keeps its previous value.
            String type = jsonObject.getString(C_KEY_TYPE);
            if (type == null || type.isEmpty()) {
                throw new Exception("param is error");
            }

            mType = type;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject buildJson() {
        JSONObject ret = null;

        try {
            ret = new JSONObject();
            // Android's JSONObject.put removes the key when mType is null, so the result can be an
            // empty object.
            ret.put(C_KEY_TYPE, mType);
        }catch (Exception e){
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public MShowManager getShowManager() {
        return mShowManager;
    }

    public void setShowManager(MShowManager showManager) {
        mShowManager = showManager;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
