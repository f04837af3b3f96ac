/*
 * Builds the byte packets of the command protocol and the checksum used to verify them. createCmd
 * lays out start bytes, a little-endian length, a serial number, an eight-byte address taken from
 * hex text and the command byte, with getCRC8 guarding the header and the content. A static serial
 * number advances once per packet built through the three-argument createCmd, and
 * currentSerialNumber reads the last value issued. hexStringToByteArray turns hex text into
 * fixed-width bytes for addresses and contents.
 */
package com.caldalix.common.pkg;

import java.nio.ByteBuffer;

public class PkgUtils {

    /**
     * Starts at 0 and is shared by all callers without locking; getSerialNumber is the only method
     * that writes it.
     */
    private static int serialNumber = 0;

    /**
     * 计算校验和
     * @return
     */
    public static byte getCRC8(byte[] buf) {
        return getCRC8(buf, (byte) 0x93);
    }

    /**
     * 取出16进制字符串并转为byte
     *
     * @param str
     * @param length byte的长度
     * @return
     */
    public static byte[] hexStringToByteArray(String str, int length) {
        // Pads on the left with '0' to 2 * length digits; a longer string keeps only its first 2 *
        // length digits. For example, "1201" with length 5 becomes 0000001201, giving bytes 00 00
        // 00 12 01. Non-hex characters make parseInt throw NumberFormatException.
        StringBuilder sb = new StringBuilder(str);
        sb = sb.reverse();
        while (sb.length() < 2 * length) {
            sb.append("0");
        }
        sb = sb.reverse();
        byte[] buff = new byte[length];
        for (int i = 0; i < length; i++) {
            int j = 2 * i;
            buff[i] = (byte) (Integer.parseInt(sb.substring(j, j + 2), 16));
        }
        return buff;
    }

    /**
     * 反转byte数组
     *
     * @param buf
     * @return
     */
    public static byte[] reverseToMinByteArray(byte[] buf) {
        // Returns a new array in reverse order and leaves the input unchanged.
        byte[] b = new byte[buf.length];
        int i = buf.length - 1, index = 0;
        while (i >= 0) {
            b[index] = buf[i];
            i--;
            index++;
        }
        return b;
    }

    /**
     * 创建指令包
     *
     * @param address 目的地址
     * @param cmdOpt  指令
     * @param content 指令内容
     * @return
     */
    public static byte[] createCmd(String address, int cmdOpt, byte[] content) {
        return createCmd(getSerialNumber(), address, cmdOpt, content);
    }

    /**
     * get command serial number
     * @return
     */
    public static byte currentSerialNumber() {
        return (byte) serialNumber;
    }

    /**
     * 创建指令包
     *
     * @param sn      序列号
     * @param address 目的地址
     * @param cmdOpt  指令
     * @param content 指令内容
     * @return
     */
    public static byte[] createCmd(byte sn, String address, int cmdOpt, byte[] content) {

        // The packet is 0x55 0xAA, 12 header bytes, the header CRC, the content and the content
        // CRC, so 16 + content.length bytes in all; len counts everything except the two start
        // bytes. For example, one content byte gives len 15 and a 17-byte packet.
        byte headerCrc = 0x00, contentCrc = 0x00;
        if (content == null) {
            content = new byte[0];
        }
        //包头
        byte[] header = shortToMinByteArray((short)0xAA55);

        //目的地址
        byte[] addr = hexStringToByteArray(address, 8);
        //内容长度
        int len = 13 + content.length + 1;
        byte[] lengthBytes = shortToMinByteArray((short)len);

        ByteBuffer buffer = ByteBuffer.allocate(12);
        buffer.put(lengthBytes);
        buffer.put(sn);
        buffer.put(addr);
        buffer.put((byte)cmdOpt);

        // The header CRC covers length, serial, address and command, the same 12 bytes DataResolve
        // checks.
        headerCrc = getCRC8(buffer.array());

        // Empty content keeps a zero content CRC, which DataResolve accepts for 16-byte packets
        // without checking.
        if (content.length != 0) {
            contentCrc = getCRC8(content);
        }

        ByteBuffer packet = ByteBuffer.allocate(header.length + len);
        packet.put(header);
        packet.put(buffer.array());
        packet.put(headerCrc);
        packet.put(content);
        packet.put(contentCrc);

        return packet.array();
    }

    /**
     * 计算校验和
     *
     * @param buf
     * @param polynomial
     * @return
     */
    public static byte getCRC8(byte[] buf, byte polynomial) {
        // Starts from 0 and takes each byte most significant bit first: the register shifts left
        // and takes the polynomial when its top bit falls out, then takes it again when the input
        // bit is 1. An empty array gives 0.
        int len = buf.length;
        int i = 0;
        byte data = 0;
        while (len-- != 0) {
            byte extract = buf[i++];
            for (short bit = 0x80; bit != 0; bit >>= 1) {
                byte sum = (byte) ((data & 0x80) != 0 ? (data << 1) ^ polynomial : (data << 1));
                data = sum;
                byte b = (byte) (extract & bit);
                if (b != 0) {
                    data ^= polynomial;
                }
            }
        }
        return (byte) (data & 0xFF);
    }

    /**
     * int转为最小byte数组
     *
     * @param i
     * @return
     */
    private static byte[] intToMinByteArray(int i) {
        // Low byte first.
        byte[] b = new byte[4];
        b[3] = (byte) ((i >> 24) & 0xFF);
        b[2] = (byte) ((i >> 16) & 0xFF);
        b[1] = (byte) ((i >> 8) & 0xFF);
        b[0] = (byte) (i & 0xFF);
        return b;
    }

    /**
     * short转为最小byte数组
     *
     * @param i
     * @return
     */
    private static byte[] shortToMinByteArray(short i) {
        byte[] b = new byte[2];
        b[1] = (byte) ((i >> 8) & 0xFF);
        b[0] = (byte) (i & 0xFF);
        return b;
    }

    /**
     * 序列号自增
     * @return
     */
    private static byte getSerialNumber() {
        // Post-increment makes the values run 1, 2, ..., 255, then 0, then 1 again, so the first
        // call returns 1; 255 comes back as byte -1.
        if (serialNumber++ >= 0xFF) {
            serialNumber = 0x00;
        }
        return (byte) serialNumber;
    }

}
