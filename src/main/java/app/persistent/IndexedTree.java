/*
 * Wraps a BalancedTree as an immutable map from int indices to values, widening each index to a
 * long key; an update that leaves the root unchanged returns this same wrapper.
 */
package app.persistent;

final class IndexedTree<V> {

    private static final IndexedTree<Object> EMPTY = new IndexedTree<>(BalancedTree.EMPTY);

    @SuppressWarnings("unchecked")
    public static <V> IndexedTree<V> empty() {
        return (IndexedTree<V>) EMPTY;
    }

    private final BalancedTree<V> root;

    private IndexedTree(BalancedTree<V> root) {
        this.root = root;
    }

    private IndexedTree<V> withRoot(BalancedTree<V> newRoot) {
        return newRoot == root ? this : new IndexedTree<>(newRoot);
    }

    public V get(int index) {
        return root.get(index);
    }

    public IndexedTree<V> put(int index, V value) {
        return withRoot(root.put(index, value));
    }

    public IndexedTree<V> remove(int index) {
        return withRoot(root.remove(index));
    }
}
