package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton repository for Tax. Dagger sets the inherited daoFactory after construction.
 */
@Singleton
public class TaxRepository extends AbstractRepository<Tax> {

    @Inject
    TaxRepository() {
    }

    @Override
    public void add(Tax object) {

    }

    @Override
    public List<Tax> query(ISpecification specification) {
        return null;
    }

    @Override
    public Tax get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(Tax obj) {

    }

}
