/*
 * Holds one record as six strings: user code, phone, remark name, device code, type and open time.
 */
package com.caldalix.smart.entity;

public class Record {

    private String userCode, userPhone, remarkName, deviceCode, type, openTime;

    /**
     * All six fields start as empty strings, so the getters return empty text rather than null
     * until a setter runs; the setters accept null and store it as given.
     */
    public Record() {

        this.userCode   = "";
        this.userPhone  = "";
        this.remarkName = "";
        this.deviceCode = "";
        this.type       = "";
        this.openTime   = "";
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getType() {
        return type;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
