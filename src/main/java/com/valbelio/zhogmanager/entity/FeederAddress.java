/*
 * Links a feeder to an address through four app-side int ids. Each id starts at -1 until a setter
 * assigns it, and the class holds no other data and performs no checks.
 */
package com.valbelio.zhogmanager.entity;

public class FeederAddress {

    /**
     * -1 is the unassigned value for all four ids; the setters accept any int, negatives included.
     */
    private int recordID = -1;
    private int userID4App = -1;
    private int feederID4App = -1;
    private int addressID4App = -1;

    public int getFeederID4App() {
        return feederID4App;
    }

    public void setFeederID4App(int feederID4App) {
        this.feederID4App = feederID4App;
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
