package com.caldalix.common.pcm;

import com.caldalix.common.util.ConvertUtil;

import java.util.Set;

public class Cmd {
    public static byte[] openLockCmd(String deviceID, int lockIndex) {
        byte[] data = new byte[1];
        data[0] = (byte) lockIndex;
        return PkgUtils.createCmd(deviceID,0x20, data);
    }

    public static byte[] captureCmd(String deviceID) {
        return PkgUtils.createCmd(deviceID,0x22, null);
    }

    public static byte[] captureResponseCmd(String deviceID, int channelNum, Set<Integer> lockSet) {
        Integer[] lockArray = lockSet.toArray(new Integer[0]);
        byte[] lockNumArray = new byte[lockArray.length];
        for (int i = 0; i < lockNumArray.length; i++) {
            lockNumArray[i] = lockArray[i].byteValue();
        }
        byte byte1 = (byte) channelNum;
        byte[] data = ConvertUtil.addAll(new byte[]{byte1}, lockNumArray);
        return PkgUtils.createCmd(deviceID, 0x25, data);
    }

    public static byte[] checkInCmd(String deviceID, String checkInCmdID) {
        String hex = DataResolve.isNormalStop ? "00" : "01";
        byte[] data = PkgUtils.hexStringToByteArray(checkInCmdID + hex, 5);
        return PkgUtils.createCmd(deviceID, 0x40, data);
    }

    public static byte[] callCmd(String deviceID, String caller, String callee) {
        byte[] data = PkgUtils.hexStringToByteArray(caller + callee, 5);
        return PkgUtils.createCmd( deviceID, 0x42, data);
    }

    public static byte[] hangupCmd(String deviceID, String caller, String callee, boolean isAbortHangUp) {
        byte[] data = PkgUtils.hexStringToByteArray(caller + callee, 5);
        return PkgUtils.createCmd(deviceID,isAbortHangUp ? 0x34 : 0x44, data);
    }

    public static byte[] recordArray(String deviceID, byte[] recordArray) {
        return PkgUtils.createCmd( deviceID,0x46, recordArray);
    }

    public static byte[] heartbeat(String deviceID) {
        return PkgUtils.createCmd(deviceID,  0x47, null);
    }
}
