/*
 * Links one photo, by pictureID4App, to a local record and to a weight entry named by the string
 * weightID, together with a user ID and int sort and type values.
 */
package com.valbelio.zhogmanager.entity;

//重量和图片相关联
public class CropWeightPicture {
    /**
     * The picture ID is a long while the record and user IDs are ints; all three start at -1 until
     * they are set.
     */
    private long pictureID4App = -1L; //照片ID
    private int recordID = -1;//本地记录ID
    private int userID4App = -1;
    /**
     * sort starts at 1 and type at 0; the setters accept any int without checking.
     */
    private int sort = 1;
    private int type = 0;
    /**
     * Starts empty; the setter stores any string, including null.
     */
    private String weightID = "";

    //获取照片ID
    public long getPictureID4App() {
        return pictureID4App;
    }

    //赋值照片ID
    public void setPictureID4App(long pictureID4App) {
        this.pictureID4App = pictureID4App;
    }

    //获取本地记录ID
    public int getRecordID() {
        return recordID;
    }

    //赋值本地记录ID
    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    //获取本地用户ID
    public int getUserID4App() {
        return userID4App;
    }

    //赋值本地用户ID
    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    //获取拍照分类
    public int getSort() {
        return sort;
    }

    //赋值拍照分类
    public void setSort(int sort) {
        this.sort = sort;
    }

    //获取类型
    public int getType() {
        return type;
    }

    //赋值类型
    public void setType(int type) {
        this.type = type;
    }

    //获取重量ID
    public String getWeightID() {
        return weightID;
    }

    //赋值重量ID
    public void setWeightID(String weightID) {
        this.weightID = weightID;
    }
}
