/*
 * Reads goods groups from GoodsGroup_dao records. get takes one record for a specification and
 * query takes all matching ones; both convert through createGoodsGroup, which copies code, name,
 * parent code and both remote ids. An empty record or any exception during copying gives null, so
 * a query result can contain nulls. add and remove do nothing.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsGroupRepository extends AbstractRepository<GoodsGroup> {

    @Inject
    GoodsGroupRepository(){
    }

    @Override
    public GoodsGroup get(ISpecification specification) {
        return createGoodsGroup(getSingle(GoodsGroup_dao.class,specification));
    }

    @Override
    public void add(GoodsGroup item) {
    }

    @Override
    public void remove(GoodsGroup item) {

    }

    @Override
    public List<GoodsGroup> query(ISpecification specification) {
        List<GoodsGroup> result = new ArrayList<>();

        List<GoodsGroup_dao> daoList = daoFactory.selectDAO(GoodsGroup_dao.class, specification.toSqlCondition());
        for (GoodsGroup_dao d : daoList) {
            GoodsGroup item = createGoodsGroup(d);
            result.add(item);
        }
        return result;
    }

    /**
     * The remote parent id is read straight from the group record, whereas GoodRepository looks a
     * good's remote parent id up through its parent group.
     */
    private GoodsGroup createGoodsGroup(GoodsGroup_dao dao) {
        if(dao.empty()) return null;
        try {
            GoodsGroup item = new GoodsGroup();
            item.setCode(dao.getCode());
            item.setName(dao.getName());
            item.setParentCode(dao.getParentGroupCode());
            item.setRemoteId(dao.getRemoteId());
            item.setRemoteParentId(dao.getRemoteParentId());
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
