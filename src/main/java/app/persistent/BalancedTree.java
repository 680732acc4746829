/*
 * Stores long keys mapped to values in an immutable weight-balanced binary search tree, where each
 * update returns a new root and reuses untouched subtrees. Each node's key is an offset from its
 * parent's absolute key, so get, put and remove subtract the current key as they descend, and
 * rotations and removals re-base the keys of moved subtrees. One shared empty node ends every
 * branch, and put and remove hand back the same instance when nothing changes, so callers can spot
 * no-ops by identity.
 */
package app.persistent;

// Weight-balanced binary tree; each node's key is stored relative to its parent's key.
final class BalancedTree<V> {

    /**
     * Shared empty sentinel that also fills the child slots of leaves; its size of 0 is how every
     * method recognises it.
     */
    static final BalancedTree<Object> EMPTY = new BalancedTree<>();

    private final int size;

    /**
     * Offset from the parent's absolute key, and the absolute key at the root; example: root 10
     * with a left child at 4 stores -6 there.
     */
    private final long key;

    private final V value;

    private final BalancedTree<V> left;

    private final BalancedTree<V> right;

    private BalancedTree() {
        this.size = 0;

        this.key = 0;
        this.value = null;

        this.left = null;
        this.right = null;

    }

    private BalancedTree(long key, V value, BalancedTree<V> left, BalancedTree<V> right) {
        this.key = key;
        this.value = value;

        this.left = left;
        this.right = right;

        this.size = 1 + left.size + right.size;
    }

    /**
     * Re-bases a subtree after it moves under a different parent; the empty sentinel keeps key 0
     * and an unchanged key reuses this node.
     */
    private BalancedTree<V> withKey(long newKey) {
        if (this.size == 0) {
            return this;
        }

        if (newKey == key) {
            return this;
        }

        return new BalancedTree<>(newKey, value, left, right);
    }

    V get(long k) {
        if (size == 0) {
            return null;
        }

        if (k < key) {
            return left.get(k - key);
        } else if (k > key) {
            return right.get(k - key);
        } else {
            return value;
        }
    }

    BalancedTree<V> put(long k, V v) {
        if (size == 0) {
            return new BalancedTree<>(k, v, this, this);
        }

        if (k < key) {
            return withChildren(left.put(k - key, v), right);
        } else if (k > key) {
            return withChildren(left, right.put(k - key, v));
        } else {
            // Identity check, so storing the same value object yields this and withChildren can
            // skip rebuilding the ancestors.
            if (v == value) {
                return this;
            } else {
                return new BalancedTree<>(k, v, left, right);
            }
        }
    }

    BalancedTree<V> remove(long k) {
        if (size == 0) {
            return this;
        }

        if (k < key) {
            return withChildren(left.remove(k - key), right);
        } else if (k > key) {
            return withChildren(left, right.remove(k - key));
        } else if (left.size == 0) {
            return right.withKey(right.key + key);
        } else if (right.size == 0) {
            return left.withKey(left.key + key);
        } else {
            // With both children present, the right subtree's minimum, taken in the parent's
            // frame, becomes the new node, and both subtrees are re-based to offsets from it.
            long rightMin = right.minKey() + key;
            V rightMinValue = right.get(rightMin - key);

            BalancedTree<V> newRight = right.remove(rightMin - key);
            newRight = newRight.withKey(newRight.key + key - rightMin);

            return balance(
                    rightMin, rightMinValue,
                    left.withKey(left.key + key - rightMin),
                    newRight);
        }
    }

    /**
     * Returns the smallest key as an offset from this node's parent by summing offsets down the
     * leftmost path.
     */
    private long minKey() {
        return left.size == 0 ? key : left.minKey() + key;
    }

    private BalancedTree<V> withChildren(BalancedTree<V> newLeft, BalancedTree<V> newRight) {
        if (newLeft == left && newRight == right) {
            return this;
        } else {
            return balance(key, value, newLeft, newRight);
        }
    }

    @SuppressWarnings("unchecked")
    private static <V> BalancedTree<V> balance(long k, V v, BalancedTree<V> l, BalancedTree<V> r) {
        if (l.size + r.size > 1) {
            // A side is too heavy once it holds at least five times the other's nodes; example:
            // sizes 5 and 1 rotate, 4 and 1 do not. Comparing the inner grandchild against twice
            // the outer one picks a single or a double rotation.
            if (l.size >= r.size * 5) {
                BalancedTree<V> ll = l.left;
                BalancedTree<V> lr = l.right;

                if (lr.size < ll.size * 2) {
                    // Single right rotation: l becomes the root at absolute l.key + k, this node
                    // moves right at offset -l.key, and lr gains l.key because its parent changes
                    // from l to this node.
                    return new BalancedTree<>(
                            l.key + k,
                            l.value,
                            ll,
                            new BalancedTree(-l.key, v, lr.withKey(lr.key + l.key), r));
                } else {
                    BalancedTree<V> lrl = lr.left;
                    BalancedTree<V> lrr = lr.right;

                    // Double rotation: lr rises to the root, and each moved subtree's offset is
                    // shifted by the keys on the path it leaves, so absolute keys stay the same.
                    return new BalancedTree<>(
                            lr.key + l.key + k,
                            lr.value,
                            new BalancedTree(-lr.key, l.value, ll,  lrl.withKey(lrl.key + lr.key)),
                            new BalancedTree(-l.key - lr.key, v, lrr.withKey(lrr.key + lr.key + l.key), r));
                }
            } else if (r.size >= l.size * 5) {
                BalancedTree<V> rl = r.left;
                BalancedTree<V> rr = r.right;

                if (rl.size < rr.size * 2) {
                    return new BalancedTree<>(
                            r.key + k,
                            r.value,
                            new BalancedTree(-r.key, v, l, rl.withKey(rl.key + r.key)),
                            rr);
                } else {
                    BalancedTree<V> rll = rl.left;
                    BalancedTree<V> rlr = rl.right;

                    return new BalancedTree<>(
                            rl.key + r.key + k,
                            rl.value,
                            new BalancedTree(-r.key - rl.key, v, l,  rll.withKey(rll.key + rl.key + r.key)),
                            new BalancedTree(-rl.key, r.value, rlr.withKey(rlr.key + rl.key), rr));
                }
            }
        }

        return new BalancedTree<>(k, v, l, r);
    }
}
