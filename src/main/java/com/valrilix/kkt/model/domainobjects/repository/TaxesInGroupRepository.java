package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.domainobjects.TaxesInGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton repository for TaxesInGroup. Dagger sets the inherited daoFactory after construction.
 */
@Singleton
public class TaxesInGroupRepository extends AbstractRepository<TaxesInGroup>{

    @Inject
    TaxesInGroupRepository() {
    }

    @Override
    public void add(TaxesInGroup object) {

    }

    @Override
    public List<TaxesInGroup> query(ISpecification specification) {
        return null;
    }

    @Override
    public TaxesInGroup get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(TaxesInGroup obj) {

    }
}
