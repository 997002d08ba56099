package com.valbelio.zhogmanager.entity;

public class LoginRecord {
	
	public LoginRecord(){
		
	}
	
	private long recordID = 0;//记录序号 主键 内部使用
	
	private int userID4App = 0;//发生行为时登录用户 默认为0
	
	private long loginTime = 0;// 动作发生的系统时间
	
	private String imei = "";//手机的IMEI信息
	
	private int os = 1;// 0=IOS 1=Windows 2=Android
	
	private String versionOS = "";//手机操作系统版本信息
	
	private String versionApp = "";//当前应用版本信息
	
	private int power = 0;//电量
	
	private int userType = 2;//用户登录类型(0 自动登录，1 手动登录，2 关机)
	
	private int syncStatus = 1;//同步状态(0 已同步，1 未同步)
	
	private String loginName = "";
	private String password = "";
	private String companyID = "";
	private String passKey = "";

    private String g001 = "";
	
	public String getG001() {
		return g001;
	}

	public void setG001(String g001) {
		this.g001 = g001;
	}

	public String getPassKey() {
		return passKey;
	}

	public void setPassKey(String passKey) {
		this.passKey = passKey;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImei() {
		return imei;
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	public int getOs() {
		return os;
	}
	
	public void setOs(int os) {
		this.os = os;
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
	
	public long getLoginTime() {
		return loginTime;
	}
	
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	public int getUserID4App() {
		return userID4App;
	}
	
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
	
	public int getUserType() {
		return userType;
	}
	
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public String getVersionApp() {
		return versionApp;
	}
	
	public void setVersionApp(String versionApp) {
		this.versionApp = versionApp;
	}
	
	public String getVersionOS() {
		return versionOS;
	}
	
	public void setVersionOS(String versionOS) {
		this.versionOS = versionOS;
	}
	

}
