/*
 * Caches three JSON strings (warning dictionary, AI filter, IoT filter) from the private
 * "filter_Perference" preferences file behind a lazily created static instance. GetInstance loads
 * all three once, getters return the cached copies, and each setter commits the new value to
 * storage before updating its cached field. clear wipes the stored file only.
 */
package com.valbelio.zhogmanager.aiot.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public class FilterSharedprefenceUtil {
    /**
     * Shared by every GetInstance caller for the process lifetime; it is built from the context of
     * whichever call comes first.
     */
    private static FilterSharedprefenceUtil m_User;
    private ContextWrapper mWrapper=null;
    private SharedPreferences mPreferences =null;
    private String warnDictJson;
    private String aiFilterJson;
    private String iotFilterJson;

    /**
     * Public, so direct construction is possible, but an instance built here leaves all three
     * cached strings null because only GetInstance loads them.
     */
    public FilterSharedprefenceUtil(Context context) {
        this.mWrapper = new ContextWrapper(context);
        this.mPreferences = mWrapper.getSharedPreferences("filter_Perference", Context.MODE_PRIVATE);
    }

    public static FilterSharedprefenceUtil GetInstance(Context context)
    {
        if(m_User == null) {
            // Taking the application context keeps the static instance from holding on to the
            // caller's Activity.
            m_User = new FilterSharedprefenceUtil(context.getApplicationContext());
            // A missing key loads as "", so after GetInstance the getters return "" rather than
            // null until a value is saved.
            m_User.aiFilterJson = m_User.mPreferences.getString("aiFilterJson", "");
            m_User.iotFilterJson = m_User.mPreferences.getString("iotFilterJson", "");
            m_User.warnDictJson = m_User.mPreferences.getString("warnDictJson", "");
        }

        return m_User;
    }
    public void editorPutString(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns a success boolean, which
        // is ignored here.
        editor.commit();
    }

    public void clear(){
        // Only the stored values are removed; the cached fields keep their old strings until set
        // again or the process restarts.
        mPreferences.edit().clear().commit();
    }

    public String getWarnDictJson() {
        return warnDictJson;
    }

    public void setWarnDictJson(String warnDictJson) {
        // Storage is written first, then the cache, so the cached value is updated even if the
        // write fails.
        editorPutString("warnDictJson", warnDictJson);
        this.warnDictJson = warnDictJson;
    }

    public String getAiFilterJson() {
        return aiFilterJson;
    }

    public void setAiFilterJson(String aiFilterJson) {
        editorPutString("aiFilterJson", aiFilterJson);
        this.aiFilterJson = aiFilterJson;
    }

    public String getIotFilterJson() {
        return iotFilterJson;
    }

    public void setIotFilterJson(String iotFilterJson) {

        editorPutString("iotFilterJson", iotFilterJson);
        this.iotFilterJson = iotFilterJson;
    }
}
