// Stand-in for the FunSDK wrapper's quick-config request (vendor module, in no registry): what startWiFiQuickConfig is given.
package com.cjl.funsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class XMWifiInfo implements Parcelable {
    public String ssid;
    public String data;
    public String info;
    public String ip;
    public int type;
    public int mode;
    public String mac;
    public int timeout;
    public String pwd;

    public XMWifiInfo(String ssid, String data, String info, String ip, int type, int mode, String mac, int timeout, String pwd) {
        this.ssid = ssid;
        this.data = data;
        this.info = info;
        this.ip = ip;
        this.type = type;
        this.mode = mode;
        this.mac = mac;
        this.timeout = timeout;
        this.pwd = pwd;
    }

    protected XMWifiInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(),
                in.readString(), in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(data);
        dest.writeString(info);
        dest.writeString(ip);
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeString(mac);
        dest.writeInt(timeout);
        dest.writeString(pwd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XMWifiInfo> CREATOR = new Creator<XMWifiInfo>() {
        @Override
        public XMWifiInfo createFromParcel(Parcel in) {
            return new XMWifiInfo(in);
        }

        @Override
        public XMWifiInfo[] newArray(int size) {
            return new XMWifiInfo[size];
        }
    };

    @Override
    public String toString() {
        return "XMWifiInfo{ssid=" + ssid + ", ip=" + ip + ", type=" + type + ", mac=" + mac + "}";
    }
}
