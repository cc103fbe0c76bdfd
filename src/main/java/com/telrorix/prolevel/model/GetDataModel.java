/*
 * Holds one game row as eight strings, each with a getter and a setter that store values
 * unchecked. MainActivity's results board sets only GameName, Time and Result, so on those rows
 * the other five stay null.
 */
package com.telrorix.prolevel.model;

/**
 * One game: its name, times, result and status, all as strings.
 */
public class GetDataModel {
    String GameName;
    String Time;
    String Result;
    String FromTime;
    String ToTime;
    /**
     * ID is kept as a string, like every other field, so no numeric parsing happens here.
     */
    String ID;
    /**
     * Status and GameStatus are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    String Status;
    String GameStatus;

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getGameStatus() {
        return GameStatus;
    }

    public void setGameStatus(String gameStatus) {
        GameStatus = gameStatus;
    }
}
