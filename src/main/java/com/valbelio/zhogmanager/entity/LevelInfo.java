package com.valbelio.zhogmanager.entity;

public class LevelInfo {
	
	private String id = "";//'等级ID/等级名称';
	private String animal = "";//'动物种类 1=猪,2=鸡';
	private String lable = "";//'等级名称';
	private String description = "";//'等级说明';
	private String remark = "";//'备注';
	private String delFlag = "";//'删除标记(0=正常;1=删除;2=修改) 与B005保持一致';	
	
	private String dbfiled = "";//同步用
	private String dstatus = Integer.toString(200);//系统保留
	
	private int recordID = 0;//内存recordid ,主数据库中无此字段;
	private int userID4App = -1;//app内部创建者
	private int G001 = 0;//行号
	private int sort = 0;

	private Integer positon;//(0=未设置 ,1 = 前,2= 后)
	
	private String survivalrate;//	[存活率 真实值*1000]
	private String weight;//	[重量 真实值*1000]
	private String amount;// [菜单总额 真实值*100]
	private String price;//[单价 真实值*100]
	private String costamount;//	[费用总额 真实值*100]
	private String costweight;//	[费用所用重量 真实值*1000]


	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public Integer getPositon() {
		return positon;
	}

	public void setPositon(Integer positon) {
		this.positon = positon;
	}

	public String getAnimal() {
		return animal;
	}

	public void setAnimal(String animal) {
		this.animal = animal;
	}

	public String getDbfiled() {
		return dbfiled;
	}

	public void setDbfiled(String dbfiled) {
		this.dbfiled = dbfiled;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDstatus() {
		return dstatus;
	}

	public void setDstatus(String dstatus) {
		this.dstatus = dstatus;
	}

	public int getG001() {
		return G001;
	}

	public void setG001(int g001) {
		G001 = g001;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getUserID4App() {
		return userID4App;
	}

	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}

	public String getSurvivalrate() {
		return survivalrate;
	}

	public String getWeight() {
		return weight;
	}

	public String getAmount() {
		return amount;
	}

	public String getPrice() {
		return price;
	}

	public String getCostamount() {
		return costamount;
	}

	public String getCostweight() {
		return costweight;
	}

	public void setSurvivalrate(String survivalrate) {
		this.survivalrate = survivalrate;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCostamount(String costamount) {
		this.costamount = costamount;
	}

	public void setCostweight(String costweight) {
		this.costweight = costweight;
	}
	
}
