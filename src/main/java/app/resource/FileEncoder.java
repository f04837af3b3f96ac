/*
 * Contract for writing a value of type T to a File under given Options, returning a boolean.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileEncoder<T> {

    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
