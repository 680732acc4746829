package com.valrilix.kkt.model.qiwi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts tree node list into ordered list. It doesn't check tree structure for errors. It is recommended that you have
 * a 'main' element without parent. Tree is sorted upward from it.
 *
 * NB! Duplicate ID is not validated
 */
public class TreeSorter<T extends Comparable<T>, R extends TreeSorter.Node<T>> {


    /**
     * Children are grouped by parent id, in insertion order.
     */
    private final Map<T, List<R>> map = new HashMap<>();

    private void add(R r) {
        List<R> list = map.get(r.getParentId());
        if (list == null) {
            list = new ArrayList<>(16);
            map.put(r.getParentId(), list);
        }
        list.add(r);
    }

    public void add(Iterable<R> rList) {
        for (R r : rList) {
            add(r);
        }
    }

    public void clear() {
        map.clear();
    }

    public Collection<R> getSortedTree() {
        final List<R> list = new ArrayList<>(32);
        //1. Find top of a tree (without parent)
        if (map.isEmpty()) {
            return list;
        }

        // The root group is the one with the smallest parent id, so the top element's parent id
        // must sort below all others.
        T unpairedId = Collections.min(new ArrayList<T>(map.keySet()));

        fillList(list, unpairedId);

        return list;
    }

    /**
     * Siblings are added together before descending. For example: A, B, then A's children, A's
     * grandchildren, then B's children. Recursion depth equals tree depth, and a parent-id cycle
     * never ends.
     */
    private void fillList(List<R> list, T id) {
        //recursive
        List<R> pair = map.get(id);
        if (pair == null) {
            return;
        }
        list.addAll(pair);

        for (R r : pair) {
            fillList(list, r.getId());
        }
    }


    public interface Node<T> {

        T getId();
        T getParentId();

    }
}
