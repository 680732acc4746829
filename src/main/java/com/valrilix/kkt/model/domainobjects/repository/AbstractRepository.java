package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.GenericDAO;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Базовый класс всех Repository.
 * Содержит методы, облегчающие реализацию основных методов в наследниках
 */

abstract class AbstractRepository<T> implements IDORepository<T> {

    /**
     * Set by field injection after the constructor runs, so it is still null inside subclass
     * constructors.
     */
    @Inject IDAOFactory daoFactory;

    /**
     * getClass() gives the concrete subclass, not AbstractRepository.
     */
    protected final ILog log = LogFactory.create(getClass());


    /**
     * Получение данных из БД в единичном порядке, включая поиск по заданным условиям с проверкой на единичность
     * найденных записей
     * @param specification спецификация для поиска записей
     * @param <X> Тип, записи которого будут выбраны из БД
     * @return Полученная из БД запись, если искомая запись не была найдена, возвращается новый созданный объект
     */

    protected <X extends GenericDAO> X getSingle(Class<X> daoClass, ISpecification specification) {
        List<X> documents = daoFactory.selectDAO(daoClass, specification.toSqlCondition());
        // Two or more matches throw; no match returns the DAO from createDAO instead of null, so
        // the caller gets an unsaved record.
        if (documents.size() > 1) throw new IllegalStateException("illegal count of records found: " + documents.size());
        return documents.isEmpty() ?  daoFactory.createDAO(daoClass) : documents.get(0);
    }
}
