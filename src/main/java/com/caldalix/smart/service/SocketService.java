/*
 * Keeps a long-lived TCP connection to a push server for the logged-in user, and turns the
 * messages it receives into broadcasts to MyPushReceiver. connect() opens the socket on the shared
 * executor and feeds each read to the main-thread handler. The handler then runs a fixed order:
 * CONNECTED, then RELOGIN (the handshake), then LOGIN_SUCCESS, then periodic HEART_BEAT. Failures
 * go to RECONNECT or CONNECT_TIMEOUT, which retry after 5 s. The flags connected/connecting,
 * pendingCommand and the pushLength/pushData reassembly buffer are shared between the handler,
 * connect() and the connectivity receiver. Nothing starts unless getUserPhone() is non-empty.
 */
package com.caldalix.smart.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.AppUtil;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.JsonUtil;
import com.caldalix.common.util.ThreadUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.receiver.MyPushReceiver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import task.HandshakeTask;
import task.SendTimeRunnable;

import app.apconfig.PreferenceHelper;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketService extends Service{
    /**
     * Handler message codes for the connection state machine; they only need to be distinct from
     * each other within this handler.
     */
    private static final int CONNECTED = 100;
    private static final int RECONNECT = 101;
    private static final int RELOGIN = 102;
    private static final int LOGIN_SUCCESS = 103;
    private static final int HEART_BEAT = 104;
    private static final int READ_DATA = 105;
    private static final int HEART_BEAT_SUCCESS = 106;
    private static final int SEND_ERROR = 107;
    private static final int CONNECT_TIMEOUT = 108;
    /**
     * Replaced on every connect() and set to null by closeConnection(), so other code must
     * null-check these before use.
     */
    public Socket socket = null;
    public DataOutputStream outputStream;
    public DataInputStream inputStream;
    /**
     * connected becomes true only after the login reply; connecting guards connect() against
     * starting a second socket while one is being opened.
     */
    public boolean connected = false;
    public boolean connecting = false;
    /**
     * Runs on the main thread, so the counters and buffers it touches are only changed here, apart
     * from the resets done by connect() and the connectivity receiver.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.getInstance().write("SocketService->handleMessage->msg = " + msg.what);
            switch (msg.what) {
                //连接成功
                case CONNECTED:
                    // A fresh socket restarts both retry budgets, so a later failure again gets 10
                    // reconnect attempts and 3 login attempts.
                    retryCount = 0;
                    connectCount = 0;
                    handler.removeMessages(CONNECT_TIMEOUT);
                    // Login happens right after connecting; pendingCommand tells READ_DATA whether
                    // a later 0x80 reply answers the login or a heartbeat.
                    handler.sendEmptyMessage(RELOGIN);
                    break;
                //登录
                case RELOGIN:
                    // At most 3 handshakes are sent per connection; a fourth RELOGIN drops into
                    // the delayed reconnect instead of sending again.
                    if(connectCount < 3) {
                        connectCount++;
                        if(!TextUtils.isEmpty(getUserPhone())) {
                            pendingCommand = COMMAND_RELOGIN;
                            HandshakeTask handshakeTask = new HandshakeTask(SocketService.this);
                            executor.execute(handshakeTask);
                        }
                    } else {
                        // Too many login attempts: reconnect from scratch after 5 s.
                        handler.sendEmptyMessageDelayed(CONNECT_TIMEOUT, 5000);
                    }
                    break;
                //登录成功Reply
                case LOGIN_SUCCESS:
                    // From here connect() returns early until a failure or a network change clears
                    // these flags.
                    connected = true;
                    connecting = false;
                    handler.sendEmptyMessage(HEART_BEAT);
                    break;
                //心跳
                case HEART_BEAT:
                    // Counts heartbeats sent without a reply; the count is reset to 0 when the
                    // 0x80 reply arrives in READ_DATA. A fourth HEART_BEAT without any reply in
                    // between forces a reconnect.
                    if(heartbeatCount < 3) {
                        heartbeatCount++;
                        if(connected && !TextUtils.isEmpty(getUserPhone())) {
                            pendingCommand = COMMAND_HEART_BEAT;
                            SendTimeRunnable sendTimeRunnable = new SendTimeRunnable(SocketService.this);
                            executor.execute(sendTimeRunnable);
                        }
                    } else {
                        // Reset here so the heartbeat budget starts again at 0 on the new
                        // connection.
                        heartbeatCount = 0;
                        handler.sendEmptyMessageDelayed(CONNECT_TIMEOUT, 5000);
                    }
                    break;
                //接收到数据
                case READ_DATA:
                    // Each message holds the bytes of one socket read, which may be a whole packet
                    // or only part of a long push packet.
                    byte[] bytes = (byte[]) msg.obj;
                    if(bytes != null && bytes.length >= 2) {
                        // The fourth byte selects the case. 0x80 is taken as the acknowledgement
                        // of whichever command pendingCommand records, 0x81 is ignored, and 0x02
                        // starts a push packet. Any other value is treated as a continuation of a
                        // pending push.
                        if (bytes.length >= 4 && bytes[3] == (byte) 0x80) {
                            //登录成功Reply
                            if (pendingCommand == COMMAND_RELOGIN) {
                                // The login is answered, so any queued retry is dropped before
                                // moving to LOGIN_SUCCESS.
                                handler.removeMessages(RELOGIN);
                                handler.sendEmptyMessage(LOGIN_SUCCESS);
                            } else if (pendingCommand == COMMAND_HEART_BEAT) {
                                heartbeatCount = 0;
                                handler.removeMessages(HEART_BEAT);
                                handler.sendEmptyMessage(HEART_BEAT_SUCCESS);
                                // The next heartbeat goes out 3 minutes after this reply
                                // (TIMEOUT_HEARTBEAT = 180000 ms).
                                handler.sendEmptyMessageDelayed(HEART_BEAT, TIMEOUT_HEARTBEAT);
                            }
                        } else if (bytes.length >= 4 && bytes[3] == (byte) 0x81) {
                            //不处理
                        } else if (bytes.length >= 4 && bytes[3] == (byte) 0x02) {
                            //推送消息
                            pushLength = ConvertUtil.formatLength(bytes[1], bytes[0]);
                            // The first two bytes give the packet length including the 4-byte
                            // header, so subtracting 4 leaves the body length. For example, a
                            // declared 304 gives pushLength 300.
                            pushLength = pushLength - 4;
                            // The body is everything after the header. Bytes missing from this
                            // read are expected in later reads.
                            pushData = Arrays.copyOfRange(bytes, 4, bytes.length);
                            // If the body is still short, for example 196 of 300 bytes, nothing
                            // happens now; the else branch below appends later reads until the
                            // length matches.
                            if (pushData.length < pushLength) {

                            } else {
                                handlePushMessage();
                            }
                        } else {
                            // Continuation reads only count while a push is pending, meaning
                            // pushLength is non-zero and there is a buffer. Otherwise the bytes
                            // are dropped.
                            if (pushLength != 0 && pushData != null) {
                                if (pushLength > 0) {
                                    //拼接消息
                                    pushData = concatBytes(pushData, bytes);
                                }
                                // Continuing the example: 196 buffered bytes plus a 104-byte read
                                // give exactly 300, so the push is handled. Overshooting the
                                // length discards the buffer.
                                if (pushData.length == pushLength) {
                                    handlePushMessage();
                                } else if (pushData.length > pushLength) {
                                    pushLength = 0;
                                    pushData = null;
                                } else {

                                }
                            } else {

                            }
                        }
                    }
                    break;
                //连接错误
                case RECONNECT:
                    // After logout nothing reconnects. Returning true still marks the message as
                    // handled.
                    if(TextUtils.isEmpty(getUserPhone())) {
                        return true;
                    }
                    // Up to 10 delayed reconnects follow socket failures; the counter is reset to
                    // 0 on CONNECTED. The 11th failure in a row stops retrying until connect() is
                    // called again by onStartCommand or a network change.
                    if(retryCount < 10){
                        retryCount++;
                        handler.sendEmptyMessageDelayed(CONNECT_TIMEOUT, 5000);
                    } else {
                        connecting = false;
                        connected = false;
                        retryCount = 0;
                        handler.removeMessages(HEART_BEAT);
                    }
                    break;
                //出错后延迟重连
                case SEND_ERROR:
                    // A send failure is handled like a connection timeout: reconnect after 5 s.
                    handler.sendEmptyMessageDelayed(CONNECT_TIMEOUT, 5000);
                    break;
                //重新连接
                case CONNECT_TIMEOUT:
                    // Clearing both flags first is required, otherwise connect() would return
                    // immediately at its early-return guard.
                    connecting = false;
                    connected = false;
                    handler.removeMessages(HEART_BEAT);
                    connect();
                    break;
            }
            return true;
        }
    });
    public ThreadUtil executor;
    public Context appContext;
    /**
     * Values stored in pendingCommand to record which request is awaiting the server's reply.
     */
    private static final int COMMAND_CONNECT = 0x20;
    private static final int COMMAND_RELOGIN = 0x21;
    private static final int COMMAND_HEART_BEAT = 0x22;
    public int retryCount = 0;
    public int connectCount = 0;
    public int heartbeatCount = 0;
    public int pendingCommand = 0;
    /**
     * Expected body length of the push being reassembled, and its bytes so far; pushLength 0 means
     * no push is pending.
     */
    public int pushLength = 0;
    public byte[] pushData;

    //网络变化相关
    private static final long DEBOUNCE_DELAY_MS = 1500L; // 防抖延迟时间
    /**
     * Start values that let the first connectivity event through: currentTime minus 0 is far above
     * the 1500 ms debounce window.
     */
    public int lastNetworkType = -100;
    public long lastNetworkChangeTime = 0L;

    public final String getUserPhone() {
        return UserInfo.getInstance().getUserPhone();
    }

    /**
     * Synchronized together with closeConnection() so that two callers cannot both pass the flag
     * check and open two sockets.
     */
    public final synchronized void connect() {
        if(TextUtils.isEmpty(getUserPhone())){
            return;
        }
        if (connected || connecting) {
            return;
        }
        // Set before the background work starts, so a call arriving while the socket is still
        // opening returns early.
        connecting = true;
        pendingCommand = COMMAND_CONNECT;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Any previous socket is closed first so its read loop ends and only one
                    // reader feeds the handler.
                    closeConnection();
                    socket = new Socket("www.push-server.example", 8280);
                    outputStream = new DataOutputStream(socket.getOutputStream());
                    inputStream = new DataInputStream(socket.getInputStream());
                    handler.sendEmptyMessage(CONNECTED);
                    // Reading is blocking and runs on the executor thread for the life of the
                    // socket. Each chunk is handed to the main thread as a READ_DATA message.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[500];
                    int len;
                    while (inputStream != null) {
                        // Reset for each read, and toByteArray() gives a new array, so every
                        // message carries only that read's bytes even though the buffer is reused.
                        byteArrayOutputStream.reset();
                        len = inputStream.read(buffer);
                        if (len > 0) {
                            byteArrayOutputStream.write(buffer, 0, len);
                            Message message = new Message();
                            message.what = READ_DATA;
                            message.obj = byteArrayOutputStream.toByteArray();
                            handler.sendMessage(message);
                        } else if (len == -1) {
                            // The server closed the connection: reconnect like after an error.
                            throw new java.io.EOFException("closed by the push server");
                        }
                    }
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    // Any failure, including an end-of-stream or a socket closed by
                    // closeConnection(), reports RECONNECT with the exception text.
                    Message message = new Message();
                    message.what = RECONNECT;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                }
            }
        };
        executor.execute(runnable);
    }

    /**
     * Stops the heartbeat first, then closes the streams and socket. The finally block nulls the
     * fields even if a close throws, so the next connect() starts clean.
     */
    public final synchronized void closeConnection() {
        handler.removeMessages(HEART_BEAT);
        try {
            if(inputStream != null) {
                inputStream.close();
            }
            if(outputStream != null) {
                outputStream.close();
            }
            if(socket != null){
                socket.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            inputStream = null;
            outputStream = null;
            socket = null;
        }
    }

    /**
     * Returns a serial byte kept in preferences under "hb_serial" that ranges over 1..254. A
     * stored 254 returns 0xFE and stores 255; the next call sees 255, restarts at 1, returns 0x01
     * and stores 2.
     */
    public final byte nextSerial(){
        int lastIndex = PreferenceHelper.sharedPreferences.getInt("hb_serial", 1);
        if(lastIndex == 255){
            lastIndex = 1;
        }
        int currentIndex = lastIndex;
        String currentHex = ConvertUtil.toHex(currentIndex);
        if(currentHex.length() == 1){
            currentHex = "0" + currentHex;
        }
        // A one-character hex string is padded with a leading zero before decoding, and the first
        // decoded byte is used as the serial.
        byte serial = ConvertUtil.decodeByString(currentHex)[0];
        PreferenceHelper.putInt("hb_serial", ++currentIndex);
        return serial;
    }

    /**
     * 拼接数组
     */
    public byte[] concatBytes(byte[] a, byte[] b) {
        // Copies a and then b into a new array of the combined length. Neither input is changed,
        // and an empty input simply contributes nothing.
        byte[] joined= new byte[a.length+ b.length];
        for(int i = 0; i < a.length; i++){
            joined[i] = a[i];
        }
        for(int i = a.length, j = 0; i < joined.length; i++, j++){
            joined[i] = b[j];
        }
        return joined;
    }

    /**
     * Builds a login packet laid out as [length (2 bytes), serial, command 0x01, device id bytes,
     * CRC8 trailer]. When there is no device id, 4 zero bytes take its place.
     */
    public static byte[] buildLoginPacket(SocketService socketService) {
        byte serial = socketService.nextSerial();
        String deviceId = UserInfo.getInstance().getAppUnique(socketService.appContext);
        byte[] data;
        if(TextUtils.isEmpty(deviceId)) {
            data = new byte[]{0x00, 0x00, 0x00, 0x00};
        } else {
            data = deviceId.getBytes();
        }
        //包头
        byte command = (byte) 0x01;
        // The length counts the 4 header bytes, the data and the 1 CRC byte. With the 4-byte
        // fallback data it is 9.
        int length = data.length + 5;
        byte[] lengthBytes = ConvertUtil.shortToMinByteArray((short) length);
        // The CRC is computed over the header and data only, so it has to be appended after the
        // two are joined.
        byte[] dataHeader = new byte[]{lengthBytes[0], lengthBytes[1], serial, command};
        //包头 + 数据 (初始数据）
        byte[] header = socketService.concatBytes(dataHeader, data);
        //包尾
        byte[] crc =  new byte[]{(byte) ConvertUtil.getCRC8(header, (short) 0x93)};
        //包头 + 数据 + 包尾（最初数据）
        byte[] dataBytes = socketService.concatBytes(header, crc);
        return dataBytes;
    }

    /**
     * Builds a packet with the same layout as the login packet but with command 0x03, carrying the
     * current local time as 14 ASCII digits (yyyyMMddHHmmss).
     */
    public static byte[] buildTimePacket(SocketService socketService) {
        byte serial = socketService.nextSerial();
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String timeStr = dateFormat.format(date);
        byte[] dateBytes = timeStr.getBytes();
        byte command = (byte) 0x03;
        // 14 time characters + 4 header bytes + 1 CRC byte = 19.
        int length = dateBytes.length + 5;
        byte[] lengthBytes = ConvertUtil.shortToMinByteArray((short) length);
        byte[] dataHeader = new byte[]{lengthBytes[0], lengthBytes[1], serial, command};
        //包头 + 数据（初始数据）
        byte[] header = socketService.concatBytes(dataHeader, dateBytes);
        //包尾
        byte[] crc =  new byte[]{(byte) ConvertUtil.getCRC8(header, (short) 0x93)};
        //包头 + 数据 + 包尾（最初数据）
        byte[] dataBytes = socketService.concatBytes(header, crc);
        return dataBytes;
    }

    /**
     * 处理服务器返回的推送消息
     */
    public final void handlePushMessage() {
        // Takes the reassembled body, drops its last byte, and parses the rest as UTF-8 JSON. The
        // fields are packed into a Bundle and broadcast as a pass-through push. pushLength is
        // cleared only after a successful parse.
        if (pushData == null || pushData.length == 0) {
            pushLength = 0;
            return;
        }
        // 转字符串
        String jsonStr = new String(pushData, 0, pushData.length - 1, StandardCharsets.UTF_8);
        try {
            // 转 JSON
            JSONObject json = new JSONObject(jsonStr);
            // 解析 JSON
            int pushId = (int) (Math.random() * 900.0) + 100;
            // The notification id is random in 100..999, because Math.random()*900 truncates to
            // 0..899 before adding 100.
            String content = JsonUtil.getString(json, "content");
            long pushTime = JsonUtil.getLong(json, "pushTime");
            String pushType = JsonUtil.getString(json, "pushType");
            String lockType = JsonUtil.getString(json, "lockType");
            String deviceType = JsonUtil.getString(json, "deviceType");
            String kitiDeviceCode = JsonUtil.getString(json, "kitiDeviceCode");
            String mboxDeviceCode = JsonUtil.getString(json, "mboxDeviceCode");
            String voiceCode = JsonUtil.getString(json, "voiceCode");
            Bundle bundle = MyPushReceiver.buildBundle(pushId, pushTime, pushType, content, deviceType, lockType, kitiDeviceCode, mboxDeviceCode, voiceCode);
            sendPushBroadcast(appContext, bundle, TYPE_PASSTHROUGH);
            // Clearing pushLength makes the READ_DATA continuation branch ignore further reads
            // until a new 0x02 packet starts.
            pushLength = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_CLICKED = 1;
    private static final int TYPE_PASSTHROUGH = 2;

    /**
     * Maps type to an action string and sends an explicit broadcast with the component set to
     * MyPushReceiver in this app's package.
     */
    public final void sendPushBroadcast(Context context, Bundle bundle, int type) {
        String action = "";
        LogUtils.getInstance().write("SocketService->handleNotify->" + "type = " +type);
        if (type == TYPE_RECEIVED) {
            action = "com.astm.intelligent.pushReceived";
        } else if (type == TYPE_CLICKED) {
            action = "com.astm.intelligent.pushClicked";
        } else if (type == TYPE_PASSTHROUGH) {
            action = "com.astm.intelligent.pushPassThrough";
        }
        LogUtils.getInstance().write("SocketService->handleNotify->" + bundle.toString());
        Intent intent = new Intent(action);
        // Setting the component makes the broadcast go only to MyPushReceiver, whatever action was
        // chosen.
        intent.setComponent(new ComponentName(appContext.getPackageName(), MyPushReceiver.class.getCanonicalName()));
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Delay between a heartbeat reply and the next heartbeat: 3 × 60 × 1000 = 180000 ms.
     */
    private static final int TIMEOUT_HEARTBEAT = 3 * 60 * 1000;

    /**
     * 广播接收
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is acted on; other actions registered in onCreate fall
            // through and do nothing.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                            StringBuilder wifiInfo = new StringBuilder();
                            wifiInfo.append("WIFI:").append("name:").append(networkInfo.toString()).append("\r\n");
                            wifiInfo.append("ExtraInfo:").append(networkInfo.getExtraInfo()).append("\r\n");
                            wifiInfo.append("Reason:").append(networkInfo.getReason()).append("\r\n");
                            wifiInfo.append("SubtypeName:").append(networkInfo.getSubtypeName()).append("\r\n");
                            wifiInfo.append("TypeName:").append(networkInfo.getTypeName()).append("\r\n");
                            wifiInfo.append("DetailedState:").append(networkInfo.getDetailedState().name()).append("\r\n");
                        }
                        // Debounce: a change is accepted if the network type differs or at least
                        // 1500 ms have passed. For example, WiFi at t=0 is accepted, WiFi again at
                        // t=1000 is skipped, and mobile at t=1200 is accepted.
                        int currentNetworkType = networkInfo.getType();
                        long currentTime = System.currentTimeMillis();
                        boolean isSameType = currentNetworkType == lastNetworkType;
                        boolean isTooFrequent = (currentTime - lastNetworkChangeTime) < DEBOUNCE_DELAY_MS;
                        if (!isSameType || !isTooFrequent) {
                            lastNetworkChangeTime = currentTime;
                            lastNetworkType = currentNetworkType;
                            // Flags are cleared so that connect() does not return early while a
                            // stale socket is still marked connected; connect() then closes the
                            // old socket itself.
                            connected = false;
                            connecting = false;
                            connect();
                        }
                    } else {
                        // With no usable network the socket is closed. The flags are cleared so
                        // the next available-network event can reconnect.
                        connected = false;
                        connecting = false;
                        closeConnection();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.getInstance().write("SocketService->onCreate->start");
        // The application context and executor are set before the receiver is registered, because
        // connect() depends on both.
        appContext = getApplicationContext();
        executor = ThreadUtil.getInstance();
        if (connectivityReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("action_on_foreground");
            filter.addAction("action_on_background");
            // From Android 13 (TIRAMISU) on, ContextCompat is used so an exported/not-exported
            // flag can be passed when registering.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(this, connectivityReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
            } else {
                registerReceiver(connectivityReceiver, filter);
            }
        }
        LogUtils.getInstance().write("SocketService->onCreate->end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and connection are torn down, and handler messages are removed so no
        // delayed reconnect runs against the destroyed instance.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        closeConnection();
        handler.removeCallbacksAndMessages(null);
        // As long as a user is logged in, the service starts itself again after being destroyed.
        if(!TextUtils.isEmpty(getUserPhone())) {
            AppUtil.startService(this, SocketService.class);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.getInstance().write("SocketService->onStartCommand");
        // With no logged-in user the service stops, and START_NOT_STICKY keeps the system from
        // recreating it.
        if(TextUtils.isEmpty(getUserPhone())){
            LogUtils.getInstance().write("SocketService->onStartCommand->userPhone is null");
            stopSelf();
            return START_NOT_STICKY;
        } else {
            LogUtils.getInstance().write("SocketService->onStartCommand->重启服务");
            connect();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which leads
        // back here and reconnects.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
