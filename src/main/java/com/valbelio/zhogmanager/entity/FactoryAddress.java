/*
 * Links an app-side factory ID to an app-side address ID for one user, plus a record ID. All four
 * ints start at -1, so a link that was never filled in can be told apart from one assigned 0.
 */
package com.valbelio.zhogmanager.entity;

public class FactoryAddress {

    private int recordID=-1;
    private int userID4App=-1;
    private int factoryID4App=-1;
    private int addressID4App=-1;

    public int getFactoryID4App() {
        return factoryID4App;
    }

    public void setFactoryID4App(int factoryID4App) {
        this.factoryID4App = factoryID4App;
    }

    public int getAddressID4App() {
        return addressID4App;
    }

    public void setAddressID4App(int addressID4App) {
        this.addressID4App = addressID4App;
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
