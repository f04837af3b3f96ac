/*
 * Holds the temporary-password reply as Gson fills it: an envelope of respCode, respMsg and a list
 * of DataBean entries. Each entry is one temporary password with its type, start and end time,
 * weekday string, status and creator fields. Nothing here checks or converts values, so any key
 * missing from the JSON reads as null.
 */
package com.caldalix.smart.entity;

import java.util.List;

/**
 * Reply of device/findTempPwd.do, read with Gson: field names are the JSON keys.
 */
public class TempPwdEntity {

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

        private String password;
        private String pwdType;
        private String startTime;
        private String endTime;
        private String custzWeekDays;
        /**
         * status is a primitive int, so a missing key reads as 0 rather than null, unlike every
         * other field of the entry.
         */
        private int status;
        private String createBy;
        private String updateBy;

        public String getPassword() {
            return password;
        }

        public String getPwdType() {
            return pwdType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCustzWeekDays() {
            return custzWeekDays;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }
    }
}
