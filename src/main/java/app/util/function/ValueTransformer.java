package app.util.function;

/**
 * Maps one value of type T to one value of type R.
 */
public interface ValueTransformer<T, R> {
    /**
     * Transform obj into an instance of R
     *
     * @param obj object to transform
     * @return Transformed object
     */
    R apply(T obj);
}
