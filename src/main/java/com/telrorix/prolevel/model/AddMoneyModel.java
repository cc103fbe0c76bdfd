/*
 * Holds one add-money row as five strings, each with a getter and a setter; setters store the
 * value unchecked, null included. The fields are package-private, so code in this package can also
 * reach them directly.
 */
package com.telrorix.prolevel.model;

/**
 * One add-money record. All values are strings, stored as given.
 */
public class AddMoneyModel {
    String AccountNo;
    String Amount;
    String Remarks;
    String TStatus;
    String AcceptedDate;

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTStatus() {
        return TStatus;
    }

    public void setTStatus(String tStatus) {
        TStatus = tStatus;
    }

    public String getAcceptedDate() {
        return AcceptedDate;
    }

    public void setAcceptedDate(String acceptedDate) {
        AcceptedDate = acceptedDate;
    }
}
