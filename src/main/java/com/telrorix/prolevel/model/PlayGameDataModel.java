/*
 * Bundles UserID, GamePlayID, Amount and SNoType as strings for one game play, with a getter and
 * setter for each and no checks or conversion.
 */
package com.telrorix.prolevel.model;

public class PlayGameDataModel {
    String UserID;
    String GamePlayID;
    String Amount;
    String SNoType;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getGamePlayID() {
        return GamePlayID;
    }

    public void setGamePlayID(String gamePlayID) {
        GamePlayID = gamePlayID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getSNoType() {
        return SNoType;
    }

    public void setSNoType(String SNoType) {
        this.SNoType = SNoType;
    }
}
