/*
 * Tests LinkedEntryMap and its subclass HashIndexedMap, which both keep entries in insertion
 * order. The first test removes and adds entries while an iterator and a list cursor are part way
 * through, then checks what each one still yields. The second test checks that the hash index
 * forgets removed keys, and that equality depends on order while the hash code does not.
 */
package app.util.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LinkedEntryMapTest {

    /**
     * Drains the iterator and returns the keys it gave, as strings, so they can be compared with a
     * short expected list.
     */
    static List<String> rest(Iterator<?> cursor) {
        List<String> keys = new ArrayList<>();
        while (cursor.hasNext()) {
            keys.add(String.valueOf(((Map.Entry<?, ?>) cursor.next()).getKey()));
        }
        return keys;
    }

    /** Both maps: the list one and the one with a hash index. */
    @Test
    public void cursorsStepOverEntriesRemovedWhileIterating() {
        for (LinkedEntryMap<String, Integer> map : List.of(new LinkedEntryMap<String, Integer>(), new HashIndexedMap<String, Integer>())) {
            for (String key : new String[]{"a", "b", "c", "d"}) {
                map.putIfAbsent(key, key.charAt(0) - 'a');
            }
            // b is already present, so putIfAbsent keeps the old value 1 and returns it instead of
            // storing 9.
            assertEquals(Integer.valueOf(1), map.putIfAbsent("b", 9));

            Iterator<Map.Entry<String, Integer>> entries = map.iterator();
            LinkedEntryMap<String, Integer>.ListCursor cursor = map.newCursor();
            assertEquals("a", entries.next().getKey());
            // Both walkers have passed a when the map changes. Removing b and d and then adding e
            // leaves the order a, c, e.
            cursor.next();
            map.removeKey("b");
            map.removeKey("d");
            map.putIfAbsent("e", 4);
            // The iterator keeps to its range (now up to c); the list cursor also reaches the new e.
            assertEquals(List.of("c"), rest(entries));
            assertEquals(List.of("c", "e"), rest(cursor));
            assertEquals("[a=0, c=2, e=4]", map.toString());
            assertEquals(3, map.size);

            // This cursor is made before any step, so it has not yet returned a.
            Iterator<Map.Entry<String, Integer>> fromHead = map.newCursor();
            map.removeKey("a");
            // Removing a, which this cursor would have given first, makes it start at c.
            assertEquals(List.of("c", "e"), rest(fromHead));
            // Removing a key that is no longer present returns null.
            assertNull(map.removeKey("a"));
        }
    }

    @Test
    public void indexFollowsRemovalsAndEqualityFollowsOrder() {
        HashIndexedMap<String, Integer> indexed = new HashIndexedMap<>();
        indexed.putIfAbsent("x", 1);
        indexed.putIfAbsent("y", 2);
        assertTrue(indexed.contains("y"));
        assertEquals(Integer.valueOf(2), indexed.removeKey("y"));
        assertFalse(indexed.contains("y"));
        assertNull(indexed.findNode("y"));

        LinkedEntryMap<String, Integer> xy = new LinkedEntryMap<>();
        xy.putIfAbsent("x", 1);
        xy.putIfAbsent("y", 2);
        LinkedEntryMap<String, Integer> yx = new LinkedEntryMap<>();
        yx.putIfAbsent("y", 2);
        yx.putIfAbsent("x", 1);
        // The same two entries in the opposite order are unequal, yet they share a hash code, so
        // the hash code does not depend on order.
        assertNotEquals(xy, yx);
        assertEquals(xy.hashCode(), yx.hashCode());
        indexed.putIfAbsent("y", 2);
        // Re-adding y leaves indexed holding x=1 then y=2, which equals xy even though the two
        // maps are of different classes.
        assertEquals(xy, indexed);
    }
}
