/*
 * Stores and reads taxes as Tax_dao records through the inherited daoFactory, copying name, ECR
 * text, rate and id in ECR in both directions. add inserts or updates by code. query maps every
 * selected record, get maps the one record chosen through getSingle, and remove deletes by code.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.Tax_dao;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TaxRepository extends AbstractRepository<Tax> {

    @Inject
    TaxRepository() {
    }

    @Override
    public void add(Tax object) {
        // A tax without a code is stored under a new generated code, written back to the tax.
        Tax_dao dao = StrUtils.isNullOrEmpty(object.getCode())
                ? daoFactory.createDAO(Tax_dao.class)
                : daoFactory.getDAO(Tax_dao.class, object.getCode());
        dao.setName(object.getName());
        dao.setTextECR(object.getTextECR());
        dao.setRate(object.getRate());
        dao.setIdInECR(object.getIdInECR());
        // The record is stored first and its code is copied to the tax afterwards. This order
        // keeps the tax's code equal to the code its record holds once saved.
        dao.store();
        object.setCode(dao.getCode());
    }

    @Override
    public List<Tax> query(ISpecification specification) {
        List<Tax> result = new ArrayList<>();
        for (Tax_dao dao : daoFactory.selectDAO(Tax_dao.class, specification.toSqlCondition())) {
            result.add(createTax(dao));
        }
        return result;
    }

    @Override
    public Tax get(ISpecification ispec) {
        return createTax(getSingle(Tax_dao.class, ispec));
    }

    @Override
    public void remove(Tax obj) {
        // delete() does nothing for a code that is not stored.
        daoFactory.getDAO(Tax_dao.class, obj.getCode()).delete();
    }

    /**
     * createTax copies the same four fields as add, plus the code, so a Tax returned by query can
     * be passed back to add to update its own record.
     */
    private Tax createTax(Tax_dao dao) {
        Tax tax = new Tax();
        tax.setCode(dao.getCode());
        tax.setName(dao.getName());
        tax.setTextECR(dao.getTextECR());
        tax.setRate(dao.getRate());
        tax.setIdInECR(dao.getIdInECR());
        return tax;
    }

}
