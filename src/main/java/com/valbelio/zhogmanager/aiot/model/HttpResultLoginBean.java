package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResultLoginBean {

    private int code;
    private String msg;
    private String token;
    private String userId;
    private String nickName;
    private String phoneNumber;
    private List<OrganizeBean> deptList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<OrganizeBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<OrganizeBean> deptList) {
        this.deptList = deptList;
    }
}
