/*
 * Orders objects newest changed first, so 2000 ms sorts before 1000 ms. Objects that the
 * subclass's equals matches count as tied. A null changed on unequal objects throws
 * NullPointerException.
 */
package com.valrilix.kkt.admin;

import java.util.Date;

public abstract class BaseChangedComparable implements Comparable<BaseChangedComparable> {
    public transient Date changed;

    @Override
    public int compareTo(BaseChangedComparable another) {
        if (this.equals(another)) {
            return 0;
        } else if (this.changed.getTime() < another.changed.getTime()) {
            return 1;
        } else if (this.changed.getTime() > another.changed.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

}
