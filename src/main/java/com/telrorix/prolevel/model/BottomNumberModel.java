/*
 * Plain holder of two strings with getters and setters. Of the two, SpinnerNumberAdapter reads
 * only num, which it shows as each row's number.
 */
package com.telrorix.prolevel.model;

public class BottomNumberModel {
    String numbertv;
    String num;

    public String getNumbertv() {
        return numbertv;
    }

    public void setNumbertv(String numbertv) {
        this.numbertv = numbertv;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
