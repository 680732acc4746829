/*
 * Goods-feature repository whose methods hold no logic. get returns null, add and remove do
 * nothing, and query ignores the specification. Feature records are read and written by
 * GoodRepository as part of a good.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.domainobjects.GoodsFeature;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsFeaturesRepository extends AbstractRepository<GoodsFeature> {

    @Inject
    GoodsFeaturesRepository(){
    }

    @Override
    public GoodsFeature get(ISpecification specification) {
        return null;
    }

    @Override
    public void add(GoodsFeature item) {

    }

    @Override
    public void remove(GoodsFeature item) {

    }

    @Override
    public List<GoodsFeature> query(ISpecification specification) {
        // Collections.emptyList is immutable, so callers that add to the returned list get
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
}
