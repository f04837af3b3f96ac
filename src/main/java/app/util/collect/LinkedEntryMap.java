/*
 * Every cursor handed out by iterator() or newCursor() is registered in listeners, and removeKey
 * notifies all of them, so a walk in progress can step past a removed entry. equals, hashCode and
 * toString walk the list through iterator() and therefore register cursors of their own. size is
 * kept up to date by appendNode and removeKey.
 */
package app.util.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

// Insertion-ordered map kept as a doubly linked list of entries.
// Cursors are told about removed entries, so iterating survives removals.
// Lookup and removal by key are linear searches.
public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K,V>> {
    /**
     * A node serves both as a list link and as the Map.Entry handed out by iteration; key and
     * value are final, so setValue throws instead of changing an entry.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public Node<K, V> prev;
        public Node<K, V> next;

        public final K key;
        public final V value;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Node)) return false;
            Node other = (Node) o;
            // Requires a non-null key and value, as hashCode does; combining the two hashes with
            // XOR matches the Map.Entry hash rule for non-null fields, so entries that are equal
            // here also hash alike.
            return key.equals(other.key) && value.equals(other.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    public interface NodeListener<K, V> {
        void onRemoved(Node<K, V> node);
    }

    /**
     * Walks from next up to and including end, in the direction given by advance, while retreat
     * goes the opposite way; a cursor whose next is null is exhausted.
     */
    public abstract static class LinkedCursor<K, V> implements Iterator, NodeListener<K, V> {
        public Node<K, V> end;
        public Node<K, V> next;

        public LinkedCursor(Node<K, V> next, Node<K, V> end) {
            this.end = end;
            this.next = next;
        }

        @Override
        public void onRemoved(Node<K, V> node) {
            // When the removed node is both next and end, the cursor was on its last element, so
            // it simply becomes exhausted; both fields turn null and the checks below no longer
            // match.
            if (end == node && node == next) {
                next = null;
                end = null;
            }

            // removed an end/next element or both:
            //   pick a new end/next anyway (unless node == end == next, see above)
            // note: next node may become the end node
            if (end == node) {
                // Moving end one step back keeps the cursor from running past the new last
                // element; e.g. going forward over A, B, C with end C, removing C makes B the end.
                end = retreat(end);
            }
            if (next == node) {
                // if there is a valid next element, go to it
                if (next == end || end == null) {
                    next = null;
                } else {
                    // e.g. with next at B between A and C, removing B moves next to C, read from
                    // B's links before removeKey unlinks it.
                    next = advance(next);
                }
            }
        }

        public abstract Node<K, V> retreat(Node<K, V> obj);
        public abstract Node<K, V> advance(Node<K, V> obj);

        @Override
        public boolean hasNext() {
            return this.next != null;
        }

        @Override
        public Object next() {
            Node<K, V> node = next;
            // Returning end finishes the walk; e.g. over A, B with end B, the second call returns
            // B and sets next to null.
            next = (node == end || end == null) ? null : advance(node);
            return node;
        }
    }

    public static class ForwardCursor<K, V> extends LinkedCursor<K, V> {
        public ForwardCursor(Node<K, V> head, Node<K, V> tail) { super(head, tail); }
        @Override
        public Node<K, V> retreat(Node<K, V> obj) {
            return obj.prev;
        }
        @Override
        public Node<K, V> advance(Node<K, V> obj) {
            return obj.next;
        }
    }

    /**
     * Runs from tail to head: advance follows prev and retreat follows next, so the head is the
     * end node.
     */
    public static class ReverseCursor<K, V> extends LinkedCursor<K, V> {
        public ReverseCursor(Node<K, V> tail, Node<K, V> head) { super(tail, head); }
        @Override
        public Node<K, V> retreat(Node<K, V> obj) {
            return obj.next;
        }
        @Override
        public Node<K, V> advance(Node<K, V> obj) {
            return obj.prev;
        }
    }

    /**
     * Reads head and the live links at each step instead of a fixed end node, so entries appended
     * during the walk are still reached; started means the next call returns head.
     */
    public class ListCursor implements Iterator, NodeListener<K, V> {
        public Node<K, V> current;
        public boolean started = true;

        public ListCursor() {
        }

        @Override
        public void onRemoved(Node<K, V> node) {
            if (node == current) {
                // The cursor falls back to the removed node's predecessor so that next() continues
                // after it; e.g. removing B while on it moves current to A, and the next call
                // returns C once B is unlinked. With no predecessor, started restarts from head,
                // which by then is the successor.
                current = current.prev;
                started = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            return started ? head != null : current != null && current.next != null;
        }

        @Override
        public Object next() {
            if (started) {
                started = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Weak keys let cursors that are no longer referenced drop out of removal notifications
     * without being unregistered; only the keys matter.
     */
    public WeakHashMap<NodeListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public int size;

    public LinkedEntryMap() {
        size = 0;
    }

    public Node<K, V> findNode(K key) {
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    public ListCursor newCursor() {
        ListCursor cursor = new ListCursor();
        listeners.put(cursor, false);
        return cursor;
    }

    /**
     * Links a new node at the tail and returns it so subclasses can index it; it does not look for
     * an existing key, which putIfAbsent does first.
     */
    public Node<K, V> appendNode(K key, V value) {
        Node<K, V> entry = new Node<>(key, value);
        ++size;

        if (tail == null) {
            head = tail = entry;
        } else {
            tail.next = entry;
            entry.prev = tail;
            tail = entry;
        }

        return entry;
    }

    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }

        appendNode(key, value);
        return null;
    }

    public V removeKey(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) return null;

        --size;

        // Listeners are told before unlinking, while the node still has its prev and next links,
        // which the cursors need in order to move to a neighbour.
        if (!listeners.isEmpty()) {
            for (NodeListener<K, V> listener : listeners.keySet()) {
                listener.onRemoved(node);
            }
        }

        // Removing the head or tail moves that end of the list; removing the only node leaves both
        // head and tail null.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        node.prev = node.next = null;
        return node.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinkedEntryMap)) {
            return false;
        }

        LinkedEntryMap map = (LinkedEntryMap) o;
        // Maps of different size differ at once; otherwise entries are compared pairwise in list
        // order, so the same entries in another order are not equal.
        if (size != map.size) {
            return false;
        }

        Iterator<Map.Entry<K, V>> i = this.iterator();
        Iterator iOther = map.iterator();
        while (i.hasNext() && iOther.hasNext()) {
            Map.Entry lhs = i.next();
            Object rhs = iOther.next();
            if ((lhs == null && rhs != null) || (lhs != null && !lhs.equals(rhs))) {
                return false;
            }
        }
        return !i.hasNext() && !iOther.hasNext();
    }

    @Override
    public int hashCode() {
        int hash = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            hash += i.next().hashCode();
        }
        return hash;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        ForwardCursor<K, V> forwardCursor = new ForwardCursor<>(head, tail);
        listeners.put(forwardCursor, false);
        return forwardCursor;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            result.append(i.next().toString());
            if (i.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}
