/*
 * Turns hot-key goods records that match a specification into HotKeyGood domain objects. query
 * fetches the matching HotkeyGood_dao list through the inherited daoFactory, then maps each record
 * with createHotKeyGood, which copies its fields one by one onto a new HotKeyGood.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.HotkeyGood_dao;
import com.valrilix.kkt.model.domainobjects.HotKeyGood;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HotKeyGoodRepository extends AbstractRepository<HotKeyGood> {

    @Inject
    HotKeyGoodRepository() {
    }

    @Override
    public void add(HotKeyGood object) {
    }

    @Override
    public List<HotKeyGood> query(ISpecification specification) {

        List<HotkeyGood_dao> hotkeyGood_daoList = getHotKeyGoodDaoList(specification);

        List<HotKeyGood> result = new ArrayList<>();
        // Makes one output entry per record, in the same order, so an empty selection gives an
        // empty list.
        for (int i = 0; i < hotkeyGood_daoList.size(); i++) {
            result.add(createHotKeyGood(hotkeyGood_daoList.get(i)));
        }

        return result;
    }

    private List<HotkeyGood_dao> getHotKeyGoodDaoList(ISpecification specification) {
        return daoFactory.selectDAO(HotkeyGood_dao.class, specification.toSqlCondition());
    }

    private HotKeyGood createHotKeyGood(HotkeyGood_dao good_dao) {

        // A record that reports itself empty maps to null. The loop in query still adds that null,
        // so callers can receive null entries among the results.
        if (good_dao.empty()) {
            return null;
        }

        HotKeyGood hotKeyGood = new HotKeyGood();
        hotKeyGood.setOwnerCode(good_dao.getOwnerCode());
        hotKeyGood.setCode(good_dao.getCode());
        hotKeyGood.setName(good_dao.getName());
        hotKeyGood.setGoodCode(good_dao.getGoodCode());
        hotKeyGood.setTextECR(good_dao.getTextECR());
        hotKeyGood.setBarcode(good_dao.getBarcode());
        hotKeyGood.setFlag(good_dao.getFlag());

        return hotKeyGood;
    }

    @Override
    public HotKeyGood get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(HotKeyGood obj) {

    }

}
