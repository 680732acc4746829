/*
 * Maps Analytic domain objects to and from Analytic_dao rows, keyed by the analytic code as text.
 * add copies every field onto the DAO fetched for that key and saves it. remove deletes the row
 * stored under the same key. query runs the specification's SQL condition and converts each row
 * back through createAnalytic.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import android.text.TextUtils;

import com.valrilix.kkt.model.dao.Analytic_dao;
import com.valrilix.kkt.model.domainobjects.Analytic;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsRepository extends AbstractRepository<Analytic> {
    @Inject AnalyticsRepository() {
    }

    @Override
    public void add(Analytic analytic){
        // When the code is null, String.valueOf gives the text "null", and createAnalytic maps
        // that text back to a null code. A null DAO from the factory makes add return without
        // saving or logging.
        Analytic_dao analytic_dao = daoFactory.getDAO(Analytic_dao.class, String.valueOf(analytic.getCode()));
        if (analytic_dao == null)
            return;

        analytic_dao.setCode(String.valueOf((analytic.getCode())));
        analytic_dao.setUserId(analytic.getUserId());
        analytic_dao.setDeviceId(analytic.getDeviceId());
        analytic_dao.setEventId(analytic.getEventId());
        analytic_dao.setTimestamp(analytic.getTimestamp());
        analytic_dao.setParameterId(analytic.getParameterId());
        analytic_dao.setValueString(analytic.getValueString());
        analytic_dao.setValueNumber(analytic.getValueNumber());

        analytic_dao.storeOnLoad();

        // Logging comes after storeOnLoad, so if saving throws, no log entry is written.
        log.i(analytic.toString());
    }


    @Override
    public Analytic get(ISpecification specification){
        return null;
    }


    @Override
    public void remove(Analytic analytic)
    {
        // The row is found with the same string key that add uses, so a null code addresses the
        // key "null".
        daoFactory.getDAO(Analytic_dao.class, String.valueOf(analytic.getCode())).delete();
    }

    @Override
    public List<Analytic> query(ISpecification specification) {
        List<Analytic> result = new ArrayList<>();
        List<Analytic_dao> analytic_daos = daoFactory.selectDAO(Analytic_dao.class, specification.toSqlCondition());
        for (Analytic_dao analytic_dao : analytic_daos) {
            result.add(createAnalytic(analytic_dao));
        }
        return result;
    }

    private Analytic createAnalytic(Analytic_dao analytic_dao) {
        Analytic analytic = new Analytic();
        // An empty code or the text "null" in any letter case becomes a null code. Any other text
        // goes through Long.valueOf: "42" gives 42L, and non-numeric text throws
        // NumberFormatException out of query.
        if (TextUtils.isEmpty(analytic_dao.getCode()) || "null".equalsIgnoreCase(analytic_dao.getCode()))
            analytic.setCode(null);
        else
            analytic.setCode(Long.valueOf(analytic_dao.getCode()));
        analytic.setUserId(analytic_dao.getUserId());
        analytic.setDeviceId(analytic_dao.getDeviceId());
        analytic.setEventId(analytic_dao.getEventId());
        analytic.setTimestamp(analytic_dao.getTimestamp());
        analytic.setParameterId(analytic_dao.getParameterId());
        analytic.setValueString(analytic_dao.getValueString());
        analytic.setValueNumber(analytic_dao.getValueNumber());
        return analytic;
    }
}
