/*
 * Serializable record of a notice: an id, an int type, a start flag, a number of remind days, a
 * store name and start and end times, held through plain getters and setters with no checks.
 */
package com.ralmetor.dpxg.model;

import java.io.Serializable;

public class Notice implements Serializable {
    private int id;
    private int type;
    private boolean start;
    /**
     * A plain int, so 0 both when never set and when set to zero.
     */
    private int remindDays;
    private String storeName;
    /**
     * Start and end are raw strings, neither parsed nor compared here.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public int getRemindDays() {
        return remindDays;
    }

    public void setRemindDays(int remindDays) {
        this.remindDays = remindDays;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
