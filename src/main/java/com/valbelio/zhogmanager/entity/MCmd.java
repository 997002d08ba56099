package com.valbelio.zhogmanager.entity;

public class MCmd {

	private int recordID = -1;
	private int userID4App = -1;
	private String id = "";
	private String cmdType = "";//CMD_TYPE_DB
	private String cmdParam = "";
	private String runRangle = "";
	private String returnParam = "";
	private int state = C_STATE_UNDO;

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public int getUserID4App() {
		return userID4App;
	}

	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCmdType() {
		return cmdType;
	}

	public void setCmdType(String cmdType) {
		this.cmdType = cmdType;
	}
	
	public String getCmdParam() {
		return cmdParam;
	}

	public void setCmdParam(String cmdParam) {
		this.cmdParam = cmdParam;
	}

	public String getRunRangle() {
		return runRangle;
	}

	public void setRunRangle(String runRangle) {
		this.runRangle = runRangle;
	}

	public String getReturnParam() {
		return returnParam;
	}

	public void setReturnParam(String returnParam) {
		this.returnParam = returnParam;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public static final int C_STATE_UNDO = 0;
	public static final int C_STATE_DONE = 1;

}
