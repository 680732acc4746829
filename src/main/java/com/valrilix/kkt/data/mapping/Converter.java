/*
 * Declares a one-way conversion from one object of type T to a value of type R.
 */
package com.valrilix.kkt.data.mapping;

public interface Converter<T, R> {
    R convert(T object);
}
