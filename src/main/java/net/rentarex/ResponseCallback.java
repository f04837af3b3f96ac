/*
 * Receives either the parsed JSON reply or a user-facing error message.
 */
package net.rentarex;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response);
    void onError(String msg);
}
