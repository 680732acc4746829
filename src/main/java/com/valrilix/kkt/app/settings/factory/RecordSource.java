/*
 * Contract for a paged settings table: count and select take a ConditionSQL filter, select also an
 * offset and limit, and createRow builds a record from a condition such as an owner.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;

import java.util.List;

public interface RecordSource {
    long count(ConditionSQL _sql);

    List<SettingsRecord> select(ConditionSQL _sql, long _offset, long _limit);

    boolean supportsInsert();

    SettingsRecord createRow(ConditionSQL _owner);

    interface Descriptor {

        /**
         * Получение кода строки
         */
        String getParentCode();

        /**
         * Признак "запись пустая"
         */
        boolean isHighlighted();

        /**
         * Признак "запись только для чтения"
         */
        boolean isReadOnly();
    }

}
