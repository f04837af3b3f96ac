/*
 * Holds a response with a result code, a message and a nested DataBean describing a call and the
 * devices involved in it. All fields are mutable properties with getters and setters and no
 * validation. Neither class overrides toString, so logging either prints only the class name and
 * identity hash, unlike ActivateEntity.
 */
package com.caldalix.smart.entity;

public class CallStatus {

    /**
     * Null until setData is called, so a chained getData() call on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;
    private String respCode;
    private String respMsg;

    public DataBean getData() {
        return data;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    /**
     * Per-call details: codes and remarks for the lock and mbox sides, a serial code, a voice
     * code, a device type and a status, plus two timestamps.
     */
    public static class DataBean {
        /**
         * callTime and loginTime are primitive longs, so an unset value reads as 0 rather than
         * null; their unit is not fixed by this class.
         */
        private long callTime;
        private String deviceCode;
        private String deviceType;
        private String lockCode;
        private String lockRemark;
        private long loginTime;
        private String mboxRemark;
        private String snCode;
        private String status;
        private String voiceCode;

        public long getCallTime() {
            return callTime;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getLockCode() {
            return lockCode;
        }

        public String getLockRemark() {
            return lockRemark;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public String getMboxRemark() {
            return mboxRemark;
        }

        public String getSnCode() {
            return snCode;
        }

        public String getStatus() {
            return status;
        }

        public String getVoiceCode() {
            return voiceCode;
        }

        public void setCallTime(long callTime) {
            this.callTime = callTime;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setLockCode(String lockCode) {
            this.lockCode = lockCode;
        }

        public void setLockRemark(String lockRemark) {
            this.lockRemark = lockRemark;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }

        public void setMboxRemark(String mboxRemark) {
            this.mboxRemark = mboxRemark;
        }

        public void setSnCode(String snCode) {
            this.snCode = snCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVoiceCode(String voiceCode) {
            this.voiceCode = voiceCode;
        }
    }
}
