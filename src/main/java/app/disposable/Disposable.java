/*
 * Contract for something that can be released and asked whether it has been released.
 */
package app.disposable;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
