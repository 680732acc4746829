package com.valrilix.kkt.model.dao;

import com.valrilix.kkt.model.exceptions.DataBaseException;

import java.util.List;

/**
 * Common record contract: code, deletion mark, owner link, storage, and access to columns by name
 * as text.
 */
public interface IGenericDAO {

    /**
     * Deleted is only a mark; removeAllDeleted performs the physical removal later.
     */
    boolean getDeleted();

    void setDeleted(boolean value);

    String getCode();

    /**
     * Set new code.
     */
    void setCode(String code);

    void delete();

    void store() throws DataBaseException;

    void storeOnLoad();

    void loadRecord(ConditionSQL whereCondition);

    String getOwnerCode();

    void setOwnerCode(String ownerCode);

    boolean hasOwner();

    /**
     * Набор записей, принадлежащих владельцу (отдельному документу)
     * @param daoclass класс DAO объектов
     * @param condition условие отбора записей
     * @return список записей DAO
     */
    <T extends GenericDAO> List<T> selectRecords(Class<T> daoclass, ConditionSQL condition,
                                                 long start, long len);

    /**
     * Возвращает количество записей указанного объекта (документа)
     * @param recordsCondition условие отбора записей
     * @return количество записей
     */
    long recordsCount(ConditionSQL recordsCondition);

    boolean empty();

    /**
     * Values are exchanged as text; subclasses convert numbers to and from their own fields.
     */
    String getFieldByName(String fieldName);

    boolean setFieldByName(String fieldName, String value);

    /**
     * Возвращает наибольшее значение заданного поля
     * @param fieldName имя поля
     * @return наибольшее значение поля
     */
    long getMaxFieldValue(String fieldName);

    /**
     * Помечает для физического удаления записи DAO, отмеченные на удаление
     */
    void removeAllDeleted();

    /**
     * Marks every record of this type for physical removal.
     */
    void setDeletedAll();
}
