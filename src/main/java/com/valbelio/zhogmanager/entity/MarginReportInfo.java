package com.valbelio.zhogmanager.entity;

/**
*	报表头信息
* 
*	pitem001 	店铺名称
*	pitem002 	老板
*	pitem003 	业务员
*	pitem004 	客户电话
*	pitem005 	起始日期
*	pitem006 	结束日期
*	pitem007 	收款金额
*	pitem008 	已使用金额
*	pitem009 	剩余金额
*	pitem010 	收款金额
*	pitem011 	到账日期			
*/
public class MarginReportInfo {
	private String pitem001 = "";//	店铺名称
	private String pitem002= "";//	老板
	private String pitem003 = "";//	业务员
	private String pitem004 = "";//	客户电话
	private String pitem005 = "";//	起始日期
	private String pitem006 = "";//	结束日期
	private String pitem007 = "";//	收款金额
	private String pitem008 = "";//	已使用金额
	private String pitem009 = "";//	剩余金额
	private String pitem010 = "";//	收款金额
	private String pitem011 = "";//	到账日期
	private String delFlag = "";
	
	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getPitem001() {
		return pitem001;
	}
	
	public void setPitem001(String pitem001) {
		this.pitem001 = pitem001;
	}
	
	public String getPitem002() {
		return pitem002;
	}
	
	public void setPitem002(String pitem002) {
		this.pitem002 = pitem002;
	}
	
	public String getPitem003() {
		return pitem003;
	}
	
	public void setPitem003(String pitem003) {
		this.pitem003 = pitem003;
	}
	
	public String getPitem004() {
		return pitem004;
	}
	
	public void setPitem004(String pitem004) {
		this.pitem004 = pitem004;
	}
	
	public String getPitem005() {
		return pitem005;
	}
	
	public void setPitem005(String pitem005) {
		this.pitem005 = pitem005;
	}
	
	public String getPitem006() {
		return pitem006;
	}
	
	public void setPitem006(String pitem006) {
		this.pitem006 = pitem006;
	}
	
	public String getPitem007() {
		return pitem007;
	}
	
	public void setPitem007(String pitem007) {
		this.pitem007 = pitem007;
	}
	
	public String getPitem008() {
		return pitem008;
	}
	
	public void setPitem008(String pitem008) {
		this.pitem008 = pitem008;
	}
	
	public String getPitem009() {
		return pitem009;
	}
	
	public void setPitem009(String pitem009) {
		this.pitem009 = pitem009;
	}
	
	public String getPitem010() {
		return pitem010;
	}
	
	public void setPitem010(String pitem010) {
		this.pitem010 = pitem010;
	}
	
	public String getPitem011() {
		return pitem011;
	}
	
	public void setPitem011(String pitem011) {
		this.pitem011 = pitem011;
	}
	
	
	
	
}
