/*
 * Packs commands into the binary frame format that DataResolve parses. It also supplies the
 * helpers: CRC-8, little-endian integer bytes, hex-string to fixed-size bytes, and wrapping serial
 * counters. createCmd without a serial takes the next value from the voice counter for audio
 * frames (type 0x46) and from the command counter otherwise.
 */
package com.caldalix.common.pcm;

import java.nio.ByteBuffer;

public class PkgUtils {
    private static final String TAG = "PkgUtils";

    /**
     * Both counters start at 1 and are bumped before use, so the first serial sent is 2. After
     * 0xFF they restart at 1, so 0 never appears.
     */
    private static int serialNumber = 1;
    private static int voiceSerialNumber = 1;

    public static byte[] createCmd(String deviceID, int cmdType, byte[] cmdData) {
        byte serialNumber = (byte) cmdType == 0x46 ? PkgUtils.getVoiceSerialNumber() : PkgUtils.getSerialNumber();
        return createCmd(serialNumber, deviceID, cmdType, cmdData);
    }

    /**
     * Frame layout: 55 AA, length (2 bytes, low first), serial, 8-byte device id, type, header CRC
     * over those 12 bytes, data, data CRC. The length is 14 plus the data size and counts
     * everything after the marker. A command with no data is 16 bytes long and ends with a data
     * CRC of 0.
     */
    public static byte[] createCmd(byte serialNumber, String deviceID, int cmdType, byte[] cmdData) {
        if (cmdData == null) cmdData = new byte[0];
        //包头标示
        byte[] head = shortToMinByteArray((short) 0xAA55);
        byte[] id = hexStringToByteArray(deviceID, 8);
        //包头12字节 + 包头CRC + 数据CRC
        int dataLen = 12 + 1 + 1;
        dataLen += cmdData.length;
        byte[] shortLength = shortToMinByteArray((short) dataLen);
        ByteBuffer byteBuffer = ByteBuffer.allocate(12);
        byteBuffer.put(shortLength);
        byteBuffer.put(serialNumber);
        byteBuffer.put(id);
        byteBuffer.put((byte) cmdType);
        byte headerCRC = PkgUtils.getCRC8(byteBuffer.array());
        byte dataCRC = 0x00;
        if (cmdData.length != 0) dataCRC = PkgUtils.getCRC8(cmdData);
        int headerLength = head.length + dataLen;
        ByteBuffer buffer = ByteBuffer.allocate(headerLength);
        buffer.put(head);
        buffer.put(byteBuffer.array());
        buffer.put(headerCRC);
        buffer.put(cmdData);
        buffer.put(dataCRC);
        return buffer.array();
    }

    public static byte currentSerialNumber() {
        return (byte) serialNumber;
    }

    public static byte currentVoiceSerialNumber() {
        return (byte) voiceSerialNumber;
    }

    /**
     * Bitwise CRC-8 over each byte from its top bit down. For each bit it shifts the register
     * left, XORs the polynomial if the register's top bit was set, then XORs it again if the input
     * bit is set. An empty array gives 0.
     */
    public static byte getCRC8(byte[] vals, byte polynomial) {
        byte crc = 0;
        int value;
        for (byte b : vals) {
            value = b;
            for (short bit = 0x80; bit != 0; bit /= 2) {
                if ((crc & 0x80) != 0) {
                    crc <<= 1;
                    crc ^= polynomial;
                } else {
                    crc <<= 1;
                }
                if ((value & bit) != 0) {
                    crc ^= polynomial;
                }
            }
        }
        return (byte) (crc & 0xFF);
    }

    public static byte getCRC8(byte[] vals) {
        return getCRC8(vals, (byte) -109);
    }

    /**
     * 逆转数组
     */
    public static byte[] reverseToMinByteArray(byte source[]) {
        // Returns a reversed copy and leaves the source unchanged.
        int n = 0, p = source.length - 1;
        byte receive[] = new byte[source.length];
        for (int i = p; i >= 0; i--) {
            receive[n] = source[i];
            n++;
        }
        return receive;
    }

    /**
     * 整形转数组，低位在前（小端）
     *
     * @param num int
     * @return byte[]
     */
    private static byte[] intToMinByteArray(int num) {
        // Example: 0x12345678 gives 78 56 34 12.
        byte[] b = new byte[4];
        // 小端
        b[3] = (byte) ((num >> 24) & 0xff);
        b[2] = (byte) ((num >> 16) & 0xff);
        b[1] = (byte) ((num >> 8) & 0xff);
        b[0] = (byte) ((num >> 0) & 0xff);
        return b;
    }

    /**
     * 短整形转数组，低位在前（小端）
     *
     * @param num short
     * @return byte[]
     */
    private static byte[] shortToMinByteArray(short num) {
        // Example: 0xAA55 gives 55 AA, the frame marker.
        byte[] b = new byte[2];
        // 小端
        b[1] = (byte) ((num >> 8) & 0xff);
        b[0] = (byte) ((num >> 0) & 0xff);
        return b;
    }

    private static byte getSerialNumber() {
        if (serialNumber++ >= 0xFF) serialNumber = 0x01;
        return (byte) serialNumber;
    }

    private static byte getVoiceSerialNumber() {
        if (voiceSerialNumber++ >= 0xFF) voiceSerialNumber = 0x01;
        return (byte) voiceSerialNumber;
    }

    /**
     * Left-pads with 0 digits to len*2 hex digits, then reads the digits in pairs; a longer string
     * keeps only its first len*2 digits. Example: 1234 with len 3 gives 00 12 34. Null or
     * odd-length input throws, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexStringToByteArray(String source, int len) {
        if (source == null || source.length() % 2 != 0) {
            throw new RuntimeException("data is null or data.length is odd");
        }
        StringBuilder tempData = new StringBuilder(source);
        tempData.reverse();
        while (tempData.length() < len * 2) {
            tempData.append("0");
        }
        tempData.reverse();
        source = tempData.toString();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            String subStr = source.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }
}
