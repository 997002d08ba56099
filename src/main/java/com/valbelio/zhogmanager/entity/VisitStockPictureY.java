/*
 * Links one picture to a stock record, holding the local picture key plus the record's key in two
 * forms: an int id on the app side and a text id on the web side.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 图片表
 */
@SuppressWarnings("serial")
public class VisitStockPictureY  {

	private int recordID = -1;//主键 应用内_id 通过sqlite自己生成
	private int userID4App = -1;//该条记录所属外键
	/**
	 * A long, unlike the int keys beside it, and -1 until set.
	 */
	private long pictureID4App = -1;//用于查询图片信息
	private int visitStockID4App = -1;//所属饲料表ID 外键
	/**
	 * Starts as empty text while visitStockID4App starts at -1; the two are set independently, so
	 * a row may carry either key, both or neither.
	 */
	private String visitStockID4Web = "";//所属饲料表ID 外键


	public String getVisitStockID4Web() {
		return visitStockID4Web;
	}

	public void setVisitStockID4Web(String visitStockID4Web) {
		this.visitStockID4Web = visitStockID4Web;
	}

	public long getPictureID4App() {
		return pictureID4App;
	}
	public void setPictureID4App(long pictureID4App) {
		this.pictureID4App = pictureID4App;
	}
	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	public int getVisitStockID4App() {
		return visitStockID4App;
	}
	public void setVisitStockID4App(int visitStockID4App) {
		this.visitStockID4App = visitStockID4App;
	}
	public int getUserID4App() {
		return userID4App;
	}
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
}
