/*
 * Holds the settings of one policy: its ids, status and delete flag, effective date, names,
 * template and paper references, brand and variety ids, price, weight, float limits, and a
 * standard's id and name. It is a plain mutable bean in which every field has an initializer, so a
 * new instance returns no null from its getters until a setter stores one. Prices, weights and
 * float limits are kept as strings, so any parsing or range check falls to the code that reads
 * them.
 */
package com.valbelio.zhogmanager.entity;

public class PolicyInfoY {
    /**
     * These are the two values dstatus is meant to take. dstatus starts at C_DEFINE_ENABLE (200),
     * and setDstatus stores any int without checking it against these constants.
     */
    public static final int C_DEFINE_DISABLE = 100;
    public static final int C_DEFINE_ENABLE = 200;
	private int recordID = -1;
	/**
	 * recordID, policyID4App and userID4App start at -1 rather than the int default of 0.
	 */
	private int policyID4App = -1;
	private int userID4App = -1;
	private int dstatus=C_DEFINE_ENABLE;
	/**
	 * delflag starts at 0 and, like dstatus, is set through a setter with no range check.
	 */
	private int delflag=0;
	/**
	 * Kept as a long that starts at 0; nothing here converts it to or from a date type.
	 */
	private long effectiveDate = 0L;
	private String id = "";
	private String policyName = "";
	private String policyPaper = "";
	private String excelTemplate = "";
	/**
	 * 品牌id
	 */
	private String abrandid = "";
	/**
	 * 品种id
	 */
	private String avarietyid = "";
	
	private String priceFrom = "";
	/**
	 * 断奶仔猪单价
	 */
	private String seedlingprice = "";
	/**
	 * 出栏重量
	 */
	private String weight = "";
	/**
	 * 断奶仔猪浮动上限
	 */
	private String floatceiling = "";
	/**
	 * 断奶仔猪浮动下限
	 */
	private String floatlower = "";
	/**
	 * 标准ID
	 */
	private String standardid = "";
	/**
	 * 标准名称
	 */
	private String standardname = "";

	
	
	public String getStandardid() {
        return standardid;
    }
    public void setStandardid(String standardid) {
        this.standardid = standardid;
    }
    public String getStandardname() {
        return standardname;
    }
    public void setStandardname(String standardname) {
        this.standardname = standardname;
    }
    public String getFloatceiling() {
		return floatceiling;
	}
	public void setFloatceiling(String floatceiling) {
		this.floatceiling = floatceiling;
	}
	public String getFloatlower() {
		return floatlower;
	}
	public void setFloatlower(String floatlower) {
		this.floatlower = floatlower;
	}
	public String getPriceFrom() {
		return priceFrom;
	}
	public void setPriceFrom(String priceFrom) {
		this.priceFrom = priceFrom;
	}
	public String getSeedlingprice() {
		return seedlingprice;
	}
	public void setSeedlingprice(String seedlingprice) {
		this.seedlingprice = seedlingprice;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getAbrandid() {
		return abrandid;
	}
	public void setAbrandid(String abrandid) {
		this.abrandid = abrandid;
	}
	public String getAvarietyid() {
		return avarietyid;
	}
	public void setAvarietyid(String avarietyid) {
		this.avarietyid = avarietyid;
	}
	public int getDelflag() {
		return delflag;
	}
	public void setDelflag(int delflag) {
		this.delflag = delflag;
	}
	public int getDstatus() {
		return dstatus;
	}
	public void setDstatus(int dstatus) {
		this.dstatus = dstatus;
	}
	public long getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getExcelTemplate() {
		return excelTemplate;
	}
	public void setExcelTemplate(String excelTemplate) {
		this.excelTemplate = excelTemplate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getPolicyID4App() {
		return policyID4App;
	}
	public void setPolicyID4App(int policyID4App) {
		this.policyID4App = policyID4App;
	}
	public String getPolicyName() {
		return policyName;
	}
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
	public String getPolicyPaper() {
		return policyPaper;
	}
	public void setPolicyPaper(String policyPaper) {
		this.policyPaper = policyPaper;
	}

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

}
