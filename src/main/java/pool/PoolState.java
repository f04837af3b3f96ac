package pool;

/**
 * The pool state of a {@link PoolFactory.Poolable} object.
 */
public interface PoolState {

  /** Whether the object currently sits in its pool; the pool sets it on release and clears it on acquire. */
  final class Flags implements PoolState {
    public volatile boolean inPool;
  }
}
