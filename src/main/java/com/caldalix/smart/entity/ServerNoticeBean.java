/*
 * Maps a notice response made of a code, a message and a list of notices, each with a title,
 * content, start and end time and app type. All values are strings stored as given, with no
 * parsing of the times. Both classes print their fields through toString.
 */
package com.caldalix.smart.entity;

import java.util.List;

public class ServerNoticeBean {

    private String respCode;
    private String respMsg;
    /**
     * Null until setData runs; a null list and an empty list are different cases for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public static class DataBean {

        /**
         * Start and end times stay as strings, so any date comparison needs parsing elsewhere.
         */
        private String startTime, content, title, endTime, appType;

        public String getAppType() {
            return appType;
        }

        public String getContent() {
            return content;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Start and end times are printed without quotes, while the other strings are quoted.
            return "DataBean{" +
                    "startTime=" + startTime +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", endTime=" + endTime +
                    ", appType='" + appType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The data list prints through List.toString, which calls each DataBean's toString.
        return "ServerNoticeBean{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
