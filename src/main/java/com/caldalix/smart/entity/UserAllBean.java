/*
 * Models the combined users reply: an envelope of respCode, respMsg and one DataBean naming a
 * kitiCode and an mboxCode, with a separate user list for each. The two user shapes differ.
 * KitiUserBean has phone, userName, type, isCare and status. MboxUserBean has userPhone and
 * createTime instead. The classes only read what Gson wrote.
 */
package com.caldalix.smart.entity;

import java.util.List;

/**
 * Reply of device/users.do (users of a lock and a mailbox together), read with Gson: field names
 * are the JSON keys. Gson fills the lists as ArrayList, so entries can be removed.
 */
public class UserAllBean {

    private String respCode;
    private String respMsg;
    /**
     * data is a single object here, not a list as in UserBean. It is null if the reply had no data
     * key, so getData() must be checked before its lists are read.
     */
    private DataBean data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String kitiCode;
        private String mboxCode;
        /**
         * Either list is null, not empty, when its key is missing from the JSON. A caller must
         * check kitiUser and mboxUser separately.
         */
        private List<KitiUserBean> kitiUser;
        private List<MboxUserBean> mboxUser;

        public String getKitiCode() {
            return kitiCode;
        }

        public String getMboxCode() {
            return mboxCode;
        }

        public List<KitiUserBean> getKitiUser() {
            return kitiUser;
        }

        public List<MboxUserBean> getMboxUser() {
            return mboxUser;
        }

        public static class KitiUserBean {

            private String phone;
            private String userCode;
            private String userName;
            private String remarkName;
            private String type;
            private String isCare;
            private String status;

            public String getPhone() {
                return phone;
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
        }

        public static class MboxUserBean {

            /**
             * The mailbox entry's phone key is userPhone, not phone, and the entry has no
             * userName, type, isCare or status field to read.
             */
            private String userPhone;
            private String createTime;
            private String userCode;
            private String remarkName;

            public String getUserPhone() {
                return userPhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getRemarkName() {
                return remarkName;
            }
        }

    }

}
