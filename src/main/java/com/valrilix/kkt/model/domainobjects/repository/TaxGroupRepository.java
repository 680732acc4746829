package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton repository for TaxGroup. Dagger sets the inherited daoFactory after construction.
 */
@Singleton
public class TaxGroupRepository extends AbstractRepository<TaxGroup> {

    @Inject
    TaxGroupRepository() {
    }

    @Override
    public void add(TaxGroup object) {

    }

    @Override
    public List<TaxGroup> query(ISpecification specification) {
        return null;
    }

    @Override
    public TaxGroup get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(TaxGroup obj) {

    }
}
