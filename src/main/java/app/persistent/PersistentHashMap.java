/*
 * Maps keys to values immutably: an IndexedTree keyed by each key's hashCode holds a list of the
 * entries whose keys share that hash, and every change returns a new map that shares the untouched
 * parts. put and remove rewrite one bucket and store it back, keeping the total entry count in
 * size. A null key throws NullPointerException from hashCode, and get returns null both for a
 * missing key and for a null value.
 */
package app.persistent;

// Entries are kept in buckets of colliding keys, indexed by the key's hash code.
public final class PersistentHashMap<K, V> {

    @SuppressWarnings("rawtypes")
    private static final PersistentHashMap EMPTY =
            new PersistentHashMap<>(IndexedTree.<PersistentList<MapEntry<Object, Object>>>empty(), 0);

    @org.jetbrains.annotations.NotNull
    @SuppressWarnings("unchecked")
    public static <K, V> PersistentHashMap<K, V> empty() {
        return (PersistentHashMap<K, V>) EMPTY;
    }

    private final IndexedTree<PersistentList<MapEntry<K, V>>> root;

    private final int size;

    private PersistentHashMap(IndexedTree<PersistentList<MapEntry<K, V>>> root, int size) {
        this.root = root;
        this.size = size;
    }

    public int size() {
        return size;
    }

    public boolean containsKey(Object key) {
        return indexOf(bucketAt(key.hashCode()), key) != -1;
    }

    public V get(Object key) {
        PersistentList<MapEntry<K, V>> bucket = bucketAt(key.hashCode());

        while (bucket != null && bucket.size() > 0) {
            MapEntry<K, V> entry = bucket.head;
            if (entry.key.equals(key)) {
                return entry.value;
            }

            bucket = bucket.tail;
        }

        return null;
    }

    @org.jetbrains.annotations.NotNull
    public PersistentHashMap<K, V> put(K key, V value) {
        PersistentList<MapEntry<K, V>> bucket = bucketAt(key.hashCode());

        // The old bucket size lets the new total be computed without knowing whether the key
        // existed; example: a 2-entry bucket holding the key stays at 2 and size is unchanged,
        // while one lacking it grows to 3 and size rises by one.
        int oldSize = bucket.size();

        int index = indexOf(bucket, key);
        if (index != -1) {
            bucket = bucket.removeAt(index);
        }

        bucket = bucket.prepend(new MapEntry<>(key, value));

        return new PersistentHashMap<>(root.put(key.hashCode(), bucket), size - oldSize + bucket.size());
    }

    @org.jetbrains.annotations.NotNull
    public PersistentHashMap<K, V> remove(Object key) {
        PersistentList<MapEntry<K, V>> bucket = bucketAt(key.hashCode());

        int index = indexOf(bucket, key);
        if (index == -1) {
            return this;
        }

        bucket = bucket.removeAt(index);

        // An emptied bucket is dropped from the tree, so no empty lists are stored.
        if (bucket.size() == 0) {
            return new PersistentHashMap<>(root.remove(key.hashCode()), size - 1);
        } else {
            return new PersistentHashMap<>(root.put(key.hashCode(), bucket), size - 1);
        }
    }

    private PersistentList<MapEntry<K, V>> bucketAt(int hash) {
        PersistentList<MapEntry<K, V>> bucket = root.get(hash);

        // Hashes with no bucket read as an empty list, so callers never handle null.
        return bucket == null ? PersistentList.<MapEntry<K, V>>empty() : bucket;
    }

    private static <K, V> int indexOf(PersistentList<MapEntry<K, V>> bucket, Object key) {
        int i = 0;

        while (bucket != null && bucket.size() > 0) {
            MapEntry<K, V> entry = bucket.head;
            if (entry.key.equals(key)) {
                return i;
            }

            bucket = bucket.tail;
            i++;
        }

        return -1;
    }
}
