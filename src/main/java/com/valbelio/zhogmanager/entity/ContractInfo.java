/*
 * Holds one contract record as a mutable bean and lets Android move it between components through
 * a Parcel. Fields start at declared defaults: the int IDs at -1, numbers at 0, most strings
 * empty, and three strings at "C10". Plain getters and setters change these defaults.
 * writeToParcel flattens the record and the protected Parcel constructor, reached through CREATOR,
 * rebuilds it. The two sides share nothing but the parcel itself, and both walk the same sequence:
 * the feed price list, six ints, three longs, then 161 strings.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Implements Parcelable with no superclass state, so every value that must survive a trip through
 * Intent extras, a Bundle or a Binder call has to be listed in both writeToParcel and the Parcel
 * constructor. A field declared here but left out of those two methods would come back at its
 * declared default after unparcelling.
 */
public class ContractInfo implements Parcelable{
	
	/**
	 * Starts as null, not an empty list. writeTypedList turns null into a count of -1 and
	 * createTypedArrayList turns that back into null, so callers of getFeedPriceList must handle
	 * null on a fresh instance and after unparcelling one that never had a list set.
	 */
	private List<ContractFoodY> feedPriceList = null; // 饲料信息
	/**
	 * Defaults to -1 until setRecordID or the Parcel constructor replaces it. It is the first int
	 * in the parcel, directly after the list.
	 */
	private int recordID = -1;
	
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object and in whatever writeToParcel writes next.
	 */
	public List<ContractFoodY> getFeedPriceList() {
		return feedPriceList;
	}

	/**
	 * Keeps the caller's reference, and null is accepted and round-trips as null. After
	 * unparcelling, the list is an ArrayList built through ContractFoodY.CREATOR, whatever List
	 * type was set before.
	 */
	public void setFeedPriceList(List<ContractFoodY> feedPriceList) {
		this.feedPriceList = feedPriceList;
	}

	/**
	 * Static accessor for the same CREATOR object Android finds by its field name. Either one can
	 * be passed where a Parcelable.Creator<ContractInfo> is needed, for example to
	 * createTypedArrayList on a parcel holding a list of these records.
	 */
	public static Parcelable.Creator<ContractInfo> getCREATOR() {
		return CREATOR;
	}

	/**
	 * Like recordID, these three ints start at -1. They are parcelled as the second, third and
	 * fourth ints, in declaration order.
	 */
	private int contractID4App = -1;
	private int userID4App = -1;
	private int feederID4App = -1;
	/**
	 * Being an int, this holds at most 2,147,483,647, and no range check is made anywhere in this
	 * class. It is the fifth int in the parcel.
	 */
	private int amount = 0; //下单数量
	/**
	 * Starts at 1 rather than 0 on a new instance. It is the sixth and last int written, so the
	 * three long reads begin right after it.
	 */
	private int syncStatus = 1;
	/**
	 * awardDate, exppickdate and createdAt are longs defaulting to 0, written with writeLong in
	 * that order. This class only stores and copies them and does no date arithmetic.
	 */
	private long awardDate = 0;
	private long exppickdate = 0;
	private long createdAt = 0;
	/**
	 * Held as text with default "true", not as a boolean, so tests on it need a string comparison
	 * such as "true".equals(value). Boolean.parseBoolean would also accept "TRUE" but treat any
	 * other text as false.
	 */
	private String newRecord = "true";
	/**
	 * Most strings start as "", so getters return empty text on a fresh instance instead of null.
	 * null can still appear if a setter is given null, and writeString with readString carries
	 * that null through a parcel unchanged.
	 */
	private String id = "";
	private String animal = "";
	private String policyName = "";
	private String policyid = "";
	private String brandid = "";
	private String varietyid = "";
	private String batchCode = "";
	private String farmerid = "";
	private String farmerName = "";
	private String userid = "";
	private String userName = "";
	private String dstatus = "";
	/**
	 * checkdstatus, cstatus and contractcategory are the only strings that default to "C10"
	 * instead of empty text. A record that never has them set still carries "C10" through the
	 * parcel.
	 */
	private String checkdstatus = "C10";
	/**
	 * cstatus is written and read by the parcel code directly after checkdstatus, at the same
	 * position in writeToParcel and in the parcel constructor.
	 */
	private String cstatus = "C10";
	/**
	 * Built from the int constant MSystemSetting.C_STATUS_RECORD_NORMAL converted to decimal text,
	 * so the field holds digits as a String. Compare it against that same Integer.toString form,
	 * because comparing the String with the int value itself will not match.
	 */
	private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
	/**
	 * priceFrom through floatlower are plain Strings, so no number parsing or range check happens
	 * here. Input such as "12.5" or "" is stored exactly as given and must be parsed by whoever
	 * reads it.
	 */
	private String priceFrom = "";
	private String seedlingprice = "";
	private String weight = "";
	private String floatceiling = "";
	private String floatlower = "";
	private String standardid = "";
	private String standardname = "";
	private String remark = "";
	/**
	 * strainid is declared before strainname, but the parcel code handles strainname first, after
	 * contractcategory. Following this declaration order in only one of the two parcel methods
	 * would swap the two values.
	 */
	private String strainid = "";
	private String strainname = "";
	/**
	 * customerid, customername and contractcategory are declared after the strain pair but are
	 * parcelled before it, right after remark.
	 */
	private String customerid = "";
	private String customername = "";
	private String contractcategory = "C10";
	/**
	 * pitem001 to pitem120 are 120 String slots with no logic attached. Each is parcelled in
	 * numeric order right after strainid, so this block takes 120 consecutive string reads.
	 */
	private String pitem001 = "";
	private String pitem002 = "";
	private String pitem003 = "";
	private String pitem004 = "";
	private String pitem005 = "";
	private String pitem006 = "";
	private String pitem007 = "";
	private String pitem008 = "";
	private String pitem009 = "";
	private String pitem010 = "";
	private String pitem011 = "";
	private String pitem012 = "";
	private String pitem013 = "";
	private String pitem014 = "";
	private String pitem015 = "";
	private String pitem016 = "";
	private String pitem017 = "";
	private String pitem018 = "";
	private String pitem019 = "";
	private String pitem020 = "";
	private String pitem021 = "";
	private String pitem022 = "";
	private String pitem023 = "";
	private String pitem024 = "";
	private String pitem025 = "";
	private String pitem026 = "";
	private String pitem027 = "";
	private String pitem028 = "";
	private String pitem029 = "";
	private String pitem030 = "";
	private String pitem031 = "";
	private String pitem032 = "";
	private String pitem033 = "";
	private String pitem034 = "";
	private String pitem035 = "";
	private String pitem036 = "";
	private String pitem037 = "";
	private String pitem038 = "";
	private String pitem039 = "";
	private String pitem040 = "";
	private String pitem041 = "";
	private String pitem042 = "";
	private String pitem043 = "";
	private String pitem044 = "";
	private String pitem045 = "";
	private String pitem046 = "";
	private String pitem047 = "";
	private String pitem048 = "";
	private String pitem049 = "";
	private String pitem050 = "";
	private String pitem051 = "";
	private String pitem052 = "";
	private String pitem053 = "";
	private String pitem054 = "";
	private String pitem055 = "";
	private String pitem056 = "";
	private String pitem057 = "";
	private String pitem058 = "";
	private String pitem059 = "";
	private String pitem060 = "";
	private String pitem061 = "";
	private String pitem062 = "";
	private String pitem063 = "";
	private String pitem064 = "";
	private String pitem065 = "";
	private String pitem066 = "";
	private String pitem067 = "";
	private String pitem068 = "";
	private String pitem069 = "";
	private String pitem070 = "";
	private String pitem071 = "";
	private String pitem072 = "";
	private String pitem073 = "";
	private String pitem074 = "";
	private String pitem075 = "";
	private String pitem076 = "";
	private String pitem077 = "";
	private String pitem078 = "";
	private String pitem079 = "";
	private String pitem080 = "";
	private String pitem081 = "";
	private String pitem082 = "";
	private String pitem083 = "";
	private String pitem084 = "";
	private String pitem085 = "";
	private String pitem086 = "";
	private String pitem087 = "";
	private String pitem088 = "";
	private String pitem089 = "";
	private String pitem090 = "";
	private String pitem091 = "";
	private String pitem092 = "";
	private String pitem093 = "";
	private String pitem094 = "";
	private String pitem095 = "";
	private String pitem096 = "";
	private String pitem097 = "";
	private String pitem098 = "";
	private String pitem099 = "";
	private String pitem100 = "";
	private String pitem101 = "";
	private String pitem102 = "";
	private String pitem103 = "";
	private String pitem104 = "";
	private String pitem105 = "";
	private String pitem106 = "";
	private String pitem107 = "";
	private String pitem108 = "";
	private String pitem109 = "";
	private String pitem110 = "";
	private String pitem111 = "";
	private String pitem112 = "";
	private String pitem113 = "";
	private String pitem114 = "";
	private String pitem115 = "";
	private String pitem116 = "";
	private String pitem117 = "";
	private String pitem118 = "";
	private String pitem119 = "";
	private String pitem120 = "";
	/**
	 * sitem001 to sitem012 are twelve more String slots, parcelled after pitem120 as the final
	 * entries of the parcel.
	 */
	private String sitem001 = "";
	private String sitem002 = "";
	private String sitem003 = "";
	private String sitem004 = "";
	private String sitem005 = "";
	private String sitem006 = "";
	private String sitem007 = "";
	private String sitem008 = "";
	private String sitem009 = "";
	private String sitem010 = "";
	private String sitem011 = "";
	private String sitem012 = "";
	
	/**
	 * Leaves every field at its declared default, and callers fill it with setters. Field
	 * initializers also run before the Parcel constructor's body, but that body then overwrites
	 * every field, so the defaults survive only on objects built here.
	 */
	public ContractInfo(){}
	
	/**
	 * Reads values strictly by position, because a Parcel carries no field names. For example, if
	 * writeToParcel gained one writeString after checkdstatus with no matching read, cstatus would
	 * get the new value and delFlag would get cstatus. The shift would continue down to sitem012,
	 * which would get sitem011's value, and one string would remain unread.
	 */
	protected ContractInfo(Parcel in) {
		// Reads the count written by writeTypedList and builds each element with
		// ContractFoodY.CREATOR. A count of -1 gives null and 0 gives an empty ArrayList; an
		// element written as null comes back as a null entry.
		feedPriceList = in.createTypedArrayList(ContractFoodY.CREATOR);
		// Six readInt calls follow in int-field declaration order, then three readLong calls.
		// Reading a long where an int was written, or the reverse, would misalign every later
		// value.
		recordID = in.readInt();
		contractID4App = in.readInt();
		userID4App = in.readInt();
		feederID4App = in.readInt();
		amount = in.readInt();
		syncStatus = in.readInt();
		awardDate = in.readLong();
		exppickdate = in.readLong();
		createdAt = in.readLong();
		// Every remaining value is a string. readString returns null for a string written as null,
		// so any field below can become null even though its declared default is not.
		newRecord = in.readString();
		id = in.readString();
		animal = in.readString();
		policyName = in.readString();
		policyid = in.readString();
		brandid = in.readString();
		varietyid = in.readString();
		batchCode = in.readString();
		farmerid = in.readString();
		farmerName = in.readString();
		userid = in.readString();
		userName = in.readString();
		dstatus = in.readString();
		checkdstatus = in.readString();
		cstatus = in.readString();
		delFlag = in.readString();
		priceFrom = in.readString();
		seedlingprice = in.readString();
		weight = in.readString();
		floatceiling = in.readString();
		floatlower = in.readString();
		standardid = in.readString();
		standardname = in.readString();
		remark = in.readString();
		// Matches the write side: the customer fields and contractcategory come right after remark
		// here, ahead of strainname and strainid.
		customerid = in.readString();
		customername = in.readString();
		contractcategory = in.readString();
		strainname = in.readString();
		strainid = in.readString();
		// Reads pitem001 to pitem120, each consuming one string. A missing or extra line in this
		// run shifts every later pitem value and all sitem values by one.
		pitem001 = in.readString();
		pitem002 = in.readString();
		pitem003 = in.readString();
		pitem004 = in.readString();
		pitem005 = in.readString();
		pitem006 = in.readString();
		pitem007 = in.readString();
		pitem008 = in.readString();
		pitem009 = in.readString();
		pitem010 = in.readString();
		pitem011 = in.readString();
		pitem012 = in.readString();
		pitem013 = in.readString();
		pitem014 = in.readString();
		pitem015 = in.readString();
		pitem016 = in.readString();
		pitem017 = in.readString();
		pitem018 = in.readString();
		pitem019 = in.readString();
		pitem020 = in.readString();
		pitem021 = in.readString();
		pitem022 = in.readString();
		pitem023 = in.readString();
		pitem024 = in.readString();
		pitem025 = in.readString();
		pitem026 = in.readString();
		pitem027 = in.readString();
		pitem028 = in.readString();
		pitem029 = in.readString();
		pitem030 = in.readString();
		pitem031 = in.readString();
		pitem032 = in.readString();
		pitem033 = in.readString();
		pitem034 = in.readString();
		pitem035 = in.readString();
		pitem036 = in.readString();
		pitem037 = in.readString();
		pitem038 = in.readString();
		pitem039 = in.readString();
		pitem040 = in.readString();
		pitem041 = in.readString();
		pitem042 = in.readString();
		pitem043 = in.readString();
		pitem044 = in.readString();
		pitem045 = in.readString();
		pitem046 = in.readString();
		pitem047 = in.readString();
		pitem048 = in.readString();
		pitem049 = in.readString();
		pitem050 = in.readString();
		pitem051 = in.readString();
		pitem052 = in.readString();
		pitem053 = in.readString();
		pitem054 = in.readString();
		pitem055 = in.readString();
		pitem056 = in.readString();
		pitem057 = in.readString();
		pitem058 = in.readString();
		pitem059 = in.readString();
		pitem060 = in.readString();
		pitem061 = in.readString();
		pitem062 = in.readString();
		pitem063 = in.readString();
		pitem064 = in.readString();
		pitem065 = in.readString();
		pitem066 = in.readString();
		pitem067 = in.readString();
		pitem068 = in.readString();
		pitem069 = in.readString();
		pitem070 = in.readString();
		pitem071 = in.readString();
		pitem072 = in.readString();
		pitem073 = in.readString();
		pitem074 = in.readString();
		pitem075 = in.readString();
		pitem076 = in.readString();
		pitem077 = in.readString();
		pitem078 = in.readString();
		pitem079 = in.readString();
		pitem080 = in.readString();
		pitem081 = in.readString();
		pitem082 = in.readString();
		pitem083 = in.readString();
		pitem084 = in.readString();
		pitem085 = in.readString();
		pitem086 = in.readString();
		pitem087 = in.readString();
		pitem088 = in.readString();
		pitem089 = in.readString();
		pitem090 = in.readString();
		pitem091 = in.readString();
		pitem092 = in.readString();
		pitem093 = in.readString();
		pitem094 = in.readString();
		pitem095 = in.readString();
		pitem096 = in.readString();
		pitem097 = in.readString();
		pitem098 = in.readString();
		pitem099 = in.readString();
		pitem100 = in.readString();
		pitem101 = in.readString();
		pitem102 = in.readString();
		pitem103 = in.readString();
		pitem104 = in.readString();
		pitem105 = in.readString();
		pitem106 = in.readString();
		pitem107 = in.readString();
		pitem108 = in.readString();
		pitem109 = in.readString();
		pitem110 = in.readString();
		pitem111 = in.readString();
		pitem112 = in.readString();
		pitem113 = in.readString();
		pitem114 = in.readString();
		pitem115 = in.readString();
		pitem116 = in.readString();
		pitem117 = in.readString();
		pitem118 = in.readString();
		pitem119 = in.readString();
		pitem120 = in.readString();
		// The twelve sitem reads are the last values of this object. A caller reading more from
		// the same Parcel continues right after sitem012.
		sitem001 = in.readString();
		sitem002 = in.readString();
		sitem003 = in.readString();
		sitem004 = in.readString();
		sitem005 = in.readString();
		sitem006 = in.readString();
		sitem007 = in.readString();
		sitem008 = in.readString();
		sitem009 = in.readString();
		sitem010 = in.readString();
		sitem011 = in.readString();
		sitem012 = in.readString();
	}

	/**
	 * Android requires a public static final field named CREATOR to unparcel this type. Renaming
	 * it or making it non-static breaks reading ContractInfo from an Intent, a Bundle or a typed
	 * list.
	 */
	public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
		@Override
		public ContractInfo createFromParcel(Parcel in) {
			// All reading happens in the Parcel constructor, so this stays a one-line delegate.
			return new ContractInfo(in);
		}

		@Override
		public ContractInfo[] newArray(int size) {
			// Returns an array of the requested size with every slot null. The code reading an
			// array of this type fills the slots itself.
			return new ContractInfo[size];
		}
	};

	/**
	 * Gives "C10" on a fresh instance, otherwise the last value set or the value read from a
	 * parcel.
	 */
	public String getCstatus() {
		return cstatus;
	}

	/**
	 * This value is carried through parcelling; see the note on the cstatus field.
	 */
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}

	public String getStrainid() {
		return strainid;
	}

	/**
	 * Sets only the id; strainname is a separate field and is not updated to match.
	 */
	public void setStrainid(String strainid) {
		this.strainid = strainid;
	}

	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	public int getContractID4App() {
		return contractID4App;
	}
	public void setContractID4App(int contractID4App) {
		this.contractID4App = contractID4App;
	}
	public int getUserID4App() {
		return userID4App;
	}
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
	public int getFeederID4App() {
		return feederID4App;
	}
	public void setFeederID4App(int feederID4App) {
		this.feederID4App = feederID4App;
	}
	public int getAmount() {
		return amount;
	}
	/**
	 * Accepts any int, including zero and negatives, with no check.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public int getSyncStatus() {
		return syncStatus;
	}
	/**
	 * No check limits the value; whatever int is set is written as is by writeToParcel.
	 */
	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}
	public long getAwardDate() {
		return awardDate;
	}
	public void setAwardDate(long awardDate) {
		this.awardDate = awardDate;
	}
	public long getExppickdate() {
		return exppickdate;
	}
	public void setExppickdate(long exppickdate) {
		this.exppickdate = exppickdate;
	}
	public long getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
	public String getNewRecord() {
		return newRecord;
	}
	/**
	 * Stores the text as given, with no check that it is "true" or "false".
	 */
	public void setNewRecord(String newRecord) {
		this.newRecord = newRecord;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAnimal() {
		return animal;
	}
	public void setAnimal(String animal) {
		this.animal = animal;
	}
	public String getPolicyName() {
		return policyName;
	}
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
	public String getPolicyid() {
		return policyid;
	}
	public void setPolicyid(String policyid) {
		this.policyid = policyid;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getVarietyid() {
		return varietyid;
	}
	public void setVarietyid(String varietyid) {
		this.varietyid = varietyid;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public String getFarmerid() {
		return farmerid;
	}
	public void setFarmerid(String farmerid) {
		this.farmerid = farmerid;
	}
	public String getFarmerName() {
		return farmerName;
	}
	public void setFarmerName(String farmerName) {
		this.farmerName = farmerName;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDstatus() {
		return dstatus;
	}
	public void setDstatus(String dstatus) {
		this.dstatus = dstatus;
	}
	public String getCheckdstatus() {
		return checkdstatus;
	}
	public void setCheckdstatus(String checkdstatus) {
		this.checkdstatus = checkdstatus;
	}
	public String getDelFlag() {
		return delFlag;
	}
	/**
	 * To keep the same format as the default, pass the decimal-text form, for example
	 * Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL).
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCustomerid() {
		return customerid;
	}
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getContractcategory() {
		return contractcategory;
	}
	public void setContractcategory(String contractcategory) {
		this.contractcategory = contractcategory;
	}
	public String getStrainname() {
		return strainname;
	}
	public void setStrainname(String strainname) {
		this.strainname = strainname;
	}
	/**
	 * The pitem accessors below each read or write a single field, with no validation or side
	 * effects. None of them affects the parcel layout, which is fixed in writeToParcel and the
	 * Parcel constructor.
	 */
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
	public String getPitem012() {
		return pitem012;
	}
	public void setPitem012(String pitem012) {
		this.pitem012 = pitem012;
	}
	public String getPitem013() {
		return pitem013;
	}
	public void setPitem013(String pitem013) {
		this.pitem013 = pitem013;
	}
	public String getPitem014() {
		return pitem014;
	}
	public void setPitem014(String pitem014) {
		this.pitem014 = pitem014;
	}
	public String getPitem015() {
		return pitem015;
	}
	public void setPitem015(String pitem015) {
		this.pitem015 = pitem015;
	}
	public String getPitem016() {
		return pitem016;
	}
	public void setPitem016(String pitem016) {
		this.pitem016 = pitem016;
	}
	public String getPitem017() {
		return pitem017;
	}
	public void setPitem017(String pitem017) {
		this.pitem017 = pitem017;
	}
	public String getPitem018() {
		return pitem018;
	}
	public void setPitem018(String pitem018) {
		this.pitem018 = pitem018;
	}
	public String getPitem019() {
		return pitem019;
	}
	public void setPitem019(String pitem019) {
		this.pitem019 = pitem019;
	}
	public String getPitem020() {
		return pitem020;
	}
	public void setPitem020(String pitem020) {
		this.pitem020 = pitem020;
	}
	public String getPitem021() {
		return pitem021;
	}
	public void setPitem021(String pitem021) {
		this.pitem021 = pitem021;
	}
	public String getPitem022() {
		return pitem022;
	}
	public void setPitem022(String pitem022) {
		this.pitem022 = pitem022;
	}
	public String getPitem023() {
		return pitem023;
	}
	public void setPitem023(String pitem023) {
		this.pitem023 = pitem023;
	}
	public String getPitem024() {
		return pitem024;
	}
	public void setPitem024(String pitem024) {
		this.pitem024 = pitem024;
	}
	public String getPitem025() {
		return pitem025;
	}
	public void setPitem025(String pitem025) {
		this.pitem025 = pitem025;
	}
	public String getPitem026() {
		return pitem026;
	}
	public void setPitem026(String pitem026) {
		this.pitem026 = pitem026;
	}
	public String getPitem027() {
		return pitem027;
	}
	public void setPitem027(String pitem027) {
		this.pitem027 = pitem027;
	}
	public String getPitem028() {
		return pitem028;
	}
	public void setPitem028(String pitem028) {
		this.pitem028 = pitem028;
	}
	public String getPitem029() {
		return pitem029;
	}
	public void setPitem029(String pitem029) {
		this.pitem029 = pitem029;
	}
	public String getPitem030() {
		return pitem030;
	}
	public void setPitem030(String pitem030) {
		this.pitem030 = pitem030;
	}
	public String getPitem031() {
		return pitem031;
	}
	public void setPitem031(String pitem031) {
		this.pitem031 = pitem031;
	}
	public String getPitem032() {
		return pitem032;
	}
	public void setPitem032(String pitem032) {
		this.pitem032 = pitem032;
	}
	public String getPitem033() {
		return pitem033;
	}
	public void setPitem033(String pitem033) {
		this.pitem033 = pitem033;
	}
	public String getPitem034() {
		return pitem034;
	}
	public void setPitem034(String pitem034) {
		this.pitem034 = pitem034;
	}
	public String getPitem035() {
		return pitem035;
	}
	public void setPitem035(String pitem035) {
		this.pitem035 = pitem035;
	}
	public String getPitem036() {
		return pitem036;
	}
	public void setPitem036(String pitem036) {
		this.pitem036 = pitem036;
	}
	public String getPitem037() {
		return pitem037;
	}
	public void setPitem037(String pitem037) {
		this.pitem037 = pitem037;
	}
	public String getPitem038() {
		return pitem038;
	}
	public void setPitem038(String pitem038) {
		this.pitem038 = pitem038;
	}
	public String getPitem039() {
		return pitem039;
	}
	public void setPitem039(String pitem039) {
		this.pitem039 = pitem039;
	}
	public String getPitem040() {
		return pitem040;
	}
	public void setPitem040(String pitem040) {
		this.pitem040 = pitem040;
	}
	public String getPitem041() {
		return pitem041;
	}
	public void setPitem041(String pitem041) {
		this.pitem041 = pitem041;
	}
	public String getPitem042() {
		return pitem042;
	}
	public void setPitem042(String pitem042) {
		this.pitem042 = pitem042;
	}
	public String getPitem043() {
		return pitem043;
	}
	public void setPitem043(String pitem043) {
		this.pitem043 = pitem043;
	}
	public String getPitem044() {
		return pitem044;
	}
	public void setPitem044(String pitem044) {
		this.pitem044 = pitem044;
	}
	public String getPitem045() {
		return pitem045;
	}
	public void setPitem045(String pitem045) {
		this.pitem045 = pitem045;
	}
	public String getPitem046() {
		return pitem046;
	}
	public void setPitem046(String pitem046) {
		this.pitem046 = pitem046;
	}
	public String getPitem047() {
		return pitem047;
	}
	public void setPitem047(String pitem047) {
		this.pitem047 = pitem047;
	}
	public String getPitem048() {
		return pitem048;
	}
	public void setPitem048(String pitem048) {
		this.pitem048 = pitem048;
	}
	public String getPitem049() {
		return pitem049;
	}
	public void setPitem049(String pitem049) {
		this.pitem049 = pitem049;
	}
	public String getPitem050() {
		return pitem050;
	}
	public void setPitem050(String pitem050) {
		this.pitem050 = pitem050;
	}
	public String getPitem051() {
		return pitem051;
	}
	public void setPitem051(String pitem051) {
		this.pitem051 = pitem051;
	}
	public String getPitem052() {
		return pitem052;
	}
	public void setPitem052(String pitem052) {
		this.pitem052 = pitem052;
	}
	public String getPitem053() {
		return pitem053;
	}
	public void setPitem053(String pitem053) {
		this.pitem053 = pitem053;
	}
	public String getPitem054() {
		return pitem054;
	}
	public void setPitem054(String pitem054) {
		this.pitem054 = pitem054;
	}
	public String getPitem055() {
		return pitem055;
	}
	public void setPitem055(String pitem055) {
		this.pitem055 = pitem055;
	}
	public String getPitem056() {
		return pitem056;
	}
	public void setPitem056(String pitem056) {
		this.pitem056 = pitem056;
	}
	public String getPitem057() {
		return pitem057;
	}
	public void setPitem057(String pitem057) {
		this.pitem057 = pitem057;
	}
	public String getPitem058() {
		return pitem058;
	}
	public void setPitem058(String pitem058) {
		this.pitem058 = pitem058;
	}
	public String getPitem059() {
		return pitem059;
	}
	public void setPitem059(String pitem059) {
		this.pitem059 = pitem059;
	}
	public String getPitem060() {
		return pitem060;
	}
	public void setPitem060(String pitem060) {
		this.pitem060 = pitem060;
	}
	public String getPitem061() {
		return pitem061;
	}
	public void setPitem061(String pitem061) {
		this.pitem061 = pitem061;
	}
	public String getPitem062() {
		return pitem062;
	}
	public void setPitem062(String pitem062) {
		this.pitem062 = pitem062;
	}
	public String getPitem063() {
		return pitem063;
	}
	public void setPitem063(String pitem063) {
		this.pitem063 = pitem063;
	}
	public String getPitem064() {
		return pitem064;
	}
	public void setPitem064(String pitem064) {
		this.pitem064 = pitem064;
	}
	public String getPitem065() {
		return pitem065;
	}
	public void setPitem065(String pitem065) {
		this.pitem065 = pitem065;
	}
	public String getPitem066() {
		return pitem066;
	}
	public void setPitem066(String pitem066) {
		this.pitem066 = pitem066;
	}
	public String getPitem067() {
		return pitem067;
	}
	public void setPitem067(String pitem067) {
		this.pitem067 = pitem067;
	}
	public String getPitem068() {
		return pitem068;
	}
	public void setPitem068(String pitem068) {
		this.pitem068 = pitem068;
	}
	public String getPitem069() {
		return pitem069;
	}
	public void setPitem069(String pitem069) {
		this.pitem069 = pitem069;
	}
	public String getPitem070() {
		return pitem070;
	}
	public void setPitem070(String pitem070) {
		this.pitem070 = pitem070;
	}
	public String getPitem071() {
		return pitem071;
	}
	public void setPitem071(String pitem071) {
		this.pitem071 = pitem071;
	}
	public String getPitem072() {
		return pitem072;
	}
	public void setPitem072(String pitem072) {
		this.pitem072 = pitem072;
	}
	public String getPitem073() {
		return pitem073;
	}
	public void setPitem073(String pitem073) {
		this.pitem073 = pitem073;
	}
	public String getPitem074() {
		return pitem074;
	}
	public void setPitem074(String pitem074) {
		this.pitem074 = pitem074;
	}
	public String getPitem075() {
		return pitem075;
	}
	public void setPitem075(String pitem075) {
		this.pitem075 = pitem075;
	}
	public String getPitem076() {
		return pitem076;
	}
	public void setPitem076(String pitem076) {
		this.pitem076 = pitem076;
	}
	public String getPitem077() {
		return pitem077;
	}
	public void setPitem077(String pitem077) {
		this.pitem077 = pitem077;
	}
	public String getPitem078() {
		return pitem078;
	}
	public void setPitem078(String pitem078) {
		this.pitem078 = pitem078;
	}
	public String getPitem079() {
		return pitem079;
	}
	public void setPitem079(String pitem079) {
		this.pitem079 = pitem079;
	}
	public String getPitem080() {
		return pitem080;
	}
	public void setPitem080(String pitem080) {
		this.pitem080 = pitem080;
	}
	public String getPitem081() {
		return pitem081;
	}
	public void setPitem081(String pitem081) {
		this.pitem081 = pitem081;
	}
	public String getPitem082() {
		return pitem082;
	}
	public void setPitem082(String pitem082) {
		this.pitem082 = pitem082;
	}
	public String getPitem083() {
		return pitem083;
	}
	public void setPitem083(String pitem083) {
		this.pitem083 = pitem083;
	}
	public String getPitem084() {
		return pitem084;
	}
	public void setPitem084(String pitem084) {
		this.pitem084 = pitem084;
	}
	public String getPitem085() {
		return pitem085;
	}
	public void setPitem085(String pitem085) {
		this.pitem085 = pitem085;
	}
	public String getPitem086() {
		return pitem086;
	}
	public void setPitem086(String pitem086) {
		this.pitem086 = pitem086;
	}
	public String getPitem087() {
		return pitem087;
	}
	public void setPitem087(String pitem087) {
		this.pitem087 = pitem087;
	}
	public String getPitem088() {
		return pitem088;
	}
	public void setPitem088(String pitem088) {
		this.pitem088 = pitem088;
	}
	public String getPitem089() {
		return pitem089;
	}
	public void setPitem089(String pitem089) {
		this.pitem089 = pitem089;
	}
	public String getPitem090() {
		return pitem090;
	}
	public void setPitem090(String pitem090) {
		this.pitem090 = pitem090;
	}
	public String getPitem091() {
		return pitem091;
	}
	public void setPitem091(String pitem091) {
		this.pitem091 = pitem091;
	}
	public String getPitem092() {
		return pitem092;
	}
	public void setPitem092(String pitem092) {
		this.pitem092 = pitem092;
	}
	public String getPitem093() {
		return pitem093;
	}
	public void setPitem093(String pitem093) {
		this.pitem093 = pitem093;
	}
	public String getPitem094() {
		return pitem094;
	}
	public void setPitem094(String pitem094) {
		this.pitem094 = pitem094;
	}
	public String getPitem095() {
		return pitem095;
	}
	public void setPitem095(String pitem095) {
		this.pitem095 = pitem095;
	}
	public String getPitem096() {
		return pitem096;
	}
	public void setPitem096(String pitem096) {
		this.pitem096 = pitem096;
	}
	public String getPitem097() {
		return pitem097;
	}
	public void setPitem097(String pitem097) {
		this.pitem097 = pitem097;
	}
	public String getPitem098() {
		return pitem098;
	}
	public void setPitem098(String pitem098) {
		this.pitem098 = pitem098;
	}
	public String getPitem099() {
		return pitem099;
	}
	public void setPitem099(String pitem099) {
		this.pitem099 = pitem099;
	}
	public String getPitem100() {
		return pitem100;
	}
	public void setPitem100(String pitem100) {
		this.pitem100 = pitem100;
	}
	public String getPitem101() {
		return pitem101;
	}
	public void setPitem101(String pitem101) {
		this.pitem101 = pitem101;
	}
	public String getPitem102() {
		return pitem102;
	}
	public void setPitem102(String pitem102) {
		this.pitem102 = pitem102;
	}
	public String getPitem103() {
		return pitem103;
	}
	public void setPitem103(String pitem103) {
		this.pitem103 = pitem103;
	}
	public String getPitem104() {
		return pitem104;
	}
	public void setPitem104(String pitem104) {
		this.pitem104 = pitem104;
	}
	public String getPitem105() {
		return pitem105;
	}
	public void setPitem105(String pitem105) {
		this.pitem105 = pitem105;
	}
	public String getPitem106() {
		return pitem106;
	}
	public void setPitem106(String pitem106) {
		this.pitem106 = pitem106;
	}
	public String getPitem107() {
		return pitem107;
	}
	public void setPitem107(String pitem107) {
		this.pitem107 = pitem107;
	}
	public String getPitem108() {
		return pitem108;
	}
	public void setPitem108(String pitem108) {
		this.pitem108 = pitem108;
	}
	public String getPitem109() {
		return pitem109;
	}
	public void setPitem109(String pitem109) {
		this.pitem109 = pitem109;
	}
	public String getPitem110() {
		return pitem110;
	}
	public void setPitem110(String pitem110) {
		this.pitem110 = pitem110;
	}
	public String getPitem111() {
		return pitem111;
	}
	public void setPitem111(String pitem111) {
		this.pitem111 = pitem111;
	}
	public String getPitem112() {
		return pitem112;
	}
	public void setPitem112(String pitem112) {
		this.pitem112 = pitem112;
	}
	public String getPitem113() {
		return pitem113;
	}
	public void setPitem113(String pitem113) {
		this.pitem113 = pitem113;
	}
	public String getPitem114() {
		return pitem114;
	}
	public void setPitem114(String pitem114) {
		this.pitem114 = pitem114;
	}
	public String getPitem115() {
		return pitem115;
	}
	public void setPitem115(String pitem115) {
		this.pitem115 = pitem115;
	}
	public String getPitem116() {
		return pitem116;
	}
	public void setPitem116(String pitem116) {
		this.pitem116 = pitem116;
	}
	public String getPitem117() {
		return pitem117;
	}
	public void setPitem117(String pitem117) {
		this.pitem117 = pitem117;
	}
	public String getPitem118() {
		return pitem118;
	}
	public void setPitem118(String pitem118) {
		this.pitem118 = pitem118;
	}
	public String getPitem119() {
		return pitem119;
	}
	public void setPitem119(String pitem119) {
		this.pitem119 = pitem119;
	}
	public String getPitem120() {
		return pitem120;
	}
	public void setPitem120(String pitem120) {
		this.pitem120 = pitem120;
	}
	/**
	 * The twelve sitem getters and setters follow the same pattern. A value set through them is
	 * among the last strings writeToParcel writes.
	 */
	public String getSitem001() {
		return sitem001;
	}
	public void setSitem001(String sitem001) {
		this.sitem001 = sitem001;
	}
	public String getSitem002() {
		return sitem002;
	}
	public void setSitem002(String sitem002) {
		this.sitem002 = sitem002;
	}
	public String getSitem003() {
		return sitem003;
	}
	public void setSitem003(String sitem003) {
		this.sitem003 = sitem003;
	}
	public String getSitem004() {
		return sitem004;
	}
	public void setSitem004(String sitem004) {
		this.sitem004 = sitem004;
	}
	public String getSitem005() {
		return sitem005;
	}
	public void setSitem005(String sitem005) {
		this.sitem005 = sitem005;
	}
	public String getSitem006() {
		return sitem006;
	}
	public void setSitem006(String sitem006) {
		this.sitem006 = sitem006;
	}
	public String getSitem007() {
		return sitem007;
	}
	public void setSitem007(String sitem007) {
		this.sitem007 = sitem007;
	}
	public String getSitem008() {
		return sitem008;
	}
	public void setSitem008(String sitem008) {
		this.sitem008 = sitem008;
	}
	public String getSitem009() {
		return sitem009;
	}
	public void setSitem009(String sitem009) {
		this.sitem009 = sitem009;
	}
	public String getSitem010() {
		return sitem010;
	}
	public void setSitem010(String sitem010) {
		this.sitem010 = sitem010;
	}
	public String getSitem011() {
		return sitem011;
	}
	public void setSitem011(String sitem011) {
		this.sitem011 = sitem011;
	}
	public String getSitem012() {
		return sitem012;
	}
	public void setSitem012(String sitem012) {
		this.sitem012 = sitem012;
	}

	/**
	 * Returns 0 because no field is a file descriptor. The CONTENTS_FILE_DESCRIPTOR bit is needed
	 * only when a parcelled value holds one.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the serialized format and must equal the read order in
	 * ContractInfo(Parcel). flags is unused, because no nested Parcelable here depends on
	 * PARCELABLE_WRITE_RETURN_VALUE. cstatus is written after checkdstatus.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the element count first, or -1 for a null list, then each ContractFoodY through
		// its own parcel code. The list is read at this moment, so changes made to it afterwards
		// are not in the parcel.
		dest.writeTypedList(feedPriceList);
		// Each writeInt takes 4 bytes and each writeLong 8, so the six ints and three longs after
		// the list form a fixed 6×4 + 3×8 = 48-byte section. The strings that follow vary in
		// length.
		dest.writeInt(recordID);
		dest.writeInt(contractID4App);
		dest.writeInt(userID4App);
		dest.writeInt(feederID4App);
		dest.writeInt(amount);
		dest.writeInt(syncStatus);
		dest.writeLong(awardDate);
		dest.writeLong(exppickdate);
		dest.writeLong(createdAt);
		// From newRecord on, everything goes through writeString, which also accepts null and
		// marks it so that readString gives back null.
		dest.writeString(newRecord);
		dest.writeString(id);
		dest.writeString(animal);
		dest.writeString(policyName);
		dest.writeString(policyid);
		dest.writeString(brandid);
		dest.writeString(varietyid);
		dest.writeString(batchCode);
		dest.writeString(farmerid);
		dest.writeString(farmerName);
		dest.writeString(userid);
		dest.writeString(userName);
		dest.writeString(dstatus);
		dest.writeString(checkdstatus);
		dest.writeString(cstatus);
		// delFlag is written as text, not as an int, so the read side must use readString for it
		// as well.
		dest.writeString(delFlag);
		dest.writeString(priceFrom);
		dest.writeString(seedlingprice);
		dest.writeString(weight);
		dest.writeString(floatceiling);
		dest.writeString(floatlower);
		dest.writeString(standardid);
		dest.writeString(standardname);
		dest.writeString(remark);
		// The customer fields and contractcategory follow remark here. The constructor mirrors
		// this order, not the field declaration order.
		dest.writeString(customerid);
		dest.writeString(customername);
		dest.writeString(contractcategory);
		// For a record with strainid "A" and strainname "B", this writes "B" and then "A", and the
		// constructor's first strain read assigns "B" back to strainname.
		dest.writeString(strainname);
		dest.writeString(strainid);
		// The 120 pitem strings are written in numeric order. Each one writes an entry even when
		// it is "", so an untouched record still writes all 161 strings.
		dest.writeString(pitem001);
		dest.writeString(pitem002);
		dest.writeString(pitem003);
		dest.writeString(pitem004);
		dest.writeString(pitem005);
		dest.writeString(pitem006);
		dest.writeString(pitem007);
		dest.writeString(pitem008);
		dest.writeString(pitem009);
		dest.writeString(pitem010);
		dest.writeString(pitem011);
		dest.writeString(pitem012);
		dest.writeString(pitem013);
		dest.writeString(pitem014);
		dest.writeString(pitem015);
		dest.writeString(pitem016);
		dest.writeString(pitem017);
		dest.writeString(pitem018);
		dest.writeString(pitem019);
		dest.writeString(pitem020);
		dest.writeString(pitem021);
		dest.writeString(pitem022);
		dest.writeString(pitem023);
		dest.writeString(pitem024);
		dest.writeString(pitem025);
		dest.writeString(pitem026);
		dest.writeString(pitem027);
		dest.writeString(pitem028);
		dest.writeString(pitem029);
		dest.writeString(pitem030);
		dest.writeString(pitem031);
		dest.writeString(pitem032);
		dest.writeString(pitem033);
		dest.writeString(pitem034);
		dest.writeString(pitem035);
		dest.writeString(pitem036);
		dest.writeString(pitem037);
		dest.writeString(pitem038);
		dest.writeString(pitem039);
		dest.writeString(pitem040);
		dest.writeString(pitem041);
		dest.writeString(pitem042);
		dest.writeString(pitem043);
		dest.writeString(pitem044);
		dest.writeString(pitem045);
		dest.writeString(pitem046);
		dest.writeString(pitem047);
		dest.writeString(pitem048);
		dest.writeString(pitem049);
		dest.writeString(pitem050);
		dest.writeString(pitem051);
		dest.writeString(pitem052);
		dest.writeString(pitem053);
		dest.writeString(pitem054);
		dest.writeString(pitem055);
		dest.writeString(pitem056);
		dest.writeString(pitem057);
		dest.writeString(pitem058);
		dest.writeString(pitem059);
		dest.writeString(pitem060);
		dest.writeString(pitem061);
		dest.writeString(pitem062);
		dest.writeString(pitem063);
		dest.writeString(pitem064);
		dest.writeString(pitem065);
		dest.writeString(pitem066);
		dest.writeString(pitem067);
		dest.writeString(pitem068);
		dest.writeString(pitem069);
		dest.writeString(pitem070);
		dest.writeString(pitem071);
		dest.writeString(pitem072);
		dest.writeString(pitem073);
		dest.writeString(pitem074);
		dest.writeString(pitem075);
		dest.writeString(pitem076);
		dest.writeString(pitem077);
		dest.writeString(pitem078);
		dest.writeString(pitem079);
		dest.writeString(pitem080);
		dest.writeString(pitem081);
		dest.writeString(pitem082);
		dest.writeString(pitem083);
		dest.writeString(pitem084);
		dest.writeString(pitem085);
		dest.writeString(pitem086);
		dest.writeString(pitem087);
		dest.writeString(pitem088);
		dest.writeString(pitem089);
		dest.writeString(pitem090);
		dest.writeString(pitem091);
		dest.writeString(pitem092);
		dest.writeString(pitem093);
		dest.writeString(pitem094);
		dest.writeString(pitem095);
		dest.writeString(pitem096);
		dest.writeString(pitem097);
		dest.writeString(pitem098);
		dest.writeString(pitem099);
		dest.writeString(pitem100);
		dest.writeString(pitem101);
		dest.writeString(pitem102);
		dest.writeString(pitem103);
		dest.writeString(pitem104);
		dest.writeString(pitem105);
		dest.writeString(pitem106);
		dest.writeString(pitem107);
		dest.writeString(pitem108);
		dest.writeString(pitem109);
		dest.writeString(pitem110);
		dest.writeString(pitem111);
		dest.writeString(pitem112);
		dest.writeString(pitem113);
		dest.writeString(pitem114);
		dest.writeString(pitem115);
		dest.writeString(pitem116);
		dest.writeString(pitem117);
		dest.writeString(pitem118);
		dest.writeString(pitem119);
		dest.writeString(pitem120);
		// The sitem block closes the format. A new value must be appended after sitem012 here and
		// after the matching read in the constructor, so that every earlier position stays
		// unchanged.
		dest.writeString(sitem001);
		dest.writeString(sitem002);
		dest.writeString(sitem003);
		dest.writeString(sitem004);
		dest.writeString(sitem005);
		dest.writeString(sitem006);
		dest.writeString(sitem007);
		dest.writeString(sitem008);
		dest.writeString(sitem009);
		dest.writeString(sitem010);
		dest.writeString(sitem011);
		dest.writeString(sitem012);
	}
	
}
