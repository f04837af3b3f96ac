/*
 * Tests CompositeDisposable with both of its store types, using a child that counts its dispose
 * calls. The first test checks the following: remove disposes what it takes out, delete does not,
 * a second removal returns false, disposing the composite disposes each remaining child once, and
 * an add after disposal is refused and disposes the new child. The second test checks that dispose
 * keeps going past throwing children and only then throws.
 */
package app.disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CompositeDisposableTest {

    static class Item implements Disposable {
        /**
         * A count, not a flag, so the test can tell one dispose from none or from two.
         */
        int disposed;

        @Override
        public void dispose() {
            disposed++;
        }

        @Override
        public boolean isDisposed() {
            return disposed > 0;
        }
    }

    /** Both kinds of store: 0 the hash set, 1 the list. */
    @Test
    public void removeDisposesDeleteDoesNotDisposeDisposesTheRest() {
        for (int type = 0; type < 2; type++) {
            CompositeDisposable composite = new CompositeDisposable(type);
            List<Item> items = new ArrayList<>();
            for (int i = 0; i < 40; i++) {
                Item item = new Item();
                items.add(item);
                assertTrue(composite.add(item));
            }
            // Items 0 to 9 are removed and items 10 to 19 are deleted, leaving items 20 to 39.
            // After dispose, items 0 to 9 and 20 to 39 each show one dispose and items 10 to 19
            // show none.
            for (int i = 0; i < 10; i++) {
                assertTrue(composite.remove(items.get(i)));
                assertTrue(composite.delete(items.get(10 + i)));
            }
            assertFalse(composite.remove(items.get(0)));
            assertFalse(composite.delete(items.get(10)));

            composite.dispose();
            assertTrue(composite.isDisposed());
            for (int i = 0; i < 40; i++) {
                assertEquals("type " + type + " item " + i, i < 10 || i >= 20 ? 1 : 0, items.get(i).disposed);
            }
            Item late = new Item();
            assertFalse(composite.add(late));
            assertEquals(1, late.disposed);
        }
    }

    @Test
    public void disposeGoesOnPastFailingChildrenAndThenThrows() {
        IllegalStateException first = new IllegalStateException("first");
        CompositeDisposable one = new CompositeDisposable(0);
        one.add(new Item() {
            @Override
            public void dispose() {
                throw first;
            }
        });
        Item other = new Item();
        one.add(other);
        // With one failing child, the composite throws that same exception unwrapped, and the
        // other child has still been disposed.
        assertSame(first, assertThrows(IllegalStateException.class, one::dispose));
        assertEquals(1, other.disposed);

        CompositeDisposable two = new CompositeDisposable(1);
        for (int i = 0; i < 2; i++) {
            two.add(new Item() {
                @Override
                public void dispose() {
                    throw new IllegalStateException();
                }
            });
        }
        // With two failing children, both exceptions come back together in one CompositeException.
        assertEquals(2, assertThrows(CompositeException.class, two::dispose).size());
    }
}
