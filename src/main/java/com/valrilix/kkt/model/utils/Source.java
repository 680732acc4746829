/*
 * Supplies a value of type T each time emit is called.
 */
package com.valrilix.kkt.model.utils;

public interface Source<T> {

    T emit();
}
