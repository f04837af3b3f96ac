/*
 * Maps a response holding a code, a message and a data object, where data carries a user code and
 * three lists of device records. Kiti and videoLock entries both use KitiBean, and mbox entries
 * use MboxBean. getItemType returns the same value for every instance, so in a multi-type adapter
 * they all share one view type. The nested classes are plain holders with a getter and setter per
 * field and no checks.
 */
package com.caldalix.smart.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Implementing MultiItemEntity lets instances be given to the BaseRecyclerViewAdapterHelper
 * multi-type adapters, which pick a layout from getItemType.
 */
public class PushllBean implements MultiItemEntity {

    /**
     * Code and message stay as strings; nothing here checks or interprets them.
     */
    private String respCode;
    private String respMsg;
    /**
     * Stays null until setData runs, so callers must check it before reading the lists.
     */
    private DataBean data;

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

    //根据该数据可以获取 kiti，mbox及Videolock 嵌套的json结构的数据


    @Override
    public int getItemType() {
        // A constant 0, so a multi-type adapter maps every instance to one layout.
        return 0;
    }

    /**
     * Nested holder for the data part of the response; each field is null until its setter runs.
     */
    public static class DataBean {

        private String userCode;
        /**
         * Any of the three lists can be null when unset, which is different from being empty.
         */
        private List<KitiBean> kiti;
        private List<MboxBean> mbox;
        private List<KitiBean> videoLock; //Videolock和Kiti基本一致，因此复用KitiBean

        public List<KitiBean> getKiti() {
            return kiti;
        }

        public List<MboxBean> getMbox() {
            return mbox;
        }

        public String getUserCode() {
            return userCode;
        }

        public List<KitiBean> getVideoLock() {
            return videoLock;
        }

        public void setKiti(List<KitiBean> kiti) {
            this.kiti = kiti;
        }

        public void setMbox(List<MboxBean> mbox) {
            this.mbox = mbox;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setVideoLock(List<KitiBean> videoLock) {
            this.videoLock = videoLock;
        }



        /***************************Videolock数据****************************/
        public static class VideoLockBean {

            /**
             * Same eight string fields as KitiBean, each with a matching getter and setter.
             */
            private String deviceCode;
            private String deviceMac;
            private String deviceName;
            private String deviceType;
            /**
             * Binding, default and password status are held as strings, not booleans, so callers
             * compare string values.
             */
            private String isBind;
            private String isDefault;
            private String mboxCode;
            private String tempPwdStatus;

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getDeviceMac() {
                return deviceMac;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getIsBind() {
                return isBind;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public String getMboxCode() {
                return mboxCode;
            }

            public String getTempPwdStatus() {
                return tempPwdStatus;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public void setDeviceMac(String deviceMac) {
                this.deviceMac = deviceMac;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setIsBind(String isBind) {
                this.isBind = isBind;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public void setMboxCode(String mboxCode) {
                this.mboxCode = mboxCode;
            }

            public void setTempPwdStatus(String tempPwdStatus) {
                this.tempPwdStatus = tempPwdStatus;
            }
        }

        /*********************************Mbox表*************************/
        public static class MboxBean {
            /**
             * Unlike KitiBean, this record names its identifier code rather than deviceCode, adds
             * status and kitiDeviceCode, and has no name or MAC field.
             */
            private String code;
            private String deviceType;
            /**
             * As in the other records, these are strings, so a check means comparing text values.
             */
            private String isBind;
            private String isDefault;
            private String kitiDeviceCode;
            private String status;
            private String tempPwdStatus;

            public String getCode() {
                return code;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getIsBind() {
                return isBind;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public String getKitiDeviceCode() {
                return kitiDeviceCode;
            }

            public String getStatus() {
                return status;
            }

            public String getTempPwdStatus() {
                return tempPwdStatus;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setIsBind(String isBind) {
                this.isBind = isBind;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public void setKitiDeviceCode(String kitiDeviceCode) {
                this.kitiDeviceCode = kitiDeviceCode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTempPwdStatus(String tempPwdStatus) {
                this.tempPwdStatus = tempPwdStatus;
            }
        }

        /********************************* Kiti表 *************************/
        public static class KitiBean {

            /**
             * Used for the entries of both the kiti and videoLock lists in DataBean.
             */
            private String deviceCode;
            private String deviceMac;
            private String deviceName;
            private String deviceType;
            private String isBind;
            private String isDefault;
            private String mboxCode;
            /**
             * Carried as a string like the other fields; no values are checked or converted here.
             */
            private String tempPwdStatus;

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getDeviceMac() {
                return deviceMac;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getIsBind() {
                return isBind;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public String getMboxCode() {
                return mboxCode;
            }

            public String getTempPwdStatus() {
                return tempPwdStatus;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public void setDeviceMac(String deviceMac) {
                this.deviceMac = deviceMac;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setIsBind(String isBind) {
                this.isBind = isBind;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public void setMboxCode(String mboxCode) {
                this.mboxCode = mboxCode;
            }

            public void setTempPwdStatus(String tempPwdStatus) {
                this.tempPwdStatus = tempPwdStatus;
            }
        }
    }
}
