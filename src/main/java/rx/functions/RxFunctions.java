package rx.functions;

/**
 * The instances hold no state, so each constant can be shared anywhere.
 */
public final class RxFunctions {

    public static final h7.a_2 EMPTY_ACTION = new EmptyAction();

    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    public static final h7.b_2<Object> EMPTY_CONSUMER = new EmptyConsumer();

    /**
     * Errors are wrapped in g7.b_2 and passed to q7.a_2.b instead of being dropped.
     */
    public static final h7.b_2<Throwable> ERROR_CONSUMER = new ErrorConsumer();



    public static final class EmptyRunnable implements Runnable {

        @Override
        public void run() {

        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class EmptyAction implements h7.a_2 {

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements h7.b_2<Object> {

        @Override
        public void accept(Object object) {

        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }


    public static final class ErrorConsumer implements h7.b_2<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            q7.a_2.b(new g7.b_2(throwable));
        }
    }


}
