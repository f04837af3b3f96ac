/*
 * Named option with a non-empty string key, a default value and a CacheKeyUpdater that writes key
 * bytes and value into a MessageDigest. Equality and hash use only the key, so options sharing a
 * key replace each other in Options maps whatever their defaults.
 */
package app.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {

    public final T value;
    public final String key;
    public final Option.CacheKeyUpdater<T> updater;
    /**
     * Adds nothing to the digest, so options made by of() leave disk cache keys unchanged.
     */
    public static final Option.CacheKeyUpdater<Object> NO_OP_UPDATER = (key, value, messageDigest) -> {
    };
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile, so a value written on one thread is
     * seen by others.
     */
    public volatile byte[] keyBytes;

    public Option(@NonNull String key, @Nullable T value, @NonNull Option.CacheKeyUpdater<T> updater) {
        // isEmpty rejects both null and the empty string.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.key = key;
            this.value = value;
            this.updater = Objects.requireNonNull(updater, "Argument must not be null");
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, (Option.CacheKeyUpdater<T>) (Option.CacheKeyUpdater<?>) NO_OP_UPDATER);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Option)) {
            return false;
        } else {
            Option<?> other = (Option) o;
            return this.key.equals(other.key);
        }
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {

        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
