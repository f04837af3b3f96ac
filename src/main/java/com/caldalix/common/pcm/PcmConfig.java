/*
 * Event codes for connection, check-in, call, unlock, capture and heartbeat outcomes. The 23
 * values fill 0x28 to 0x3E exactly, each used once, so a new code needs a value outside that range
 * to stay unique. ABORT_HANG_UP equals the type Cmd.hangupCmd sends for an aborted hang-up.
 */
package com.caldalix.common.pcm;

public class PcmConfig {


    public static final int CHECK_IN = 0X2A;
    public static final int CHECK_IN_SUCCESS = 0X2B;
    public static final int CALL_REQUEST = 0X2C;
    public static final int CALL_SUCCESS = 0X2D;
    public static final int CALL_FAILED = 0X2E;
    public static final int OPEN_NO_RESP = 0X2F;
    public static final int OPEN_SUCCESS = 0X30;
    public static final int OPEN_FAILED = 0X31;
    public static final int INIT_TRACK_FAILED = 0X32;
    public static final int INIT_RECORD_FAILED = 0X33;


    /**
     * 主动挂断
     */
    public static final int ABORT_HANG_UP = 0X34;

    /**
     * Socket重连
     */
    public static final int SOCKET_RECONNECT = 0X35;

    public static final int RESET_UNLOCK = 0X36;

    /**
     * 弱网
     */
    public static final int POOR_NETWORK = 0X37;

    /**
     * 抓拍成功
     */
    public static final int CAPTURE_SUCCESS = 0X38;

    /**
     * 抓拍失败
     */
    public static final int CAPTURE_FAILED = 0X39;

    /**
     * 抓拍无响应
     */
    public static final int CAPTURE_NO_RESP = 0X3B;

    /**
     * 抓拍有响应
     */
    public static final int CAPTURE_RESP = 0X3A;

    /**
     * CAPTURE_RESP (0x3A) is declared after CAPTURE_NO_RESP (0x3B), so declaration order is not
     * value order; this pair continues at 0x3C.
     */
    public static final int CAPTURE_LOST_RESP = 0X3C;

    public static final int CAPTURE_LOST_NO_RESP = 0X3D;

    /**
     * 智能门禁心跳
     */
    public static final int HEARTBEAT = 0X3E;

    //socket连接
    public static final int CONNECT = 0X28;
    //socket连接成功
    public static final int CONNECT_SUCCESS = 0X29;

}
