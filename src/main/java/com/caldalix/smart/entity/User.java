/*
 * Describes one user of a shared device as a mutable value object with no checks on any field. An
 * unset string field reads as null. An unset userType reads as 0, which lies outside the 1 to 3
 * range the class comment gives.
 */
package com.caldalix.smart.entity;

/**
 * One user of a shared device. userType is 1 (computer), 2 (pager) or 3 (mobile). Setters return
 * this, so a user is built in one chain.
 */
public class User {

    private int userType;
    /**
     * isCare and status are strings, not booleans or ints, matching the string fields UserBean and
     * UserAllBean read from the same kind of JSON.
     */
    private String phone, userCode, userName, remarkName, type, isCare, status, kitiCode, mboxCode, createTime;

    public int getUserType() {
        return userType;
    }

    /**
     * Returning this allows new User().setUserType(3).setPhone(p). Each setter writes one
     * independent field, so the order of the calls in a chain does not change the result.
     */
    public User setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public User setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public User setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public User setRemarkName(String remarkName) {
        this.remarkName = remarkName;
        return this;
    }

    public String getType() {
        return type;
    }

    public User setType(String type) {
        this.type = type;
        return this;
    }

    public String getIsCare() {
        return isCare;
    }

    public User setIsCare(String isCare) {
        this.isCare = isCare;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public User setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getKitiCode() {
        return kitiCode;
    }

    public User setKitiCode(String kitiCode) {
        this.kitiCode = kitiCode;
        return this;
    }

    public String getMboxCode() {
        return mboxCode;
    }

    public User setMboxCode(String mboxCode) {
        this.mboxCode = mboxCode;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }
}
