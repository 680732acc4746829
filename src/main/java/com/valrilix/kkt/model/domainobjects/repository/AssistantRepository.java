/*
 * Reads Assistant records. get and query select Assistant_dao rows by a specification's SQL
 * condition and turn each row into an Assistant through createAssistant, which copies the code,
 * name and textECR.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.Assistant_dao;
import com.valrilix.kkt.model.domainobjects.Assistant;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssistantRepository extends AbstractRepository<Assistant> {
    @Inject AssistantRepository() {
    }

    @Override
    public void add(Assistant obj) {

    }

    @Override
    public Assistant get(ISpecification specification) {
        // getSingle throws IllegalStateException when more than one row matches. When none match
        // it hands back a newly created DAO, so a miss yields an Assistant built from that fresh
        // DAO.
        return createAssistant(getSingle(Assistant_dao.class, specification));
    }

    @Override
    public List<Assistant> query(ISpecification specification) {
        List<Assistant> result = new ArrayList<>();
        // Unlike get, query accepts any number of matching rows, and no match gives an empty list.
        List<Assistant_dao> assistant_daos = daoFactory.selectDAO(Assistant_dao.class, specification.toSqlCondition());
        for (Assistant_dao assistant_dao : assistant_daos) {
           result.add(createAssistant(assistant_dao));
        }
        return result;
    }

    @Override
    public void remove(Assistant obj) {

    }

    private Assistant createAssistant(Assistant_dao assistant_dao) {
        Assistant assistant = new Assistant();
        assistant.setCode(assistant_dao.getCode());
        assistant.setName(assistant_dao.getName());
        assistant.setTextECR(assistant_dao.getTextECR());
        return assistant;
    }
}
