/*
 * FileEncoder for Glide Resource values that also reports which Glide EncodeStrategy applies for
 * given Options.
 */
package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface EncoderProvider<T> extends FileEncoder<Resource<T>> {

    @NonNull
    com.bumptech.glide.load.EncodeStrategy getEncoder(@NonNull Options options);
}
