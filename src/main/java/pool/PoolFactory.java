/*
 * Creates object pools that build new instances on demand when empty and mark poolable objects as
 * in or out of the pool. create wraps a fixed-capacity SimplePool in a TrackingPool whose reset
 * step does nothing. acquire falls back to the factory when the inner pool is empty. release flags
 * the object, resets it and hands it to the inner pool.
 */
package pool;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public final class PoolFactory {

  public interface Resetter<T> {

    public void reset(T object);
  }

  public static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(final Object object) {
          // Do nothing.
        }
      };

  public interface Poolable {

    PoolState getPoolState();
  }


  public static <T extends Poolable> Pool<T> create(final int maxSize, final Factory<T> factory) {
    final Pool<T> pool = new SimplePool<T>(maxSize);
    @SuppressWarnings("unchecked")
    final Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new TrackingPool<T>(pool, factory, resetter);
  }

  public static final class TrackingPool<T> implements Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pool<T> delegate;

    public TrackingPool(
        final Pool<T> delegate, final Factory<T> factory, final Resetter<T> resetter) {
      this.delegate = delegate;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = delegate.acquire();
      if (result == null) {
        result = factory.create();
      }
      // The state is cast to PoolState.Flags, so a Poolable whose getPoolState returns another
      // PoolState type throws ClassCastException here.
      if (result instanceof Poolable) {
        ((PoolState.Flags) ((Poolable) result).getPoolState()).inPool = false;
      }
      return result;
    }

    @Override
    public boolean release(final T instance) {
      if (instance instanceof Poolable) {
        ((PoolState.Flags) ((Poolable) instance).getPoolState()).inPool = true;
      }
      resetter.reset(instance);
      // The inner pool's answer is returned as is: SimplePool returns false when full and throws
      // IllegalStateException for an instance it already holds.
      return delegate.release(instance);
    }
  }

  public interface Factory<T> {

    T create();
  }
}
