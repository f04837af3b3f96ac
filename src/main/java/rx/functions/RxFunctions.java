/*
 * Shared singletons of RxJava callbacks: an Action, a Runnable and a Consumer that ignore their
 * input, plus an error consumer that forwards throwables to the global RxJavaPlugins error
 * handler. Each empty class overrides toString with its own name, so an instance is easy to spot
 * in logs.
 */
package rx.functions;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class RxFunctions {

    /**
     * The empty classes hold no state, so one instance of each can be shared everywhere.
     */
    public static final Action EMPTY_ACTION = new EmptyAction();

    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    public static final Consumer<Object> EMPTY_CONSUMER = new EmptyConsumer();

    /**
     * Errors are wrapped in OnErrorNotImplementedException and passed to RxJavaPlugins.onError instead of being dropped.
     */
    public static final Consumer<Throwable> ERROR_CONSUMER = new ErrorConsumer();



    public static final class EmptyRunnable implements Runnable {

        @Override
        public void run() {

        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class EmptyAction implements Action {

        @Override
        public void run() {

        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements Consumer<Object> {

        @Override
        public void accept(Object object) {

        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }


    /**
     * No toString override here, unlike the empty classes.
     */
    public static final class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // The wrapper marks the error as not handled by the subscriber; RxJavaPlugins.onError
            // then passes it to the installed handler, if any.
            RxJavaPlugins.onError(new OnErrorNotImplementedException(throwable));
        }
    }


}
