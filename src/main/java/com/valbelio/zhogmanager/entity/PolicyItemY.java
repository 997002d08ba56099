/*
 * Describes one configurable policy attribute: its policy and user, its sort position, label,
 * description, default value and database field name, and three fields for where it is shown. It
 * is a plain mutable bean whose getters and setters store and return values unchanged.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 政策属性配置表
 *
 */
public class PolicyItemY {
	private int recordID;		//记录标识
	private int userID4App;		//录入者ID
	private int policyID4App;	//政策标识
	/**
	 * Starts at 0 in the constructor, so items whose sort is never set all share the same value.
	 */
	private int sort;	//排序
	private String label;		//标签名
	private String description;	//描述
	private String defaultValue;//默认值
	private String dbfield;		//字段名
	/**
	 * The three show fields are strings, not booleans, so the values that mean shown or hidden are
	 * decided by the code that reads them.
	 */
	private String sellingShow;	//是否显示在下单界面
	private String mobileShow;	//是否显示在移动端界面
	private String contractShow;//是否显示在合同界面
	
	
	public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public String getContractShow() {
		return contractShow;
	}
	public void setContractShow(String contractShow) {
		this.contractShow = contractShow;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDbfield() {
		return dbfield;
	}
	public void setDbfield(String dbfield) {
		this.dbfield = dbfield;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getMobileShow() {
		return mobileShow;
	}
	public void setMobileShow(String mobileShow) {
		this.mobileShow = mobileShow;
	}
	public int getPolicyID4App() {
		return policyID4App;
	}
	public void setPolicyID4App(int policyID4App) {
		this.policyID4App = policyID4App;
	}
	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	public String getSellingShow() {
		return sellingShow;
	}
	public void setSellingShow(String sellingShow) {
		this.sellingShow = sellingShow;
	}
	public int getUserID4App() {
		return userID4App;
	}
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
	/**
	 * Sets every field, so no getter returns null on a fresh item: the ids go to -1, sort to 0 and
	 * each string to empty.
	 */
	public PolicyItemY() {
		sort=0;
		recordID = -1;
		userID4App = -1;
		policyID4App = -1;
		label ="";
		description="";
		defaultValue="";
		dbfield = "";
		sellingShow = "";
		mobileShow = "";
		contractShow ="";
	}
}
