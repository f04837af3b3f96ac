package app.util.function;

/**
 * Callback with no return value; implementations act on obj.
 */
public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
    /**
     * Performs operations on obj
     *
     * @param obj object to consume
     */
    void accept(T obj);
}
