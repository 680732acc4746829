package com.valrilix.kkt.model.dao;

import android.database.Cursor;

import com.valrilix.kkt.model.presenters.VisualSearchPresenter;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.util.List;

/**
 * Access point for DAO records: creation, lookup by code or field, selection, counting, deletion
 * marks, transactions and raw queries.
 */
public interface IDAOFactory {

    Class<? extends GenericDAO> getDAOClass(String basedType);

    /**
     * Creates a new GenericDAO object
     * @param daoclass объект класса Class GenericDAO
     * @return объект класса GenericDAO
     */
    <T extends GenericDAO> T createDAO(Class<T> daoclass);

    <T extends GenericDAO> T getDAO(Class<T> daoclass, String code);

    /**
     * Returns a GenericDAO object by the value of the given field
     * @param daoclass object class of entity
     * @param searchFieldName name of field 'where'
     * @param searchFieldValue Value of field 'where'
     * @return object class of entity
     */
    <T extends GenericDAO> T getDAO(Class<T> daoclass, String searchFieldName,
                                    String searchFieldValue);

    <T extends GenericDAO> List<T> selectDAO(Class<T> daoclass, ConditionSQL condition);

    /**
     * Набор записей DAO по условию
     * @param daoclass класс DAO объектов
     * @param condition условие отбора записей
     * @return список записей DAO
     */
    <T extends GenericDAO> List<T> selectDAO(Class<T> daoclass, ConditionSQL condition, long start, long maxCount);

    /**
     * Найти запись по значению в указанном поле.
     * @param daoclass класс DAO объекта
     * @param searchFieldName имя поля
     * @param searchFieldValue искомое значение поля
     * @return экземпляр DAO или null, если не найдено.
     */
    <T extends GenericDAO> T findDAO(Class<T> daoclass, String searchFieldName,
                                     String searchFieldValue);

    /**
     * One transaction is opened here and closed by endTransaction.
     */
    void beginTransaction();

    /**
     * Marks the work done since beginTransaction as successful; call it before endTransaction.
     */
    void setTransactionSuccessful();

    /**
     * Closes the transaction opened by beginTransaction.
     */
    void endTransaction();

    /**
     * Возвращает количество записей, удовлетворяющих условию
     * @return количество записей
     */
    <T extends GenericDAO> long getDAOCount(Class<T> daoclass, ConditionSQL condition);

    /**
     * Помечает записи DAO, удовлетворяющие условию, как удаленные.
     * @param daoclass класс удаляемых DAO объектов
     * @param condition условие отбора помечаемых записей
     */
    <T extends GenericDAO> void setDeletedByCondition(Class<T> daoclass, String condition);

    /**
     * Физическое удаление всех записей, помеченных на удаление
     * @param daoclass класс удаляемых DAO объектов
     */
    <T extends GenericDAO> void removeAllDeleted(Class<T> daoclass);

    /**
     * Помечает записи для физического удаления.
     * @param daoclass класс удаляемых DAO объектов
     */
    <T extends GenericDAO> void setDeletedAll(Class<T> daoclass);

    void clear();

    /**
     * The returned Cursor must be closed by the caller.
     */
    Cursor rawQuery(String query);

    void execQuery(String query);

    <T extends GenericDAO> long getMaxFieldValue(Class<T> daoclass, String fieldName);

    void vacuum();

    List<ChequeInfo> getChequesPrototypes(String filter, boolean withSells, boolean withVoided,
                                          boolean withRefunds, boolean withCorrections, boolean withReturnes);

    boolean isDBEmpty();

    VisualSearchPresenter.FindResult getResents(int resentsCount);

    VisualSearchPresenter.FindResult findGoods(String filter);

    VisualSearchPresenter.FindResult filterGoods(String filter, boolean withGoods, boolean withServices);

    VisualSearchPresenter.FindResult getHotKeys(String filter);

    VisualSearchPresenter.VisualSearchFindResult findVisualSearchItems(String level, String filter);

    VisualSearchPresenter.VisualSearchFindResult filterVisualSearchItems(String filter);

}
