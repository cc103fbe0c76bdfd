/*
 * Mutable holder for number and tvnumber as two independent strings; nothing ties one to the
 * other.
 */
package com.telrorix.prolevel.model;

public class NumberViewModel {
    String number;
    String tvnumber;

    public String getTvnumber() {
        return tvnumber;
    }

    public void setTvnumber(String tvnumber) {
        this.tvnumber = tvnumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
