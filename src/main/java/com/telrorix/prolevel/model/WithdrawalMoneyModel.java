/*
 * Carries one withdrawal request as strings: UserId, PaymentModeId, AccountNo, Amount, TStatus and
 * Remarks, plus IFSCCode, AcName and BankName. Each field has a plain getter and setter with no
 * validation. Numeric values such as Amount stay as text, and any field left unset is null.
 */
package com.telrorix.prolevel.model;

public class WithdrawalMoneyModel {
    String UserId;
    String PaymentModeId;
    String AccountNo;
    String Amount;
    String TStatus;
    String Remarks;

    /**
     * IFSCCode, AcName and BankName are set independently of AccountNo; nothing here requires them
     * to be filled together.
     */
    String IFSCCode;
    String AcName;
    String BankName;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPaymentModeId() {
        return PaymentModeId;
    }

    public void setPaymentModeId(String paymentModeId) {
        PaymentModeId = paymentModeId;
    }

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

    public String getTStatus() {
        return TStatus;
    }

    public void setTStatus(String TStatus) {
        this.TStatus = TStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public String getAcName() {
        return AcName;
    }

    public void setAcName(String acName) {
        AcName = acName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }
}
