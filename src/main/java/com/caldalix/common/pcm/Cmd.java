/*
 * Builds the outgoing frame for each device operation by choosing a command type byte and packing
 * its payload. PkgUtils.createCmd then adds the header, serial number and checksums.
 */
package com.caldalix.common.pcm;

import com.caldalix.common.util.ConvertUtil;

import java.util.Set;

public class Cmd {
    public static byte[] openLockCmd(String deviceID, int lockIndex) {
        byte[] data = new byte[1];
        // Only the low eight bits of lockIndex are sent.
        data[0] = (byte) lockIndex;
        return PkgUtils.createCmd(deviceID,0x20, data);
    }

    public static byte[] captureCmd(String deviceID) {
        return PkgUtils.createCmd(deviceID,0x22, null);
    }

    public static byte[] captureResponseCmd(String deviceID, int lostCount, Set<Integer> lostSerials) {
        // The payload is the lost count byte followed by one byte per lost serial, in the set's
        // iteration order; serials above 255 keep only their low byte.
        Integer[] serials = lostSerials.toArray(new Integer[0]);
        byte[] serialBytes = new byte[serials.length];
        for (int i = 0; i < serialBytes.length; i++) {
            serialBytes[i] = serials[i].byteValue();
        }
        byte[] data = ConvertUtil.addAll(new byte[]{(byte) lostCount}, serialBytes);
        return PkgUtils.createCmd(deviceID, 0x25, data);
    }

    public static byte[] checkInCmd(String deviceID, String userCode) {
        // The flag is 01 once DataResolve.checkException has seen a dropped connection. The user
        // code plus flag is fitted into 5 bytes with left zero-padding, or cut to its first 10 hex
        // digits.
        String reconnectFlag = DataResolve.isNormalStop ? "00" : "01";
        byte[] data = PkgUtils.hexStringToByteArray(userCode + reconnectFlag, 5);
        return PkgUtils.createCmd(deviceID, 0x40, data);
    }

    public static byte[] callCmd(String deviceID, String caller, String callee) {
        byte[] data = PkgUtils.hexStringToByteArray(caller + callee, 5);
        return PkgUtils.createCmd( deviceID, 0x42, data);
    }

    public static byte[] hangupCmd(String deviceID, String caller, String callee, boolean isAbortHangUp) {
        byte[] data = PkgUtils.hexStringToByteArray(caller + callee, 5);
        // Type 0x34 is used for an aborted hang-up and equals PcmConfig.ABORT_HANG_UP; otherwise
        // the type is 0x44.
        return PkgUtils.createCmd(deviceID,isAbortHangUp ? 0x34 : 0x44, data);
    }

    public static byte[] recordArray(String deviceID, byte[] audio) {
        // Type 0x46 makes createCmd take the separate voice serial counter.
        return PkgUtils.createCmd( deviceID,0x46, audio);
    }

    public static byte[] heartbeat(String deviceID) {
        return PkgUtils.createCmd(deviceID,  0x47, null);
    }
}
