/*
 * Stores and reads tax groups, translating between TaxGroup objects and TaxGroup_dao records
 * through the inherited daoFactory. add and remove find the record by code. query and get both
 * build objects with createTaxGroup, so both copy the same fields: code, name and department.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.TaxGroup_dao;
import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TaxGroupRepository extends AbstractRepository<TaxGroup> {

    @Inject
    TaxGroupRepository() {
    }

    @Override
    public void add(TaxGroup object) {
        // A null or empty code means a new record from createDAO. Any other code loads the record
        // under that code, so add both inserts and updates.
        TaxGroup_dao dao = StrUtils.isNullOrEmpty(object.getCode())
                ? daoFactory.createDAO(TaxGroup_dao.class)
                : daoFactory.getDAO(TaxGroup_dao.class, object.getCode());
        dao.setName(object.getName());
        dao.setDepartment(object.getDepartment());
        dao.store();
        // The code is read back after store(), so a newly inserted group now carries its stored
        // code. Adding that same object a second time then updates the record instead of inserting
        // a new one.
        object.setCode(dao.getCode());
    }

    @Override
    public List<TaxGroup> query(ISpecification specification) {
        List<TaxGroup> result = new ArrayList<>();
        for (TaxGroup_dao dao : daoFactory.selectDAO(TaxGroup_dao.class, specification.toSqlCondition())) {
            result.add(createTaxGroup(dao));
        }
        return result;
    }

    /**
     * No match gives a group with an empty name (the blank record from getSingle).
     */
    @Override
    public TaxGroup get(ISpecification ispec) {
        return createTaxGroup(getSingle(TaxGroup_dao.class, ispec));
    }

    @Override
    public void remove(TaxGroup obj) {
        daoFactory.getDAO(TaxGroup_dao.class, obj.getCode()).delete();
    }

    private TaxGroup createTaxGroup(TaxGroup_dao dao) {
        TaxGroup group = new TaxGroup(dao.getCode(), dao.getName());
        group.setDepartment(dao.getDepartment());
        return group;
    }
}
