/*
 * Carries one passbook entry as strings: DateTime, Sno, Stype, AddStatus, Amount, GameName and
 * RejReason. Every field starts null and changes only through its setter. There is no parsing or
 * validation, so amounts and dates stay in whatever text form the setter received.
 */
package com.telrorix.prolevel.model;

public class PassbookModel {
    String DateTime;
    String Sno;
    String Stype;
    String AddStatus;

    public String getRejReason() {
        return RejReason;
    }

    public void setRejReason(String rejReason) {
        RejReason = rejReason;
    }

    /**
     * RejReason is declared after its own getter and setter; the declaration order has no effect.
     */
    String RejReason;
    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    String GameName;
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    String Amount;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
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

    public String getAddStatus() {
        return AddStatus;
    }

    public void setAddStatus(String addStatus) {
        AddStatus = addStatus;
    }
}
