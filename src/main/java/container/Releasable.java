package container;

import app.disposable.Disposable;

/**
 * Holds disposables; remove takes one out again and disposes it.
 */
public interface Releasable {

    boolean remove(Disposable d);
}
