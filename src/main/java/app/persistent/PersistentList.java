/*
 * Implements an immutable singly linked list where prepend shares the whole existing list as its
 * tail and a single empty sentinel ends every list. Each node caches its length, so size is
 * constant time while get and removal walk the nodes from the head. Removal rebuilds only the
 * nodes before the removed element and returns this when nothing matches.
 */
package app.persistent;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class PersistentList<E> implements Iterable<E> {

    private static final PersistentList<Object> EMPTY = new PersistentList<>();

    @SuppressWarnings("unchecked")
    public static <E> PersistentList<E> empty() {
        return (PersistentList<E>) EMPTY;
    }

    private final int size;

    final E head;

    final PersistentList<E> tail;

    private PersistentList() {
        this.size = 0;
        this.head = null;
        this.tail = null;
    }

    private PersistentList(E head, PersistentList<E> tail) {
        this.head = head;
        this.tail = tail;
        // Caching the length here lets size checks and the iterator's end test avoid walking the
        // list.
        this.size = tail.size + 1;
    }

    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }

        try {
            return iteratorFrom(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    @Override
    public Iterator<E> iterator() {
        return iteratorFrom(0);
    }

    public int size() {
        return size;
    }

    private Iterator<E> iteratorFrom(int index) {
        return new PersistentListIterator<>(nodeAt(index));
    }

    public PersistentList<E> prepend(E o) {
        return new PersistentList<>(o, this);
    }

    // Removes the first element equal to o, sharing the unchanged tail.
    private PersistentList<E> removeValue(Object o) {
        if (size == 0) {
            return this;
        }

        if (head.equals(o)) {
            return tail;
        }

        PersistentList<E> rest = tail.removeValue(o);
        if (rest == tail) {
            return this;
        } else {
            return new PersistentList<>(head, rest);
        }
    }

    /**
     * Removes the first element equal to the one at index, which is that position unless an equal
     * element sits earlier.
     */
    public PersistentList<E> removeAt(int index) {
        return removeValue(get(index));
    }

    private PersistentList<E> nodeAt(int index) {
        // index == size is allowed and yields the empty terminal node, which get never requests
        // because it first checks index < size.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException();
        }

        return index == 0 ? this : tail.nodeAt(index - 1);
    }

    private static class PersistentListIterator<E> implements Iterator<E> {

        private PersistentList<E> node;

        public PersistentListIterator(PersistentList<E> node) {
            this.node = node;
        }

        /**
         * Iteration stops on reaching the empty sentinel, whose size is 0.
         */
        @Override
        public boolean hasNext() {
            return node.size > 0;
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            E value = node.head;

            node = node.tail;

            return value;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
