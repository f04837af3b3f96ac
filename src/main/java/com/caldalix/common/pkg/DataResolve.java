/*
 * Splits a byte stream into command packets and passes each checked packet to a listener, using
 * shared flags that record how a connection stopped. startSubpackage reads into a fixed buffer and
 * scans for the 0x55 0xAA start bytes with isPkgHeader. When a packet is split across reads, it
 * gathers the packet in pkgOut, and it runs each whole packet through isValid before calling
 * OnSubpackageListener.onReceive. It loops until stopSubpackage clears its flag; on a read
 * exception it logs and lets checkException update isNormalStop. The packet layout checked here is
 * the one PkgUtils.createCmd builds.
 */
package com.caldalix.common.pkg;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.ConvertUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * 数据解析 -- 粘包分包等操作
 */
public class DataResolve {

    private static final String TAG = "DataResolve";

    /**
     * Public and volatile so other threads can read and set it; checkException clears it when a
     * read fails on a dropped connection while isHangup is false.
     */
    public static volatile boolean isNormalStop = true;

    public static volatile boolean isAfterCall = false;

    public static volatile boolean isConnectAfterCall = false;

    public static volatile boolean isHangup = false;

    /**
     * Loop flag for startSubpackage; it is tested only after each read returns, so clearing it
     * does not end a read that is blocked waiting for data.
     */
    private static volatile boolean isStartSubpackage = false;

    /**
     * With isNormalStop set, a message naming a connection reset or abort while isHangup is false
     * clears isNormalStop and yields false; any other message yields true. With isNormalStop
     * already false it yields false and changes nothing.
     */
    private static boolean checkException(Exception e) {
        boolean result = false;
        if (DataResolve.isNormalStop) {
            if (!DataResolve.isHangup && isContainEx(e.getMessage())) {
                DataResolve.isNormalStop = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取数据长度
     * @param length
     * @return
     */
    private static int getDataLength(byte... length) {
        // Reads the two bytes big-endian as an unsigned 16-bit value, so the caller passes the
        // high byte first; for example 0x00, 0x1E gives 30.
        ShortBuffer shortBuffer = ByteBuffer.wrap(length).asShortBuffer();
        return shortBuffer.get() & 0xFFFF;
    }

    /**
     * 判断异常信息中是否包含连接断开异常
     */
    private static boolean isContainEx(String message) {
        boolean result = false;
        // A null message counts as no disconnect.
        if (message == null) {
            return result;
        }
        if (message.contains("Connection reset")) {
            result = true;
        } else if (message.contains("Software caused connection abort")) {
            result = true;
        }
        return result;
    }

    /**
     * 检查是否为包头
     * @param bytes
     * @return 校验成功后返回数据包长度,否则,返回-1
     */
    private static int isPkgHeader(byte[] bytes, int start) {
        // Needs 15 bytes from start: two start bytes, 12 header bytes, and their CRC at start +
        // 14. The length field is stored low byte first, so bytes start + 3 and start + 2 are
        // swapped into getDataLength, and + 2 adds the start bytes the field leaves out. For
        // example, field bytes 0x11, 0x00 give 17 + 2 = 19. Totals under 16 are rejected as no
        // header.
        int msgLen = -1;
        if (bytes[start] == (byte)0x55 && bytes[start + 1] == (byte)0xAA) {
            byte[] header = new byte[12];
            System.arraycopy(bytes, start + 2, header, 0, header.length);
            if (PkgUtils.getCRC8(header) == bytes[start + 14]) {
                int pkgLen = getDataLength(bytes[start + 3], bytes[start + 2]) + 2;
                if (pkgLen >= 16) {
                    msgLen = pkgLen;
                }
            }
        }
        return msgLen;
    }

    /**
     * 校验数据包
     */
    private static boolean isValid(byte[] data) {
        // A packet is 16 bytes plus content: start bytes, 12 header bytes, header CRC, content,
        // and a trailing content CRC.
        if (data.length < 16) {
            return false;
        }
        // With no content, createCmd writes a zero content CRC, so a 16-byte packet is accepted
        // without a content check.
        if (data.length == 16) {
            return true;
        }
        // Content runs from index 15 up to the byte before the last; for a 20-byte packet that is
        // indexes 15 to 18, four bytes.
        byte[] payload = new byte[data.length - 16];
        System.arraycopy(data, 15, payload, 0, payload.length);
        if (PkgUtils.getCRC8(payload) != data[data.length - 1]) {
            ConvertUtil.encodeByBytes(data);
            return false;
        } else {
            ConvertUtil.encodeByBytes(data);
            return true;
        }
    }

    public static void setCallState(boolean flag) {
        isAfterCall = flag;
    }

    /**
     * 分包 此方法应在子线程中运行
     */
    public static void startSubpackage(InputStream inputStream, OnSubpackageListener listener) {
        // Bytes before currentIndex are an unscanned tail carried from the last pass, i is the
        // scan position, and pkgOut collects the packet being assembled.
        try {
            byte[] buffer = new byte[528];
            ByteArrayOutputStream pkgOut = new ByteArrayOutputStream();
            boolean packetCompleted = false;
            int currentIndex = 0;
            int missingBytes = 0;
            int i = 0;
            DataResolve.isStartSubpackage = true;
            while (isStartSubpackage) {
                int realRead = inputStream.read(buffer, currentIndex, buffer.length - currentIndex);
                int available = currentIndex + realRead;
                // missingBytes holds the bytes still missing from a packet begun in an earlier read.
                // Its first part was already written to pkgOut.
                if (missingBytes != 0) {
                    // A split leaves no tail to carry, so the rest of the packet starts at index
                    // 0; scanning resumes right after its last missingBytes bytes.
                    if (missingBytes <= available) {
                        pkgOut.write(buffer, 0, missingBytes);
                        i += missingBytes;
                        byte[] result = pkgOut.toByteArray();
                        if (isValid(result)) {
                            listener.onReceive(result);
                        }
                        missingBytes = 0;
                        pkgOut.reset();
                        packetCompleted = true;
                    } else {
                        // The whole read still belongs to the packet; i reaches available, so the
                        // inner loop ends at once and the next read starts at index 0.
                        pkgOut.write(buffer, 0, available);
                        i += available;
                        missingBytes -= available;
                        packetCompleted = false;
                    }
                } else {
                    packetCompleted = false;
                }
                // Each pass drops one byte that does not start a valid header, takes a whole
                // packet, or starts a split packet, until fewer than 15 bytes remain.
                while (true) {
                    if (packetCompleted) {
                        missingBytes = 0;
                        packetCompleted = false;
                        continue;
                    }
                    // Fewer than 15 bytes cannot be checked as a header, so they wait for the next
                    // read.
                    if (i + 15 <= available) {
                        int packetLength = isPkgHeader(buffer, i);
                        if (packetLength == -1) {
                            // Advancing one byte at a time resynchronises after noise or a header
                            // with a bad CRC.
                            i += 1;
                            packetCompleted = false;
                            continue;
                        }
                        int remaining = available - i;
                        if (packetLength <= remaining) {
                            pkgOut.write(buffer, i, packetLength);
                            i += packetLength;
                            byte[] packet = pkgOut.toByteArray();
                            if (isValid(packet)) {
                                listener.onReceive(packet);
                            }
                            pkgOut.reset();
                            packetCompleted = true;
                        } else {
                            // The packet runs past this read, so its start is kept and the bytes
                            // still due are recorded; for example, a 40-byte packet with 25 bytes
                            // here leaves missingBytes at 15.
                            pkgOut.write(buffer, i, remaining);
                            i += remaining;
                            missingBytes = packetLength - remaining;
                            packetCompleted = false;
                        }
                        continue;
                    }
                    // 接收下一段数据
                    currentIndex = available - i;
                    if (currentIndex != 0) {
                        System.arraycopy(buffer, i, buffer, 0, currentIndex);
                    }
                    i = 0;
                    break;
                }
            }
            // 结束分包
            LogUtils.getInstance().write("subpackage finished");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().write("subpackage Exception: "+ e.getMessage());
            // Lets isNormalStop record whether the failure was a dropped connection.
            checkException(e);
        }
    }

    public static void stopSubpackage() {
        DataResolve.isStartSubpackage = false;
    }

    /**
     * Called on the reading thread once for each packet that passes isValid.
     */
    public interface OnSubpackageListener {
        void onReceive(byte[] data);
    }
}
