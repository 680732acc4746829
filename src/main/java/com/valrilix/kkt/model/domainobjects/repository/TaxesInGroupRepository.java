/*
 * Keeps the links between tax groups and the taxes they contain. Each link is a TaxesInGroup_dao
 * record keyed by its own code together with its owning tax-group code. add and remove both look
 * the record up by that code pair, and query and get map records back with createTaxesInGroup.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.TaxesInGroup_dao;
import com.valrilix.kkt.model.domainobjects.TaxesInGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TaxesInGroupRepository extends AbstractRepository<TaxesInGroup>{

    @Inject
    TaxesInGroupRepository() {
    }

    @Override
    public void add(TaxesInGroup object) {
        // The row belongs to its tax group (Owner) and names one tax (Tax); an empty code gets a
        // generated one.
        String code = object.getCode() == null ? "" : object.getCode();
        TaxesInGroup_dao dao = daoFactory.getDAO(TaxesInGroup_dao.class, code, object.getTaxGroupCode());
        dao.setTaxCode(object.getTaxCode());
        dao.store();
        object.setCode(dao.getCode());
    }

    @Override
    public List<TaxesInGroup> query(ISpecification specification) {
        List<TaxesInGroup> result = new ArrayList<>();
        for (TaxesInGroup_dao dao : daoFactory.selectDAO(TaxesInGroup_dao.class, specification.toSqlCondition())) {
            result.add(createTaxesInGroup(dao));
        }
        return result;
    }

    /**
     * No match gives a link with empty codes (the blank record from getSingle).
     */
    @Override
    public TaxesInGroup get(ISpecification ispec) {
        return createTaxesInGroup(getSingle(TaxesInGroup_dao.class, ispec));
    }

    @Override
    public void remove(TaxesInGroup obj) {
        daoFactory.getDAO(TaxesInGroup_dao.class, obj.getCode(), obj.getTaxGroupCode()).delete();
    }

    private TaxesInGroup createTaxesInGroup(TaxesInGroup_dao dao) {
        TaxesInGroup link = new TaxesInGroup();
        link.setCode(dao.getCode());
        // The record's owner code is the tax group, which matches the pair used as the key in add
        // and remove.
        link.setTaxGroupCode(dao.getOwnerCode());
        link.setTaxCode(dao.getTaxCode());
        return link;
    }
}
