/*
 * Glide Key that turns a Resource into another Resource for a requested output width and height,
 * given a Context.
 */
package app.resource;

import android.content.Context;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends Key {

    Resource<T> transform(@NonNull Context context, Resource<T> resource, int outWidth, int outHeight);
}
