package com.caldalix.common.pkg;

/**
 * 指令集
 */
public class Cmd {

    /**
     * call command
     * @param address
     * @param door 单元
     * @param room 门牌号
     * @return
     */
    public static byte[] callCmd(String address, String door, String room) {
        // Door and room are joined as one hex string and left-padded with zeros to 5 bytes, e.g.
        // door "01" + room "0203" gives 00 00 01 02 03.
        String roomNumber = door + room;
        return PkgUtils.createCmd(address, 0x42, PkgUtils.hexStringToByteArray(roomNumber, 5));
    }

    /**
     * capture command
     * @param address
     * @return
     */
    public static byte[] captureCmd(String address) {
        // A null payload becomes empty, so the packet is the 16-byte minimum and its trailing
        // payload CRC is 0.
        return PkgUtils.createCmd(address, 0x22, null);
    }

    /**
     * check in command
     * @param address
     * @param date 日期
     * @return
     */
    public static byte[] checkInCmd(String address, String date) {
        return PkgUtils.createCmd(address, 0x40, PkgUtils.hexStringToByteArray(date, 4));
    }

    /**
     * hang up command
     * @param address
     * @param door
     * @param room
     * @return
     */
    public static byte[] hangupCmd(String address, String door, String room) {
        String roomNumber = door + room;
        return PkgUtils.createCmd(address, 0x44, PkgUtils.hexStringToByteArray(roomNumber, 5));
    }

    /**
     * open lock command
     * @param address
     * @param opt 开门模式
     * @return
     */
    public static byte[] openLockCmd(String address, int opt) {
        // Only the low 8 bits of opt are sent.
        return PkgUtils.createCmd(address, 0x20, new byte[]{(byte)opt});
    }

    /**
     * record array command
     * @param address
     * @param bytes
     * @return
     */
    public static byte[] recordArray(String address, byte[] bytes) {
        return PkgUtils.createCmd(address, 0x46, bytes);
    }

}
