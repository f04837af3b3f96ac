/*
 * Pairs the inherited linked list with a HashMap from key to node, so key lookups hash while
 * iteration keeps insertion order; every change must update both structures together.
 */
package app.util.collect;

import java.util.HashMap;

// LinkedEntryMap with a hash index from keys to their entries, so lookups need no linear search.
public class HashIndexedMap<K, V> extends LinkedEntryMap<K, V> {
    public HashMap<K, LinkedEntryMap.Node<K, V>> index;

    public HashIndexedMap() {
        index = new HashMap<>();
    }

    @Override
    public LinkedEntryMap.Node<K, V> findNode(K key) {
        return index.get(key);
    }

    public boolean contains(K key) {
        return index.containsKey(key);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        LinkedEntryMap.Node<K, V> node = index.get(key);
        if (node != null) {
            return node.value;
        }

        index.put(key, appendNode(key,value));
        return null;
    }

    @Override
    public V removeKey(K key) {
        // The superclass finds the node through the overridden findNode, which reads index, so the
        // index entry may only be dropped after this call.
        V value = super.removeKey(key);
        index.remove(key);
        return value;
    }
}
