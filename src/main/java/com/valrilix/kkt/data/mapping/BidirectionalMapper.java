/*
 * Declares two-way conversion between a local type T and a remote message type R, one item at a
 * time or a whole list.
 */
package com.valrilix.kkt.data.mapping;

import java.util.List;

public interface BidirectionalMapper<T,R> {
    T fromRemote(R message);
    R toRemote(T object);

    List<R> toRemoteList(List<T> list);
    List<T> fromRemoteList(List<R> list);
}
