// Stand-in for FunSDK's device record (vendor SDK, in no registry): MAC, serial number, status and channel of a camera module.
package com.lib.funsdk.support.models;

public class FunDevice {
    public String devMac;
    public String devSn;
    /** Reached through the cloud by its serial (true) or on the local Wi-Fi by the gateway address. */
    public boolean isRemote = true;
    public int channel = 1;
    public int CurrChannel = 0;
    public FunDevStatus devStatus = FunDevStatus.STATUS_UNKNOWN;
    public FunDevType devType;

    public FunDevice(String devMac, String devSn) {
        this.devMac = devMac;
        this.devSn = devSn;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevSn() {
        return devSn;
    }

    @Override
    public String toString() {
        return "FunDevice{mac=" + devMac + ", sn=" + devSn + ", status=" + devStatus + "}";
    }
}
