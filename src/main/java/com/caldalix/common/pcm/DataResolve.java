/*
 * Runs the two blocking loops of a voice session over a socket's streams. startRecord reads
 * microphone chunks, frames each as a 0x46 command and writes it out. startSubpackage reads the
 * incoming stream, finds frames by marker and header checksum, joins frames split across reads,
 * and passes each checksum-valid frame to a listener. Each loop runs until its stop method clears
 * its volatile flag or an exception ends it. openMailbox hands an unlock frame to the record loop,
 * and connection-reset errors clear isNormalStop, which Cmd.checkInCmd reads.
 */
package com.caldalix.common.pcm;

import android.media.AudioRecord;

import com.caldalix.common.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class DataResolve {
    private static final String TAG = "DataResolve";

    public static volatile boolean isStartSubpackage;
    public static volatile boolean isStartRecord;

    public static volatile boolean isUnLock;
    /**
     * Written before the volatile isUnLock is set, so the record loop sees this value once it sees
     * the flag.
     */
    public static byte[] sOpenData;

    public static volatile boolean isHangup;
    public static volatile boolean isNormalStop = true;

    /**
     * Returns true only while isNormalStop is set and either a hang-up was flagged or the message
     * is not a connection reset or abort. A reset or abort without a hang-up clears isNormalStop
     * and returns false, and every later call returns false too.
     */
    private static boolean checkException(Exception e) {
        boolean returnVal = false;
        if (isNormalStop) {
            if (isHangup || !isContainEx(e.getMessage())) {
                returnVal = true;
            } else {
                isNormalStop = false;
            }
        }
        return returnVal;
    }

    /**
     * Reads the two bytes as a big-endian signed short. Callers pass the high byte first, so wire
     * bytes 1E 00 give 30, and values above 0x7FFF come out negative.
     */
    private static int getDataLength(byte... b) {
        ByteBuffer buffer = ByteBuffer.wrap(b);
        ShortBuffer shortBuf = buffer.asShortBuffer();
        return shortBuf.get();
    }

    private static boolean isContainEx(String error) {
        if (error == null) {
            return false;
        }
        if (error.contains("Connection reset")) {
            return true;
        } else return error.contains("Software caused connection abort");
    }

    /**
     * At i it expects 55 AA, 12 header bytes and the header CRC at i+14, the layout
     * PkgUtils.createCmd writes. The length field counts everything after the marker, so the frame
     * size is len + 2, and a length under 14 gives -1. The caller must leave 15 readable bytes
     * from i.
     */
    private static int isPkgHeader(byte[] val, int i) {
        int retVal = -1;
        if ((val[i] & 0xFF) == 0x55 && (val[i + 1] & 0xFF) == 0xAA) {
            byte[] headBody = new byte[12];
            System.arraycopy(val, i + 2, headBody, 0, headBody.length);
            if (PkgUtils.getCRC8(headBody) == val[i + 14]) {
                int len = getDataLength(val[i + 3], val[i + 2]);
                //包头12字节 + 包头CRC + 数据CRC
                if (len >= 12 + 1 + 1) {
                    retVal = len + 2;
                }
            }
        }
        return retVal;
    }

    /**
     * A 16-byte frame carries no data and is accepted without checking its last byte. Otherwise
     * the data runs from offset 15 to the byte before the last, and that last byte holds its CRC.
     */
    private static boolean isValid(byte[] val) {
        if (val.length == 16) {
            return true;
        }
        byte[] data = new byte[val.length - 16];
        System.arraycopy(val, 15, data, 0, data.length);
        return PkgUtils.getCRC8(data) == val[val.length - 1];
    }

    public static void openMailbox(byte[] openData) {
        sOpenData = openData;
        isUnLock = true;
    }

    public static void startRecord(String deviceID, OutputStream sender,
                                   AudioRecord recorder, byte[] audioBuffer, OnRecordListener onRecordListener) {
        try {
            recorder.startRecording();
            isStartRecord = true;
            while (isStartRecord) {
                // The pending unlock frame is sent from this loop between audio frames, and then
                // the flag is cleared.
                if (isUnLock) {
                    sender.write(sOpenData);
                    sender.flush();
                    isUnLock = false;
                }
                int recordSize = recorder.read(audioBuffer, 0, audioBuffer.length);
                // An empty or failed read is logged and the loop reads again; only the bytes
                // actually read are framed.
                if (recordSize <= 0) {
                    LogUtils.getInstance().write("record read size is " + recordSize);
                    continue;
                }
                byte[] recorded = new byte[recordSize];
                System.arraycopy(audioBuffer, 0, recorded, 0, recorded.length);
                byte[] packet = Cmd.recordArray(deviceID, recorded);
                onRecordListener.onRecord(packet);
                sender.write(packet);
                sender.flush();
            }
            LogUtils.getInstance().write("record finished");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().write("record Exception: " + e.getMessage());
            if (checkException(e)) {
                return;
            }
        }
    }

    public static void startSubpackage(InputStream receiver, OnSubpackageListener onSubpackageListener) {
        try {
            // A 528-byte window; a frame longer than this is assembled in packetOut across several
            // reads.
            byte[] audioBuffer = new byte[528];
            ByteArrayOutputStream packetOut = new ByteArrayOutputStream();
            isStartSubpackage = true;
            //缓冲区开头遗留的字节数
            int origin = 0;
            //当前包还缺少的字节数
            int remainingLength = 0;
            //当前查找位置
            int index = 0;
            while (isStartSubpackage) {
                // New bytes are read in after the carried-over tail, so length counts the valid
                // bytes from the start of the window.
                int length = receiver.read(audioBuffer, origin, 528 - origin) + origin;
                //先补全上次未收完的包
                if (remainingLength != 0) {
                    // Finishing a split frame: if the rest has arrived, it is appended, checked
                    // and delivered, and scanning resumes just after it. Otherwise every byte read
                    // goes to packetOut and the shortfall shrinks.
                    if (remainingLength <= length) {
                        packetOut.write(audioBuffer, 0, remainingLength);
                        byte[] pkg = packetOut.toByteArray();
                        if (isValid(pkg)) {
                            onSubpackageListener.onReceive(pkg);
                        }
                        packetOut.reset();
                        index = remainingLength;
                        remainingLength = 0;
                    } else {
                        packetOut.write(audioBuffer, 0, length);
                        remainingLength -= length;
                        index = length;
                    }
                }
                // Fewer than 15 unscanned bytes cannot hold a header, so they are left for the
                // next read.
                while (index + 15 <= length) {
                    int pkgLength = isPkgHeader(audioBuffer, index);
                    if (pkgLength == -1) {
                        // No header here, so the scan slides one byte to resync past stray data.
                        index++;
                        continue;
                    }
                    int available = length - index;
                    if (pkgLength <= available) {
                        packetOut.write(audioBuffer, index, pkgLength);
                        index += pkgLength;
                        byte[] pkg = packetOut.toByteArray();
                        if (isValid(pkg)) {
                            onSubpackageListener.onReceive(pkg);
                        }
                        packetOut.reset();
                        remainingLength = 0;
                    } else {
                        //包不完整，等待下次读取
                        packetOut.write(audioBuffer, index, available);
                        // Example: a 200-byte frame found at 400 in a full 528-byte window copies
                        // 128 bytes and leaves remainingLength at 72, and the next read completes
                        // it from its first 72 bytes.
                        index += available;
                        remainingLength = pkgLength - available;
                    }
                }
                //再次分包
                origin = length - index;
                // The unscanned tail moves to the front so the next header check sees contiguous
                // bytes.
                if (origin != 0) System.arraycopy(audioBuffer, index, audioBuffer, 0, origin);
                index = 0;
            }
            LogUtils.getInstance().write("subpackage finished");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().write("subpackage Exception: " + e.getMessage());
            if (checkException(e)) {
                return;
            }
        }
    }

    public static void stopSubpackage() {
        isStartSubpackage = false;
    }

    public static void stopRecord() {
        isStartRecord = false;
    }

    public interface OnRecordListener {
        void onRecord(byte[] recordArray);
    }

    public interface OnSubpackageListener {
        void onReceive(byte[] packet);
    }


}
