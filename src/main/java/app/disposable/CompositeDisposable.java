/*
 * Container of Disposable items that are all disposed together, held in an OpenHashSet or a
 * LinkedList depending on type. add, delete, remove and dispose share the value and disposed
 * fields under a lock on this object, and a volatile read of disposed serves as a fast path
 * outside the lock. Once dispose runs, the collection is detached, and any later add disposes its
 * argument at once instead of storing it. Errors thrown while disposing items are collected and
 * rethrown after the loop, singly or as a CompositeException.
 */
package app.disposable;

import container.Releasable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import util.OpenHashSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, Releasable {
    // 0 keeps the items in an OpenHashSet, any other value in a LinkedList
    public final int type;

    public CompositeDisposable(int type) {
        this.type = type;
    }

    @Override
    public void dispose() {
        // Shared by both branches; it stays null unless an item's dispose throws.
        List<Throwable> errors = null;
        switch (this.type) {
            case 0: {
                // Checked first without the lock, then again under it, so only one caller performs
                // the disposal.
                if (disposed) {
                    return;
                }
                OpenHashSet set;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;

                    // The set is detached under the lock and disposed outside it, so item dispose
                    // code never runs while this lock is held.
                    set = (OpenHashSet) value;
                    value = null;
                }
                if (set != null) {
                    // keys is the raw table, so empty slots are null and fail the instanceof test.
                    for (Object o : set.keys) {
                        if (o instanceof Disposable) {
                            try {
                                ((Disposable) o).dispose();
                            } catch (Throwable ex) {
                                // Fatal errors propagate at once and end the loop; other errors
                                // are collected so the remaining items still get disposed.
                                Exceptions.throwIfFatal(ex);
                                if (errors == null) {
                                    errors = new ArrayList<>();
                                }
                                errors.add(ex);
                            }
                        }
                    }
                    if (errors != null) {
                        // A single error is rethrown through wrapOrThrow; two or more are wrapped
                        // in a CompositeException.
                        if (errors.size() == 1) {
                            throw ExceptionHelper.wrapOrThrow(errors.get(0));
                        }
                        throw new CompositeException(errors);
                    }
                }
                break;
            }

            default: {
                if (disposed) {
                    return;
                }
                List<Disposable> list;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;
                    list = (List<Disposable>) value;
                    value = null;
                }

                if (list != null) {
                    for (Disposable d : list) {
                        try {
                            d.dispose();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            if (errors == null) {
                                errors = new ArrayList<>();
                            }
                            errors.add(ex);
                        }
                    }
                    if (errors != null) {
                        if (errors.size() == 1) {
                            throw ExceptionHelper.wrapOrThrow(errors.get(0));
                        }
                        throw new CompositeException(errors);
                    }
                }
            }
        }

    }

    @Override
    public boolean isDisposed() {
        // Both types report the same flag.
        switch (this.type) {
            case 0:
                return disposed;
            default:
                return disposed;
        }
    }

    /**
     * Written only inside synchronized blocks, and volatile so that the checks made without the
     * lock see it.
     */
    public volatile boolean disposed;
    /**
     * Holds an OpenHashSet for type 0 and a List otherwise; it is created on the first add and set
     * to null on dispose.
     */
    public Object value;

    /**
     * Returns true when d was stored; if the composite is already disposed, d is disposed right
     * away and false is returned, so nothing added late escapes disposal.
     */
    public boolean add(Disposable d) {
        switch (this.type) {
            case 0:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) value;
                            if (set == null) {
                                set = new OpenHashSet<>();
                                value = set;
                            }
                            set.add(d);
                            return true;
                        }
                    }
                }
                d.dispose();
                break;

            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List list = (List) value;
                            if (list == null) {
                                // A LinkedList keeps duplicates, so the same d added twice is
                                // disposed twice.
                                list = new LinkedList<Disposable>();
                                value = list;
                            }
                            list.add(d);
                            return true;
                        }
                    }
                }
                d.dispose();
                return false;
        }
        return false;
    }

    /**
     * Removes d without disposing it; returns false when d is absent, when no collection exists
     * yet or when the composite is disposed, and d must not be null.
     */
    public boolean delete(Disposable d) {
        switch (this.type) {
            case 0:
                Objects.requireNonNull(d, "Disposable item is null");
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) value;

                            if (set != null) {
                                Object[] keys = set.keys;
                                int mask = set.mask;
                                // Looks d up by hand in the set's open-addressing table: mix
                                // spreads the hash, and the mask turns it into a slot index.
                                int pos = OpenHashSet.mix(d.hashCode()) & mask;
                                Object current = keys[pos];
                                if (current != null) {
                                    if (current.equals(d)) {
                                        set.removeEntry(pos, keys, mask);
                                        return true;
                                    }
                                    // Linear probing until an empty slot ends the search
                                    while (true) {
                                        // For example, with mask 15 a probe from slot 15 wraps to
                                        // slot 0.
                                        pos = (pos + 1) & mask;
                                        current = keys[pos];
                                        if (current == null) {
                                            break;
                                        }
                                        if (current.equals(d)) {
                                            set.removeEntry(pos, keys, mask);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return false;

            default:
                Objects.requireNonNull(d, "Disposable item is null");
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List list = (List) value;

                            // List.remove compares with equals and drops only the first match.
                            if (list == null || !list.remove(d)) {
                                return false;
                            }

                            return true;
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Unlike delete, disposes d, but only when it was actually found and removed.
     */
    @Override
    public boolean remove(Disposable d) {
        switch (this.type) {
            case 0:
                if (delete(d)) {
                    d.dispose();
                    return true;
                }
                return false;

            default:
                if (delete(d)) {
                    d.dispose();
                    return true;
                }
                return false;
        }
    }
}
