package com.valbelio.zhogmanager.entity;

public class LogoutRecord {
	
	public LogoutRecord(){
		
	}
	
	private long recordID = 0;//记录序号
	
	private int userID4App = 0;//发生行为时登录用户 默认为0
	
	private long logoutTime = 0;//动作发生的系统时间
	
	private String imei = "";//手机的IMEI信息
	
	private int power = 0;//电量
	
	private int syncStatus = 1;//同步状态（0 已同步、1未同步）

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public long getRecordID() {
		return recordID;
	}

	public void setRecordID(long recordID) {
		this.recordID = recordID;
	}

	public int getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}

	public long getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(long logoutTime) {
		this.logoutTime = logoutTime;
	}

	public int getUserID4App() {
		return userID4App;
	}

	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}

	
	
	

}
