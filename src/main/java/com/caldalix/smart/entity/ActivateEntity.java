/*
 * Holds a response made of a result code, a message and a nested DataBean with activation details.
 * Every field is a plain mutable property with a getter and setter and no checks. toString prints
 * the nested bean through its own toString, so one call logs the whole response.
 */
package com.caldalix.smart.entity;

public class ActivateEntity {
    /**
     * Null until setData is called; toString then prints data=null rather than failing.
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

    @Override
    public String toString() {
        return "ActivateEntity{" +
                "data=" + data +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }

    /**
     * Activation details carried inside the response; timing is split between a numeric
     * distanceDue and a textual dueTime, and nothing here relates the two.
     */
    public static class DataBean {
        private String activationType;
        private String deviceCode;
        /**
         * Primitive int, so it reads 0 when never set and an absent value cannot be told apart
         * from zero.
         */
        private int distanceDue;
        private String dueTime;
        private String status;

        public String getActivationType() {
            return activationType;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public int getDistanceDue() {
            return distanceDue;
        }

        public String getDueTime() {
            return dueTime;
        }

        public String getStatus() {
            return status;
        }

        public void setActivationType(String activationType) {
            this.activationType = activationType;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDistanceDue(int distanceDue) {
            this.distanceDue = distanceDue;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "activationType='" + activationType + '\'' +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", distanceDue=" + distanceDue +
                    ", dueTime='" + dueTime + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
