/*
 * Gives any BidirectionalMapper list conversion by applying the subclass's single-item toRemote or
 * fromRemote to each element in order. A null list maps to null, and an empty list maps to a new
 * empty list. Each element's result, including a null, lands at the same position in the output.
 */
package com.valrilix.kkt.data.mapping;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMapper<T,R> implements BidirectionalMapper<T, R> {

    @Override
    public List<R> toRemoteList(List<T> list) {
        if (list == null) {
            return null;
        }
        List<R> ret = new ArrayList<>(list.size());
        for (T obj : list) {
            R messageObj = toRemote(obj);
            ret.add(messageObj);
        }
        return ret;
    }

    @Override
    public List<T> fromRemoteList(List<R> list) {
        if (list == null) {
            return null;
        }
        List<T> ret = new ArrayList<>(list.size());
        for (R msg : list) {
            T obj = fromRemote(msg);
            ret.add(obj);
        }
        return ret;
    }
}
