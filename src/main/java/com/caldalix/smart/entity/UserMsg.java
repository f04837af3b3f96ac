/*
 * Holds one entry for a multi-type list adapter. getItemType, from the library's MultiItemEntity,
 * tells the adapter which row layout to use for the entry. The string fields carry the message's
 * type, code, reply, time and text. MsgParam groups the named values a message template is filled
 * with. Every field is a plain mutable property with no validation.
 */
package com.caldalix.smart.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One entry of the message list. itemType picks the row layout (view-only or with reply buttons);
 * msgParam holds the values the message templates are filled with.
 */
public class UserMsg implements MultiItemEntity {

    /**
     * itemType defaults to 0 until setItemType is called. Its value has to equal a view type the
     * list adapter was given a layout for.
     */
    private int itemType;
    private String msgType, msgCode, msgResp, msgTime, message;
    /**
     * msgParam stays null until set, so code that fills a template from it must handle a message
     * that has no parameters.
     */
    private MsgParam msgParam;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgResp() {
        return msgResp;
    }

    public void setMsgResp(String msgResp) {
        this.msgResp = msgResp;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MsgParam getMsgParam() {
        return msgParam;
    }

    public void setMsgParam(MsgParam msgParam) {
        this.msgParam = msgParam;
    }

    /**
     * MsgParam has a name and code pair for the kiti device and another for the mbox device, plus
     * a general deviceName, deviceType and deviceCode, and user and time values. A message fills
     * only the fields its template uses; the rest stay null.
     */
    public static class MsgParam {

        private String userName, deviceName, openTime, loginTime, kitiCode, kitiName, mboxCode, mboxName, deviceType, deviceCode;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getKitiCode() {
            return kitiCode;
        }

        public void setKitiCode(String kitiCode) {
            this.kitiCode = kitiCode;
        }

        public String getKitiName() {
            return kitiName;
        }

        public void setKitiName(String kitiName) {
            this.kitiName = kitiName;
        }

        public String getMboxCode() {
            return mboxCode;
        }

        public void setMboxCode(String mboxCode) {
            this.mboxCode = mboxCode;
        }

        public String getMboxName() {
            return mboxName;
        }

        public void setMboxName(String mboxName) {
            this.mboxName = mboxName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }
}
