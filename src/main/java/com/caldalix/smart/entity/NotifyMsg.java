/*
 * Ties a push type and its receive time to a notification id. The constructor sets all three, and
 * the setters can change them afterwards. toString prints every field.
 */
package com.caldalix.smart.entity;

public class NotifyMsg {

    private String pushType;
    /**
     * Stored as a plain long; its unit and clock depend on whoever builds the object.
     */
    private long pushTime;
    private int notifyId;

    public NotifyMsg(String pushType, long pushTime, int notifyId) {
        this.pushType = pushType;
        this.pushTime = pushTime;
        this.notifyId = notifyId;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getPushType() {
        return pushType;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    @Override
    public String toString() {
        return "NotifyMsg{" +
                "pushType='" + pushType + '\'' +
                ", pushTime=" + pushTime +
                ", notifyId=" + notifyId +
                '}';
    }
}
