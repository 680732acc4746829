/*
 * Lists extra properties page by page: count asks the factory for a row count under the same
 * condition, and select fetches one page by offset and limit and wraps each DAO in an anonymous
 * SettingsRecord. The wrapper shows Type as the ExtraPropertyEditor labels and reads every other
 * column straight from the DAO. Inserting is not offered: supportsInsert is false and createRow
 * yields null.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.ExtraProperty_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;

import java.util.ArrayList;
import java.util.List;

public class ExtraPropertyListProvider implements RecordSource {

    private IDAOFactory daoFactory;

    ExtraPropertyListProvider(IDAOFactory _daoFactory) {
        this.daoFactory = _daoFactory;
    }

    @Override
    public long count(final ConditionSQL _sql) {
        return daoFactory.getDAOCount(ExtraProperty_dao.class, _sql);
    }

    @Override
    public List<SettingsRecord> select(final ConditionSQL _sql, final long _offset, final long _limit) {
        List<ExtraProperty_dao> _list = daoFactory.selectDAO(ExtraProperty_dao.class, _sql, _offset, _limit);
        List<SettingsRecord> _res = new ArrayList<>();
        // Each anonymous record captures its own loop DAO; fields are read from it on demand, not
        // copied.
        for (final ExtraProperty_dao _dao : _list) {
            _res.add(new SettingsRecord() {
                @Override
                public String getField(String _column) {
                    // Same code-to-label mapping as ExtraPropertyEditor.getField; codes other than
                    // 1 to 4, null included, show as LABEL_STRING, and for example 3 becomes
                    // LABEL_REFERENCE. A change to the codes must be made in both places.
                    if ("Type".equalsIgnoreCase(_column)) {

                        String _value = _dao.getFieldByName(_column);

                        if ("4".equalsIgnoreCase(_value)) {
                            return ExtraPropertyEditor.LABEL_BOOLEAN;

                        } else if ("3".equalsIgnoreCase(_value)) {
                            return ExtraPropertyEditor.LABEL_REFERENCE;

                        } else if ("2".equalsIgnoreCase(_value)) {
                            return ExtraPropertyEditor.LABEL_DATE;

                        } else if ("1".equalsIgnoreCase(_value)) {
                            return ExtraPropertyEditor.LABEL_NUMBER;

                        } else {
                            return ExtraPropertyEditor.LABEL_STRING;
                        }
                    }
                    return _dao.getFieldByName(_column);
                }

                @Override
                public boolean isReadOnly() {
                    return false;
                }

                @Override
                public String getCode() {
                    return _dao.getCode();
                }

                @Override
                public String getOwner() {
                    // Unlike ExtraPropertyEditor, whose getOwner is null, the owner here comes
                    // from the DAO's Owner column.
                    return _dao.getFieldByName("Owner");
                }

                @Override
                public boolean isEmpty() {
                    return false;
                }
            });
        }
        return _res;
    }

    @Override
    public boolean supportsInsert() {
        return false;
    }

    @Override
    public SettingsRecord createRow(ConditionSQL _sql) {
        return null;
    }

}
