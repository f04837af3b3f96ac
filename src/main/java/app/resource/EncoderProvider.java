package app.resource;

import androidx.annotation.NonNull;

import j2.u_2;

public interface EncoderProvider<T> extends FileEncoder<u_2<T>> {

    /**
     * Chooses the encoder to use from the given options.
     */
    @NonNull
    com.bumptech.glide.load.c_2 getEncoder(@NonNull Options options);
}
