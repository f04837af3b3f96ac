/*
 * Checks that the pool from PoolFactory keeps at most its size of released items, and marks each
 * item's inPool flag on release and clears it on acquire.
 */
package pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolFactoryTest {

    static class Item implements PoolFactory.Poolable {
        final PoolState.Flags state = new PoolState.Flags();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void acquireReusesReleasedObjectsUpToTheSize() {
        // With size 1 and an empty pool, acquire makes a new Item through the factory.
        Pool<Item> pool = PoolFactory.create(1, Item::new);

        Item first = pool.acquire();
        assertFalse(first.state.inPool);
        assertTrue(pool.release(first));
        assertTrue(first.state.inPool);

        assertSame(first, pool.acquire());
        assertFalse(first.state.inPool);
        Item second = pool.acquire();
        assertNotSame(first, second);

        assertTrue(pool.release(second));
        // The pool already holds second at its size of 1, so releasing first is refused.
        assertFalse(pool.release(first));
    }
}
