/*
 * Lists records of a DAO class chosen by name, limited to the condition's "Owner" value when one
 * is present, as rows that read every field straight from the DAO. Inserting is not supported.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.IGenericDAO;

import java.util.ArrayList;
import java.util.List;

class OwnerFilteredSource implements RecordSource {
    private String daoClassName;
    private IDAOFactory daoFactory;
    
    OwnerFilteredSource(String daoClassName, IDAOFactory daoFactory) {
        this.daoClassName = daoClassName;
        this.daoFactory = daoFactory;
    }

    
    @Override
    public long count(ConditionSQL condition) {
        return daoFactory.getDAOCount(daoFactory.getDAOClass(this.daoClassName), ownerFilter(condition));
    }

    @Override
    public List<SettingsRecord> select(ConditionSQL condition, long minIndex, long maxIndex) {
        
        // The double cast lets the factory's typed list be handled as generic DAOs. It is
        // unchecked, so the class resolved from daoClassName must yield IGenericDAO instances.
        List<IGenericDAO> daoList = (List<IGenericDAO>) (List<?>) daoFactory.selectDAO(daoFactory.getDAOClass(this.daoClassName), ownerFilter(condition), minIndex, maxIndex); 
        
        List<SettingsRecord> itemList = new ArrayList<SettingsRecord>();
        
        for (final IGenericDAO dao: daoList) {
            // Each row wraps the DAO itself instead of copying its fields, so reads show the DAO's
            // current state; the owner is the DAO's "Owner" field.
            SettingsRecord item = new SettingsRecord() {

                @Override
                public String getField(String fieldName) {
                    return dao.getFieldByName(fieldName);
                }

                @Override
                public String getCode() {
                    return dao.getCode();
                }

                @Override
                public boolean isEmpty() {
                    return false;
                }

                @Override
                public String getOwner() {
                    return dao.getFieldByName("Owner");
                }

                @Override
                public boolean isReadOnly() {
                    return false;
                }
                
            };
            
            itemList.add(item);
        }
        
        return itemList;
    }

    
    private ConditionSQL ownerFilter(ConditionSQL condition) {
        // Returns null, meaning no filter, when there is no condition or it has no "Owner" value;
        // otherwise only the owner criterion is kept.
        if (condition == null)
            return null;
        String ownerFilter = condition.getValue("Owner");
        if (ownerFilter != null)
            return new ConditionSQL("Owner", ownerFilter);
        else
            return null;
    }


    @Override
    public boolean supportsInsert() {
        return false;
    }


    @Override
    public SettingsRecord createRow(ConditionSQL condition) {
        return null;
    }
    
}
