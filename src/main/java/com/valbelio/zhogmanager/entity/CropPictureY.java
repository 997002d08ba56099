/*
 * Plain bean that links one picture to app-side user and crop record IDs, plus an int type code;
 * its accessors only read and write fields.
 */
package com.valbelio.zhogmanager.entity;

public class CropPictureY
{
	/**
	 * The three int IDs and the long pictureID4App start at -1, and type starts at 0, so a fresh
	 * instance keeps these values until the setters run.
	 */
	private int recordID = -1;  //就是_id
	private int userID4App = -1;
	private int cropID4App = -1;
	private long pictureID4App = -1;
	private int type = 0;  //0-视频   1-热显图片   2-薅鸭苗凭证   3-核销合格证  4-3D摆桌   5-3D模型图

	
    
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	
	
	public int getCropID4App() {
		return cropID4App;
	}
	public void setCropID4App(int cropID4App) {
		this.cropID4App = cropID4App;
	}
	public int getUserID4App() {
		return userID4App;
	}
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
  
    
}
