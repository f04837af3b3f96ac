/*
 * Holds one push notification: title, content, numeric alert type and priority, channel id, sound,
 * message id and rom_type, plus an NExtrasBean with device and timing details. All properties are
 * mutable with plain getters and setters and no validation. toString prints every field, nesting
 * the extras through their own toString, so one log line shows the whole message.
 */
package com.caldalix.smart.entity;

public class JPushFcmMsgEntity {

    private String n_content;
    /**
     * Null until set; toString then prints n_extras=null, while a chained
     * getN_extras().getPushType() throws NullPointerException.
     */
    private NExtrasBean n_extras;
    private String n_title;
    /**
     * The int and long fields default to 0 when never set, so 0 cannot be told apart from an
     * absent value.
     */
    private int n_alert_type;
    private int n_priority;
    private String n_channel_id;
    private String n_sound;
    /**
     * Stored as a long, unlike every time-like value in the extras, which are strings.
     */
    private long msg_id;
    private int rom_type;

    public long getMsg_id() {
        return msg_id;
    }

    public int getN_alert_type() {
        return n_alert_type;
    }

    public String getN_channel_id() {
        return n_channel_id;
    }

    public String getN_content() {
        return n_content;
    }

    public NExtrasBean getN_extras() {
        return n_extras;
    }

    public int getN_priority() {
        return n_priority;
    }

    public String getN_sound() {
        return n_sound;
    }

    public String getN_title() {
        return n_title;
    }

    public int getRom_type() {
        return rom_type;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setN_alert_type(int n_alert_type) {
        this.n_alert_type = n_alert_type;
    }

    public void setN_channel_id(String n_channel_id) {
        this.n_channel_id = n_channel_id;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public void setN_extras(NExtrasBean n_extras) {
        this.n_extras = n_extras;
    }

    public void setN_priority(int n_priority) {
        this.n_priority = n_priority;
    }

    public void setN_sound(String n_sound) {
        this.n_sound = n_sound;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public void setRom_type(int rom_type) {
        this.rom_type = rom_type;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not, so a null string prints as 'null'
     * inside quotes.
     */
    @Override
    public String toString() {
        return "JPushFcmMsgEntity{" +
                "n_content='" + n_content + '\'' +
                ", n_extras=" + n_extras +
                ", n_title='" + n_title + '\'' +
                ", n_alert_type=" + n_alert_type +
                ", n_priority=" + n_priority +
                ", n_channel_id='" + n_channel_id + '\'' +
                ", n_sound='" + n_sound + '\'' +
                ", msg_id=" + msg_id +
                ", rom_type=" + rom_type +
                '}';
    }

    /**
     * Device and timing details for the notification: device type, lock type, the kiti and mbox
     * device codes, a voice code, a push type, and three time values kept as unparsed strings.
     */
    public static class NExtrasBean {
        private String deviceType;
        private String kitiDeviceCode;
        private String pushTime;
        private String pushType;
        private String time;
        private String mboxDeviceCode;
        private String lockType;
        private String voiceCode;
        /**
         * Kept as a String, although CallStatus holds loginTime as a long; this class does no
         * conversion between the two.
         */
        private String mboxLoginTime;

        public String getDeviceType() {
            return deviceType;
        }

        public String getKitiDeviceCode() {
            return kitiDeviceCode;
        }

        public String getLockType() {
            return lockType;
        }

        public String getMboxDeviceCode() {
            return mboxDeviceCode;
        }

        public String getMboxLoginTime() {
            return mboxLoginTime;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getPushType() {
            return pushType;
        }

        public String getTime() {
            return time;
        }

        public String getVoiceCode() {
            return voiceCode;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setKitiDeviceCode(String kitiDeviceCode) {
            this.kitiDeviceCode = kitiDeviceCode;
        }

        public void setLockType(String lockType) {
            this.lockType = lockType;
        }

        public void setMboxDeviceCode(String mboxDeviceCode) {
            this.mboxDeviceCode = mboxDeviceCode;
        }

        public void setMboxLoginTime(String mboxLoginTime) {
            this.mboxLoginTime = mboxLoginTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setPushType(String pushType) {
            this.pushType = pushType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVoiceCode(String voiceCode) {
            this.voiceCode = voiceCode;
        }

        /**
         * Lists fields in a different order from their declarations, with lockType and the codes
         * first and the time values last; when reading a log, match fields by name rather than
         * position.
         */
        @Override
        public String toString() {
            return "NExtrasBean{" +
                    "deviceType='" + deviceType + '\'' +
                    ", lockType='" + lockType + '\'' +
                    ", kitiDeviceCode='" + kitiDeviceCode + '\'' +
                    ", mboxDeviceCode='" + mboxDeviceCode + '\'' +
                    ", voiceCode='" + voiceCode + '\'' +
                    ", mboxLoginTime='" + mboxLoginTime + '\'' +
                    ", pushTime='" + pushTime + '\'' +
                    ", pushType='" + pushType + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
