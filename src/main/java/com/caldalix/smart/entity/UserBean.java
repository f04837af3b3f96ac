/*
 * Models a users reply shared by two endpoints: respCode, respMsg and a list of DataBean. DataBean
 * carries the fields of both endpoints' user shapes, so in any one entry some fields stay null,
 * for example userPhone in a lock user or phone in a mailbox user.
 */
package com.caldalix.smart.entity;

import java.util.List;

/**
 * Reply of user/getDeviceUser.do and mbox/users.do, read with Gson: field names are the JSON keys.
 * Lock users carry phone, mailbox users userPhone.
 */
public class UserBean {

    private String respCode;
    private String respMsg;
    private List<DataBean> data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * To show a phone number, a caller has to take whichever of phone and userPhone is
         * non-null, because which key is filled depends on the endpoint that answered.
         */
        private String phone;
        private String userPhone;
        private String deviceCode;
        private String userCode;
        private String userName;
        private String remarkName;
        private String type;
        private String isCare;
        private String status;
        private String createTime;

        public String getPhone() {
            return phone;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getType() {
            return type;
        }

        public String getIsCare() {
            return isCare;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

}
