package com.valbelio.zhogmanager.entity;

public interface MICmdRun {

	public boolean runCmd(MCmd mCmd);
	
    String C_COLUMN_ALL = "ALL";
    String C_COLUMN_COMPANY = "Company";
    String C_COLUMN_DEPARTMENT = "Department";
    String C_COLUMN_USER = "User";
    String C_COLUMN_IEMI = "IMEI";

}
