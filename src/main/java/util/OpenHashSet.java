package util;

/**
 * A set in one open-addressed table with linear probing. Its table is open to callers that probe
 * it themselves: an item's first slot is mix(hashCode) & mask, and an empty slot ends the probe.
 */
public final class OpenHashSet<T> {
    public Object[] keys = new Object[16];
    public int mask = 15;
    public int size;

    public static int mix(int x) {
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /** Returns false when an equal item is held already. */
    public boolean add(T item) {
        int pos = mix(item.hashCode()) & mask;
        for (Object current = keys[pos]; current != null; current = keys[pos]) {
            if (current.equals(item)) {
                return false;
            }
            pos = (pos + 1) & mask;
        }
        keys[pos] = item;
        if (++size > keys.length * 3 / 4) {
            Object[] old = keys;
            keys = new Object[old.length * 2];
            mask = keys.length - 1;
            size = 0;
            for (Object o : old) {
                if (o != null) {
                    add((T) o);
                }
            }
        }
        return true;
    }

    /**
     * Empties slot pos, then moves each later item of the probe run whose first slot does not lie
     * between the gap and itself back into the gap, so that every probe still reaches it.
     */
    public void removeEntry(int pos, Object[] keys, int mask) {
        size--;
        keys[pos] = null;
        int gap = pos;
        for (int next = (pos + 1) & mask; keys[next] != null; next = (next + 1) & mask) {
            int home = mix(keys[next].hashCode()) & mask;
            boolean reachable = gap <= next ? home > gap && home <= next : home > gap || home <= next;
            if (!reachable) {
                keys[gap] = keys[next];
                keys[next] = null;
                gap = next;
            }
        }
    }
}
