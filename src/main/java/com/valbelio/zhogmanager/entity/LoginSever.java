package com.valbelio.zhogmanager.entity;

/**
 * 登陆服务器信息
 */
public class LoginSever {

	private long synctime = 0;//生成时间
	private String serverurl = "";//服务器地址
	private String appversion = "";//版本号

	public LoginSever() {

	}

	public long getSynctime() {
		return synctime;
	}

	public void setSynctime(long synctime) {
		this.synctime = synctime;
	}

	public String getServerurl() {
		return serverurl;
	}

	public void setServerurl(String serverurl) {
		this.serverurl = serverurl;
	}

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

}
