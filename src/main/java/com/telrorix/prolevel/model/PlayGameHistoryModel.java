/*
 * Holds one past game entry as strings: Amount, Sno, Stype, GameName and SerialNo. All five are
 * plain settable fields with no checks.
 */
package com.telrorix.prolevel.model;

public class PlayGameHistoryModel {
    String Amount;
    String Sno;
    String Stype;
    String GameName;

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    /**
     * SerialNo is a separate field from Sno; setting one leaves the other unchanged.
     */
    String SerialNo;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getSno() {
        return Sno;
    }

    public void setSno(String sno) {
        Sno = sno;
    }

    public String getStype() {
        return Stype;
    }

    public void setStype(String stype) {
        Stype = stype;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }
}
