/*
 * Maps hot-key records that match a specification into HotKey domain objects. It builds one new
 * HotKey per selected Hotkey_dao and copies over code, name, ECR text and flag.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.Hotkey_dao;
import com.valrilix.kkt.model.domainobjects.HotKey;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HotKeyRepository extends AbstractRepository<HotKey> {

    @Inject
    HotKeyRepository() {
    }

    @Override
    public void add(HotKey object) {

    }

    @Override
    public List<HotKey> query(ISpecification specification) {
        List<HotKey> result = new ArrayList<>();
        // The specification's condition string goes straight to selectDAO. The result keeps the
        // order of the selected list.
        List<Hotkey_dao> hotkey_daoList = daoFactory.selectDAO(Hotkey_dao.class, specification.toSqlCondition());

        for (int i = 0; i < hotkey_daoList.size(); i++) {
            Hotkey_dao tmp = hotkey_daoList.get(i);
            // Each record gets its own new HotKey. Unlike HotKeyGoodRepository, there is no empty
            // check here, so every selected record yields a non-null entry.
            HotKey hotKey = new HotKey();
            hotKey.setCode(tmp.getCode());
            hotKey.setName(tmp.getName());
            hotKey.setTextECR(tmp.getTextECR());
            hotKey.setFlag(tmp.getFlag());
            result.add(hotKey);
        }

        return result;
    }

    @Override
    public HotKey get(ISpecification ispec) {
        return null;
    }

    @Override
    public void remove(HotKey obj) {

    }
}
