package com.valbelio.zhogmanager.entity;

/**
*	牲畜情况
*
*	pitem001 	销售情况100.00
*	pitem002 	存活率
*	pitem003 	当前牲畜数
*	pitem004 	当前单头重
*	pitem005 	当前总重
*	pitem006 	预估出栏
*	pitem007 	预估单头回报
*	pitem008 	预估总回报
*
*/
public class LiveStock {

	private String pitem001 = "";//	销售情况100.00
	private String pitem002 = "";//	存活率
	private String pitem003 = "";//	当前牲畜数
	private String pitem004 = "";//	当前单头重
	private String pitem005 = "";//	当前总重	
	private String pitem006 = "";//	预估出栏
	private String pitem007 = "";//	预估单头回报
	private String pitem008 = "";//	预估总回报
	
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

	
}
