package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 物料汇总结果集合
 */
public class MaterieCollectQuery {
	
	public MaterieCollectQuery() {
		model = null;
		list = null;	
	}
	
	private Model model;//物业单位  物业合计
	
	private List<Info>list;
	
	public void setList(List<Info> list) {
		this.list = list;
	}
	
	public List<Info> getList() {
		return list;
	}
	
	public void setModel(Model model) {
		this.model = model;
	}
	
	public Model getModel() {
		return model;
	}
	
	public static class Model{
		public Model(){
			this.liveamount = "";//原料 实际值*100
			this.subamount = "";//操作单位数量 实际值*1000
			this.mainamount = "";//主单位数量 实际值*1000
			this.anountaverage = "";//单位转换 实际值*1000
			this.mainunit = "";//主单位
			this.subunit = "";//辅助单位
			this.recvamount = "";//原料 实际值*100
			this.standardmoney = "";//标准金额 实际值*100
			this.totalmoney = "";//实际金额 实际值*100
			this.diffmoney = "";//差异金额 实际值*100
		}
		
		private String liveamount;//原料 实际值*100
		private String subamount;//操作单位数量 实际值*1000
		private String mainamount;//主单位数量 实际值*1000
		private String anountaverage;//单位转换 实际值*1000
		private String mainunit;//主单位
		private String subunit;//辅助单位
		private String recvamount;//原料 实际值*100
		private String standardmoney;//标准金额 实际值*100
		private String totalmoney;//实际金额 实际值*100
		private String diffmoney;//差异金额 实际值*100
		
		public String getLiveamount() {
			return liveamount;
		}
		public void setLiveamount(String liveamount) {
			this.liveamount = liveamount;
		}
		public String getSubamount() {
			return subamount;
		}
		public void setSubamount(String subamount) {
			this.subamount = subamount;
		}
		public String getMainamount() {
			return mainamount;
		}
		public void setMainamount(String mainamount) {
			this.mainamount = mainamount;
		}
		public String getAnountaverage() {
			return anountaverage;
		}
		public void setAnountaverage(String anountaverage) {
			this.anountaverage = anountaverage;
		}
		public String getMainunit() {
			return mainunit;
		}
		public void setMainunit(String mainunit) {
			this.mainunit = mainunit;
		}
		public String getSubunit() {
			return subunit;
		}
		public void setSubunit(String subunit) {
			this.subunit = subunit;
		}
		public String getRecvamount() {
			return recvamount;
		}
		public void setRecvamount(String recvamount) {
			this.recvamount = recvamount;
		}
		public String getStandardmoney() {
			return standardmoney;
		}
		public void setStandardmoney(String standardmoney) {
			this.standardmoney = standardmoney;
		}
		public String getTotalmoney() {
			return totalmoney;
		}
		public void setTotalmoney(String totalmoney) {
			this.totalmoney = totalmoney;
		}
		public String getDiffmoney() {
			return diffmoney;
		}
		public void setDiffmoney(String diffmoney) {
			this.diffmoney = diffmoney;
		}
		
	}
	
	public static class Info{
		public Info(){
			this.batchcode = "";//	批次
			this.contractid = "";//	合约
			this.foodname = "";//	原料名称
			this.amount = "";//	主数量 真实值*100
			this.subamount = "";//	子数量 真实值*1000
			this.mainunit = "";//	主单位
			this.subunit = "";//	子单位
			this.anountaverage = "";//	单位转换 真实值*1000
			this.price = "";//	单价 真实值*100
			this.totalcost = "";//	总成本 真实值*100
		}
		
		private String batchcode;//	批次
		private String contractid;//	合约
		private String foodname;//	原料名称
		private String amount;//	主数量 真实值*100
		private String subamount;//	子数量 真实值*1000
		private String mainunit;//	主单位
		private String subunit;//	子单位
		private String anountaverage;//	单位转换 真实值*1000
		private String price;//	单价 真实值*100
		private String totalcost;//	总成本 真实值*100
		
		public String getBatchcode() {
			return batchcode;
		}
		public void setBatchcode(String batchcode) {
			this.batchcode = batchcode;
		}
		public String getContractid() {
			return contractid;
		}
		public void setContractid(String contractid) {
			this.contractid = contractid;
		}
		public String getFoodname() {
			return foodname;
		}
		public void setFoodname(String foodname) {
			this.foodname = foodname;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public String getSubamount() {
			return subamount;
		}
		public void setSubamount(String subamount) {
			this.subamount = subamount;
		}
		public String getMainunit() {
			return mainunit;
		}
		public void setMainunit(String mainunit) {
			this.mainunit = mainunit;
		}
		public String getSubunit() {
			return subunit;
		}
		public void setSubunit(String subunit) {
			this.subunit = subunit;
		}
		public String getAnountaverage() {
			return anountaverage;
		}
		public void setAnountaverage(String anountaverage) {
			this.anountaverage = anountaverage;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getTotalcost() {
			return totalcost;
		}
		public void setTotalcost(String totalcost) {
			this.totalcost = totalcost;
		}
		
	}

}
