package com.valbelio.zhogmanager.model.ai;

public class TokenBean {

    private String token;
    private String token1;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken1() {
        return token1;
    }

    public void setToken1(String token1) {
        this.token1 = token1;
    }
}
