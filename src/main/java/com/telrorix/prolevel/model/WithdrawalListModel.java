/*
 * Holds one withdrawal row as six strings, each with a getter and a setter that store the value
 * unchecked, null included.
 */
package com.telrorix.prolevel.model;

/**
 * One withdrawal request as listed in the history. All values are strings.
 */
public class WithdrawalListModel {
    /**
     * The fields are package-private, so code in this package can read them without the getters.
     */
    String AccountNo;
    String Amount;
    String Status;
    String PaymentMode;
    String AutoDate;
    /**
     * Remarks stays null until setRemarks is called; no accessor substitutes an empty string.
     */
    String Remarks;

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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getAutoDate() {
        return AutoDate;
    }

    public void setAutoDate(String autoDate) {
        AutoDate = autoDate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
