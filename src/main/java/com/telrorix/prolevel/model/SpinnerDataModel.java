/*
 * Stores UserID, BatTime, Amount and STime as plain strings, each read and written through its own
 * getter and setter with no validation or conversion.
 */
package com.telrorix.prolevel.model;

public class SpinnerDataModel {
    String UserID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getBatTime() {
        return BatTime;
    }

    public void setBatTime(String batTime) {
        BatTime = batTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * BatTime and Amount are declared below the accessors that use them; the order has no effect.
     */
    String BatTime;
    String Amount;

    public String getSTime() {
        return STime;
    }

    public void setSTime(String STime) {
        this.STime = STime;
    }

    String STime;
}
