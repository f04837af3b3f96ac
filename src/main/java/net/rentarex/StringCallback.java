package net.rentarex;

/**
 * Receives a token (app or access token) or the message of why it could not be had.
 */
public interface StringCallback {
    void onSuccess(String token);
    void onError(String msg);
}
