/*
 * Lets a view scroll either toward a Direction or to an index position.
 */
package com.valrilix.kkt.model.views;

public interface IScrollable {
    enum Direction {NONE, LEFT, TOP, RIGHT, BOTTOM, UP, DOWN};
    void scrollToDirection(Direction direction);
    void scrollToPosition(int position);
}
