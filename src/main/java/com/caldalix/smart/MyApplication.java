/*
 * Sets up the app when its process starts: the saved locale, file storage, notification channels
 * on API 26+, and a global HTTP client with 6 second timeouts. Push and data collection are then
 * switched on or off according to the stored privacy consent. That runs in every process; only the
 * main process goes on to install the crash handler and register the screen and push receivers.
 * The main process also loads the saved user and device state into their singletons and starts the
 * background services. The class is its own activity lifecycle listener. It counts started
 * activities to broadcast foreground and background changes, keeps ActivityManager's list current,
 * and cancels HTTP calls tagged with a destroyed activity.
 */
package com.caldalix.smart;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import app.dalnelio.api.TokenCache;


import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.internal.JConstants;
import cn.jpush.android.api.JPushInterface;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.setting.DeviceRequest;
import com.caldalix.common.util.ActivityManager;
import com.caldalix.common.util.AppUtil;
import com.caldalix.common.util.CrashHandler;
import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.activity.LiveActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.receiver.MyPushReceiver;
import com.caldalix.smart.receiver.ScreenReceiver;
import com.caldalix.smart.service.KeepLiveService;
import com.caldalix.smart.service.SocketService;
import com.caldalix.smart.service.WorkService;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import app.apconfig.LocaleHelper;
import app.apconfig.PreferenceHelper;

import http.HttpClient;
import http.HttpRequest;
import http.RequestCall;
import http.HttpConfig;
import http.NetworkChecker;

import manager.RequestManager;

import androidx.core.content.ContextCompat;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned at the top of onCreate; code that reads it before Application.onCreate runs gets
     * null.
     */
    public static MyApplication instance;
    /**
     * Counts started activities to check if app running in background
     */
    public int activeActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocaleHelper.saveLocale(this, false);
        FileUtil.init(instance);

        // Channels exist only from API 26; createNotificationChannels repeats this check itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(instance);
        }

        DeviceRequest.APPLICATION_ID = "com.caldalix.smart";

        HttpConfig.Builder builder = new HttpConfig.Builder();
        builder.network = new NetworkChecker(this);
        SSLSocketFactory socketFactory;
        try {
            // Null key and trust managers make the context use the defaults of the installed
            // providers; any failure aborts startup with a RuntimeException.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        builder.sslSocketFactory = socketFactory;
        // 超时时间 6 秒
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long timeout = 6000;
        // The timeout is converted to milliseconds and capped at Integer.MAX_VALUE before the int
        // cast, so a large value cannot wrap negative; 6000 stays 6000 for both connect and read.
        builder.connectTimeout = (int) Math.min(unit.toMillis(timeout), Integer.MAX_VALUE);
        builder.readTimeout = (int) Math.min(unit.toMillis(timeout), Integer.MAX_VALUE);
        HttpClient.init(new HttpConfig(builder));

        // Runs before the main-process check, so every process of the app applies the consent
        // setting.
        initPushAndAuth();
        // 仅在主进程继续初始化
        if (!AppUtil.isMainProcess(this)) {
            // Any process other than the main one stops here, so receivers, lifecycle callbacks,
            // user state and services are set up only in the main process.
            return;
        }

        // 在主进程设置信息
        CrashHandler.getInstance().init(instance, true, MainActivity.class);
        // 注册屏幕唤醒广播
        ScreenReceiver screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // From API 33 the receiver is registered through ContextCompat with an explicit export
        // flag; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, screenReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenReceiver, filter);
        }

        // android8.0及以上动态注册推送广播接收器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyPushReceiver pushReceiver = new MyPushReceiver();
            IntentFilter pushFilter = new IntentFilter();
            pushFilter.addAction("com.astm.intelligent.pushReceived");
            pushFilter.addAction("com.astm.intelligent.pushClicked");
            pushFilter.addAction("com.astm.intelligent.pushPassThrough");
            pushFilter.addAction("com.astm.intelligent.action.main");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(this, pushReceiver, pushFilter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(pushReceiver, pushFilter);
            }
        }

        // 注册 activity 生命周期的监听
        registerActivityLifecycleCallbacks(instance);

        // Missing preferences give empty strings and false, which go into UserInfo and DeviceInfo
        // unchanged.
        final String userPhone = PreferenceHelper.getString("userPhone", "");
        final String userPassword = PreferenceHelper.getString("userPassword", "");
        final String userCode = PreferenceHelper.getString("userCode", "");
        final boolean hasDevice = PreferenceHelper.getBoolean("HAS_DEVICE", false);

        UserInfo.getInstance().setUserPhone(userPhone).setUserPwd(userPassword).setUserCode(userCode);
        DeviceInfo.getInstance().setHasDevice(hasDevice);
        // The user and device singletons are filled before these services are asked to start.
        AppUtil.startService(instance, WorkService.class);
        AppUtil.startService(instance, KeepLiveService.class);
    }

    /**
     * Without consent it only turns data collection off and returns. With consent it starts
     * SocketService, passes a detected country to the push SDK, initialises push and then turns
     * collection on.
     */
    public void initPushAndAuth() {
        // 根据用户是否同意隐私协议进行不同的配置
        final boolean isAgree = PreferenceHelper.getBoolean("isAgreePrivate", /* default */ false);
        LogUtils.getInstance().write("isAgree = " + isAgree);
        if (!isAgree) {
            // 关闭极光数据采集授权
            JCollectionAuth.setAuth(this, /* enable */ false);
            return;
        }
        // 只有同意隐私协议的用户才启动推送服务
        AppUtil.startService(instance, SocketService.class);
        String testCountry = null;
        int testCountrySource = -1;
        try {
            // The country detector is a system service looked up by name, and its methods are
            // reached by reflection. Any failure is caught as a Throwable and logged, leaving the
            // country null and the source -1.
            final Object countryDetector = getApplicationContext().getSystemService("country_detector");
            // reflect classes to access methods
            if (countryDetector != null) {
                Method detectCountry = countryDetector.getClass().getDeclaredMethod("detectCountry");
                if (detectCountry != null) {
                    Object country = detectCountry.invoke(countryDetector);
                    if (country != null) {
                        testCountry = (String) country.getClass().getDeclaredMethod("getCountryIso").invoke(country);
                        testCountrySource = (Integer) country.getClass().getDeclaredMethod("getSource").invoke(country);
                    }
                }
            } else {
                LogUtils.getInstance().write("country_detector is null");
            }
        } catch (Throwable e) {
            LogUtils.getInstance().write("getCountryCode failed, error :" + e);
        }
        LogUtils.getInstance().write("get CountCode = " + testCountry + " source = " + testCountrySource);
        // Only a source of 0 or 1 passes the detected country on; every other value, including -1
        // after a failure, stores an empty string.
        if (testCountrySource == 0 || testCountrySource == 1) {
            JConstants.testCountry = testCountry;
        } else {
            JConstants.testCountry = "";
        }

        // 初始化极光推送
        JPushInterface.init(/* context */ this);
        // 开启极光数据采集授权
        JCollectionAuth.setAuth(this, /* enable */ true);
    }

    /**
     * Creates three channels with fixed ids and low, default and high importance. Re-creating an
     * existing id on each launch updates only its name and description, so importance or lights
     * the user changed are kept.
     */
    private void createNotificationChannels(Context context) {
        // The early return lets the method be called on any API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> notificationChannels = new ArrayList<>();

        // Service 服务通道，低重要性
        NotificationChannel serviceChannel = new NotificationChannel(
                "PUSHLL_CHANNEL_SERVICE",
                /* name */ context.getString(R.string.pushll_channel_service),
                /* importance */ NotificationManager.IMPORTANCE_LOW);
        serviceChannel.setDescription(context.getString(R.string.pushll_channel_service_description));
        notificationChannels.add(serviceChannel);
        // Normal 普通通道
        NotificationChannel normalChannel = new NotificationChannel(
                "PUSHLL_CHANNEL_NORMAL",
                /* name */ context.getString(R.string.pushll_channel_normal),
                /* importance */ NotificationManager.IMPORTANCE_DEFAULT);
        normalChannel.setDescription(context.getString(R.string.pushll_channel_normal_description));
        normalChannel.enableLights(/* enabled */ true);
        // 设置渠道指示灯颜色
        normalChannel.setLightColor(Color.RED);
        // 设置渠道是否可以显示角标
        normalChannel.setShowBadge(true);
        notificationChannels.add(normalChannel);
        // Urgent 紧急通道，高重要性
        NotificationChannel urgentChannel = new NotificationChannel(
                "PUSHLL_CHANNEL_URGENT",
                /* name */ context.getString(R.string.pushll_channel_urgent),
                /* importance */ NotificationManager.IMPORTANCE_HIGH);
        urgentChannel.setDescription(context.getString(R.string.pushll_channel_urgent_description));
        urgentChannel.enableLights(/* enabled */ true);
        // 设置渠道指示灯颜色
        urgentChannel.setLightColor(Color.RED);
        // 设置渠道是否可以显示角标
        urgentChannel.setShowBadge(true);
        notificationChannels.add(urgentChannel);

        // All three channels are registered in a single call.
        notificationManager.createNotificationChannels(notificationChannels);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 添加 activity
        ActivityManager.getInstance().addActivity(activity);
        LogUtils.getInstance().write("活动创建->Activity->" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // LiveActivity is skipped here and in onActivityStopped, so it never changes the count;
        // both checks must stay matched or the count drifts.
        if (activity instanceof LiveActivity) {
            return;
        }
        activeActivityCount++;
        // Only the change from 0 to 1 broadcasts. When activity A opens B, B starts before A
        // stops, so the count goes 1, 2, 1 and no broadcast is sent.
        if (activeActivityCount == 1) {
            // app 从后台进入前台
            sendBroadcast(new Intent("action_on_foreground"));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof LiveActivity) {
            return;
        }
        activeActivityCount--;
        // Reaching zero means no counted activity is started any more, so the app is reported as
        // in the background.
        if (activeActivityCount == 0) {
            // app 从前台切换到后台
            sendBroadcast(new Intent("action_on_background"));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 从 manager 中移除当前 activity
        ActivityManager.getInstance().finishActivity(activity);
        // 取消以当前 activity 为 tag 的请求
        String activityName = activity.getClass().getName();
        // Requests match on the activity's fully qualified class name, so they must be tagged with
        // getClass().getName() to be cancelled here.
        for (Map.Entry<HttpRequest, RequestCall> entry :
                RequestManager.getInstance().callHolder.map.entrySet()) {
            Object tag = entry.getKey().tag;
            if (activityName == tag
                    || activityName.equals(tag)) {
                RequestCall requestCall = entry.getValue();
                requestCall.cancel();
            }
        }
        LogUtils.getInstance().write("活动销毁->Activity->" + activity.getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved locale after every configuration change, so the app's resources keep
        // the chosen language.
        Context localeContext = LocaleHelper.saveLocale(this, true);
        getResources().updateConfiguration(localeContext.getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    /*
     * 清除用户信息并停止 SocketService
     * clearAlias  true:同时删除极光别名
     */
    public void logout(boolean clearAlias, String triggerMethod) {
        // The trigger name is logged to record where logout was called from. Tokens, device and
        // user state are cleared before SocketService is stopped.
        LogUtils.getInstance().write("clearUserInfo->where = " + triggerMethod);
        TokenCache.clearAppToken();
        TokenCache.clearAccessToken();
        DeviceInfo.getInstance().clearDefault();
        UserInfo.getInstance().clearUserInfo();
        stopService(new Intent(instance, SocketService.class));
        if (clearAlias) {
            int sequence = 1;
            // The push alias is removed only when the caller asks for it, with 1 passed as the
            // sequence argument.
            JPushInterface.deleteAlias(/* context */ this, sequence);
        }
    }

    /**
     * Maps the saved locale's toString form to a short code: zh_CN gives cn and zh_TW gives tc.
     * Anything else, such as zh_HK or plain zh, falls back to en.
     */
    public String getLanguageCode() {
        String locale = LocaleHelper.getLocale().toString();
        String language;
        if ("zh_CN".equals(locale)) {
            language = "cn";
        } else if ("zh_TW".equals(locale)) {
            language = "tc";
        } else {
            language = "en";
        }
        return language;
    }
}
