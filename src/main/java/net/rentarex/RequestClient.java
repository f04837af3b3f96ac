/*
 * Sends HTTP requests, either a JSON body through postJson or a multipart upload through
 * uploadFile. Each request is sent only after a connectivity check, and each is tagged with the
 * current activity's class name and given the app's language in Accept-Language. Replies go
 * through handleResponse, which parses the body as JSON and routes on its respCode: some codes
 * post UIEvents on EventBus, "2002" starts an app-uniqueness check whose RetryCallback may resend
 * the same request with a new token, and the rest reach the caller's callback. Library exceptions
 * go through handleError, which maps their text to a localized message.
 */
package net.rentarex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.dalnelio.api.AccountApi;

import com.caldalix.common.util.ActivityManager;
import com.caldalix.common.util.NetUtil;
import com.caldalix.smart.MyApplication;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.APModeGuideActivity;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import http.Callback;
import http.HttpRequest;
import http.JsonBody;
import http.Params;
import http.Response;
import http.Url;

import org.greenrobot.eventbus.EventBus;

public class RequestClient {
    /**
     * Application context taken from MyApplication.instance when the client is built; the static
     * handlers read string resources through client.context, so it must be set before any reply
     * arrives.
     */
    public Context context;

    public RequestClient() {
        context = MyApplication.instance;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, when ClientHolder is first initialized on first
     * use.
     */
    public static class ClientHolder {
        public static final RequestClient INSTANCE = new RequestClient();
    }

    /**
     * Without a network the callback gets the network_unavailable string and nothing is sent;
     * otherwise the result comes back through the library Callback built below.
     */
    public void postJson(final String url, final JSONObject json, final ResponseCallback callback) {
        if (!NetUtil.isNetworkAvailable(context)) {
            String tip = context.getString(R.string.network_unavailable);
            callback.onError(tip);
            return;
        }
        Activity activity = ActivityManager.getInstance().currentActivity();
        // The current activity's class name, or "Application" when there is none, is stored as the
        // request's tag.
        String tag = activity != null ? activity.getClass().getName() : "Application";
        Url.Builder urlBuilder = new Url.Builder(url);
        Url requestUrl = new Url(urlBuilder);
        HttpRequest.Builder request = new HttpRequest.Builder(requestUrl, 2);
        request.headers.set("Accept-Language", MyApplication.instance.getLanguageCode());
        request.body = new JsonBody(json.toString());
        request.tag = tag;
        // The device calls listed here get 40-second connect and read timeouts, and other URLs keep the
        // defaults. Each check is a substring match, so any token after "accToken=" still matches.
        if (url.contains("https://www.service.example:8086/device/bind.do?accToken=") ||
                url.contains("https://www.service.example:8086/device/unBind.do?accToken=") ||
                url.contains("https://www.service.example:8086/device/remoteOpenDoor.do?accToken=") ||
                url.contains("https://www.service.example:8086/mbox/remoteOpenDoor.do?accToken=") ||
                url.contains("https://www.service.example:8086/device/tempPassword.do?accToken=") ||
                url.contains("https://www.service.example:8086/device/pairDevice.do?accToken=")
        ) {
            request.connectTimeout = 40 * 1000;
            request.readTimeout = 40 * 1000;
        }
        request.perform
                (new Callback<String>() {
                    @Override
                    public void onResponse(Response<String, String> response) {
                        Objects.requireNonNull(response);
                        // response.succeed is the raw body text. json is passed on with file and
                        // params null, so a respCode "2002" retry resends it through postJson;
                        // requireNonNull throws NullPointerException on a null response.
                        handleResponse(RequestClient.this, url, json, null, null, response.succeed, callback);
                    }

                    @Override
                    public void onException(Exception exception) {
                        // Exceptions from the library go to handleError, which turns their text
                        // into a message for the callback.
                        handleError(RequestClient.this, url, null, exception, callback);
                    }
                });
    }

    /**
     * Every entry of maps becomes a form field and file is attached as imageFile; maps must not be
     * null since it is iterated. Unlike postJson, no URL here gets the 40-second timeouts.
     */
    public void uploadFile(String url, File file, Map<String, String> maps, ResponseCallback callback) {

        if (!NetUtil.isNetworkAvailable(context)) {
            String tip = context.getString(R.string.network_unavailable);
            callback.onError(tip);
            return;
        }

        Activity activity = ActivityManager.getInstance().currentActivity();
        String tag = activity != null ? activity.getClass().getName() : "Application";

        Params.Builder formBuilder = Params.newBuilder();

        for (Map.Entry<String, String> entry : maps.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }

        Url.Builder urlBuilder = new Url.Builder(url);
        Url requestUrl = new Url(urlBuilder);
        HttpRequest.Builder request = new HttpRequest.Builder(requestUrl, 2);
        request.headers.set("Accept-Language", MyApplication.instance.getLanguageCode());
        request.params.add(formBuilder.build());
        request.params.file("imageFile", file);
        request.tag = tag;
        request.perform
                (new Callback<String>() {
                    @Override
                    public void onResponse(Response<String, String> response) {
                        Objects.requireNonNull(response);
                        // file and maps are kept so a "2002" retry re-uploads; a non-null file is
                        // what makes RetryCallback choose uploadFile.
                        handleResponse(RequestClient.this, url, null, file, maps, response.succeed, callback);
                    }

                    @Override
                    public void onException(Exception exception) {
                        handleError(RequestClient.this, url, null, exception, callback);
                    }
                });
    }


    /**
     * A null or empty body, text that is not a JSON object, or a missing respCode all give
     * system_error. For example {"respCode":"5014"} calls onSuccess and then posts UIEvent(13).
     */
    public static void handleResponse(RequestClient client, String url, JSONObject json, File file, Map params, String body, ResponseCallback callback) {
        if (callback == null) return;

        try {
            if (TextUtils.isEmpty(body)) {
                callback.onError(client.context.getString(R.string.system_error));
                return;
            }

            JSONObject response = new JSONObject(body);
            String respCode = response.getString("respCode");
            // For "1006" only UIEvent(10) is posted; the callback gets neither onSuccess nor
            // onError.
            if (respCode.equals("1006")) {
                EventBus.getDefault().post(new UIEvent(10));
            } else if (respCode.equals("2002")) {
                // For "2002" the callback is not called here either: the check reports to a
                // RetryCallback holding the original request, which resends it or posts
                // UIEvent(10).
                String userCode = UserInfo.getInstance().getUserCode();
                String appUnique = UserInfo.getInstance().getAppUnique(client.context);
                AccountApi.AccountApiHolder.instance.checkAppUnique(userCode, appUnique,
                        new RetryCallback(client, url, file, params, callback, json));
            } else if (respCode.equals("5026")) {
                // Both branches call onSuccess; UIEvent(13) is skipped only while the current
                // activity is one of these two screens.
                if (ActivityManager.getInstance().currentActivity() instanceof MBoxWifiConfigActivity ||
                        ActivityManager.getInstance().currentActivity() instanceof APModeGuideActivity) {
                    callback.onSuccess(response);
                } else {
                    callback.onSuccess(response);
                    EventBus.getDefault().post(new UIEvent(13));
                }
            } else if (respCode.equals("5014")) {
                // Here and for the next two codes the callback runs first and UIEvent(13) is
                // posted after it.
                callback.onSuccess(response);
                EventBus.getDefault().post(new UIEvent(13));
            } else if (respCode.equals("5031")) {
                callback.onSuccess(response);
                EventBus.getDefault().post(new UIEvent(13));
            } else if (respCode.equals("5053")) {
                callback.onSuccess(response);
                EventBus.getDefault().post(new UIEvent(13));
            } else if (respCode.equals("5065")) {
                // 5065 also reaches onSuccess but posts UIEvent(16) instead.
                callback.onSuccess(response);
                EventBus.getDefault().post(new UIEvent(16));
            } else {
                // Every other code, success codes included, reaches onSuccess with the parsed
                // object, so callers must check respCode themselves.
                callback.onSuccess(response);
            }
        } catch (JSONException e) {
            callback.onError(client.context.getString(R.string.system_error));
        }
    }

    /**
     * exception must not be null, since its toString text decides the message. The substring checks
     * run in order, so "timeout" is checked before the cancel texts.
     */
    public static void handleError(RequestClient client, String url, JSONObject json, Exception exception, ResponseCallback callback) {
        if (callback == null) return;
        String message = exception.toString();
        if (TextUtils.isEmpty(message)) {
            message = client.context.getString(R.string.unknown_exception);
            callback.onError(message);
        } else if (message.contains("timeout")) {
            message = client.context.getString(R.string.request_timeout);
            callback.onError(message);
        } else if (message.contains("Socket closed") || message.contains("Canceled")) {
            // Canceled or closed calls report an empty string rather than a resource message.
            callback.onError("");
        } else {
            // Any other exception text gives unable_connect_to_network.
            message = client.context.getString(R.string.unable_connect_to_network);
            callback.onError(message);
        }
    }
}
