/*
 * Wraps the collection of goods updates that arrives under the JSON "result" field. The collection
 * is stored as given, not copied. Equality and hash delegate to it, so two responses are equal
 * exactly when their collections are equal by that collection's own rules.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

public class GoodsUpdatesResponse  {

    private final Collection<GoodsUpdate> result;

    @JsonCreator
    public GoodsUpdatesResponse(@JsonProperty("result") Collection<GoodsUpdate> result) {
        this.result = result;
    }

    public Collection<GoodsUpdate> getResult() {
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GoodsUpdatesResponse that = (GoodsUpdatesResponse) o;

        return result.equals(that.result);
    }

    @Override
    public int hashCode() {
        return result.hashCode();
    }

    @Override
    public String toString() {
        return "GoodsUpdatesResponse{" +
                "result=" + result +
                '}';
    }
}
