/*
 * Plain holder linking a photo to a stock-sales record for a given local user, with its own row
 * id. It refers to the stock-sales record twice: by the int local id visitStockID4App, which
 * starts at -1, and by the string web id visitStockID4Web, which starts empty. The photo is
 * identified by its long local id, which also starts at -1.
 */
package com.valbelio.zhogmanager.entity;

/**
 * 照片与库存销售记录关系表
 */
public class PictureYVisitStock {

    /** 
     * 记录ID，APP
     */
    private int recordID = -1;
    
    /** 
     * 记录所属用户，APP
     */
    private int userID4App = -1;
            
    /** 
     * 库存销售记录，APP
     */
    private int visitStockID4App = -1;
            
    /** 
     * 照片ID，APP
     */
    private long pictureID4App = -1;


    // 库存销售记录ID，WEB
    private String visitStockID4Web = "";

    /**
     * The web id is stored separately from visitStockID4App; setting one leaves the other
     * unchanged.
     */
    public String getVisitStockID4Web() {
        return visitStockID4Web;
    }

    public void setVisitStockID4Web(String visitStockID4Web) {
        this.visitStockID4Web = visitStockID4Web;
    }

    public int getVisitStockID4App() {
        return visitStockID4App;
    }

    public void setVisitStockID4App(int visitStockID4App) {
        this.visitStockID4App = visitStockID4App;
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

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }
}
