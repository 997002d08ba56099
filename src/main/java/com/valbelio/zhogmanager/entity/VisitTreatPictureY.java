/*
 * Links one picture to a visit record through local keys only: visitID4App names the visit,
 * pictureID4App the picture and userID4App the user.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 兽医相关
 */
@SuppressWarnings("serial")
public class VisitTreatPictureY  {

	private int recordID = -1;
	private int userID4App = -1;
	private int visitID4App = -1;
	/**
	 * A long rather than an int, as in the stock picture class, and -1 until set, like the three
	 * int keys.
	 */
	private long pictureID4App = -1;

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
	public int getUserID4App() {
		return userID4App;
	}
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
	public int getVisitID4App() {
		return visitID4App;
	}
	public void setVisitID4App(int visitID4App) {
		this.visitID4App = visitID4App;
	}
}
