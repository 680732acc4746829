/*
 * A singleton repository that answers a specification with one mixed list of group and good
 * records, both typed as IGoodsHierarchyDAO and read through the inherited daoFactory.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.IGoodsHierarchyDAO;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsHierarchyRepository extends AbstractRepository<IGoodsHierarchyDAO> {

    @Inject
    GoodsHierarchyRepository() {
    }

    @Override
    public void add(IGoodsHierarchyDAO object) {
    }

    @Override
    public List<IGoodsHierarchyDAO> query(ISpecification specification) {
        List<GoodsGroup_dao> groupList = daoFactory.selectDAO(GoodsGroup_dao.class, specification.toSqlCondition());
        List<IGoodsHierarchyDAO> result = new ArrayList<>();
        // Groups go in before goods, so every group record comes before every good record in the
        // result. The same condition from toSqlCondition filters both selects.
        result.addAll(groupList);
        result.addAll(daoFactory.selectDAO(Good_dao.class, specification.toSqlCondition()));

        return result;
    }

    @Override
    public IGoodsHierarchyDAO get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(IGoodsHierarchyDAO obj) {

    }
}
