package com.valbelio.zhogmanager.aiot.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * The AIoT account of the logged-in user and its session (token, department, login flag), kept in
 * memory and, all but the password, in the "user_Perference" preferences file. The login screen
 * stores the account; the AIoT login (ShortcutFragment) reads it and stores the rest.
 */
public class UserSharedprefenceUtil {
    private static UserSharedprefenceUtil m_User;
    private ContextWrapper mWrapper = null;
    private SharedPreferences mPreferences = null;
    private String iotAccount;
    private String iotPassword;
    private boolean login;
    private String token;
    private String userId;
    private String nickName;
    private String phoneNumber;
    private String deptId;
    private String deptName;
    private String deptListJson;

    public UserSharedprefenceUtil(Context context) {
        this.mWrapper = new ContextWrapper(context);
        this.mPreferences = mWrapper.getSharedPreferences("user_Perference", Context.MODE_PRIVATE);
    }

    public static UserSharedprefenceUtil GetInstance(Context context) {
        if (m_User == null) {
            m_User = new UserSharedprefenceUtil(context.getApplicationContext());
            m_User.iotAccount = m_User.mPreferences.getString("iotAccount", "");
            m_User.login = m_User.mPreferences.getBoolean("login", false);
            m_User.token = m_User.mPreferences.getString("token", "");
            m_User.userId = m_User.mPreferences.getString("userId", "");
            m_User.nickName = m_User.mPreferences.getString("nickName", "");
            m_User.phoneNumber = m_User.mPreferences.getString("phoneNumber", "");
            m_User.deptId = m_User.mPreferences.getString("deptId", "");
            m_User.deptName = m_User.mPreferences.getString("deptName", "");
            m_User.deptListJson = m_User.mPreferences.getString("deptListJson", "");
        }
        return m_User;
    }

    public void editorPutString(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getIotAccount() {
        return iotAccount;
    }

    public void setIotAccount(String iotAccount) {
        editorPutString("iotAccount", iotAccount);
        this.iotAccount = iotAccount;
    }

    public String getIotPassword() {
        return iotPassword;
    }

    /**
     * The password is kept in memory only, for this run's AIoT login; each online login sets it.
     */
    public void setIotPassword(String iotPassword) {
        this.iotPassword = iotPassword;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        mPreferences.edit().putBoolean("login", login).commit();
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        editorPutString("token", token);
        this.token = token;
    }

    public void setUserId(String userId) {
        editorPutString("userId", userId);
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        editorPutString("nickName", nickName);
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        editorPutString("phoneNumber", phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        editorPutString("deptId", deptId);
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        editorPutString("deptName", deptName);
        this.deptName = deptName;
    }

    public String getDeptListJson() {
        return deptListJson;
    }

    public void setDeptListJson(String deptListJson) {
        editorPutString("deptListJson", deptListJson);
        this.deptListJson = deptListJson;
    }

    /**
     * Tokens of the two video cloud accounts (devices with remark "2" use the second).
     */
    public String getHktoken() {
        return mPreferences.getString("hktoken", "");
    }

    public String getHktoken1() {
        return mPreferences.getString("hktoken1", "");
    }
}
