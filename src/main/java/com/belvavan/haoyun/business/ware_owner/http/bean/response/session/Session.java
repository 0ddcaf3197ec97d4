/*
 * Carries one session entry from a server response: the new leave-words text, the last timestamp
 * kept as a string, and nested SessionDriver and SessionSupply objects. Each field has a plain
 * getter and setter with no checks, so any field may stay null.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.session;

public class Session {
    private String newLeaveWords;
    private String lastTimeStamp;

    public String getNewLeaveWords() {
        return newLeaveWords;
    }

    public void setNewLeaveWords(String newLeaveWords) {
        this.newLeaveWords = newLeaveWords;
    }

    public String getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(String lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public SessionDriver getDriver() {
        return driver;
    }

    public void setDriver(SessionDriver driver) {
        this.driver = driver;
    }

    public SessionSupply getSupply() {
        return supply;
    }

    public void setSupply(SessionSupply supply) {
        this.supply = supply;
    }

    /**
     * Declared after the accessors. Field order does not change behavior, and both fields stay
     * null until set.
     */
    private SessionDriver driver;
    private SessionSupply supply;

    @Override
    public String toString() {
        // Null fields print as the text null, and the nested parts print through their own
        // toString.
        return "Session [newLeaveWords=" + newLeaveWords
                + ", lastTimeStamp=" + lastTimeStamp + ", driver=" + driver
                + ", supply=" + supply + "]";
    }
}
