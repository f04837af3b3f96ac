package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import j2.u_2;

/**
 * Extends Key, so a transformation also feeds the disk cache key.
 */
public interface ResourceTransformation<T> extends Key {

    u_2<T> transform(@NonNull Context context, u_2<T> resource, int outWidth, int outHeight);
}
