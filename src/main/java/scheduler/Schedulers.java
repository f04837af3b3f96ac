/*
 * Exposes one shared scheduler that runs work on the Android main thread. It is built in a holder
 * class from a Handler on the main looper and checked for null once in the static initializer.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import io.reactivex.Scheduler;

public final class Schedulers {

    public static final Scheduler MAIN_SCHEDULER;

    static {
        Scheduler scheduler;
        try {
            // Reading the holder's field triggers its class initialization at this point. Any
            // throwable is rethrown through ExceptionHelper.wrapOrThrow, so class loading fails
            // instead of leaving MAIN_SCHEDULER unset.
            scheduler = MainThreadHolder.instance;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        MAIN_SCHEDULER = scheduler;
    }

    /**
     * A {@link Scheduler} which executes actions on the Android UI thread.
     */
    public static Scheduler mainThread() {
        Scheduler scheduler = MAIN_SCHEDULER;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    public static final class MainThreadHolder {
        public static final Scheduler instance =
                new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
