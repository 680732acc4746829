/*
 * Lists the barcodes of one good, chosen by the condition's "Owner" value, as rows showing each
 * barcode with its unit's ratio and price. Inserting is not supported, so createRow always returns
 * null.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsUnit_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;

import java.util.ArrayList;
import java.util.List;

public class GoodsBarcodeSource implements RecordSource {
    
    private static final String TABLE_NAME = "GoodsBarcodes"; 
    private final IDAOFactory daoFactory;
    
    GoodsBarcodeSource(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    @Override
    public long count(ConditionSQL condition) {
        // Only the condition's "Owner" value is used; any other criteria are dropped.
        return daoFactory.selectDAO(GoodsBarcode_dao.class, ownerFilter(condition)).size();
    }

    @Override
    public List<SettingsRecord> select(ConditionSQL condition, long minIndex, long maxIndex) {
        
        // select returns null, not an empty list, when no condition is given.
        if(condition == null)
            return null;
        
        List<SettingsRecord> itemList = new ArrayList<SettingsRecord>();
        List<GoodsBarcode_dao> daoList = daoFactory.selectDAO(GoodsBarcode_dao.class, ownerFilter(condition), minIndex, maxIndex);
        
        for(int i = 0; i < daoList.size(); i++){
            
            GoodsBarcode_dao daoItem = daoList.get(i);
            
            GoodsUnit_dao unitInfoDao = null;
            try{
                //получаем код единицы измерения связанной с данным штрихкодом
                String unitCode = daoItem.getFieldByName("Unit");
                // Takes the first unit whose code equals the barcode's Unit field; if the lookup
                // throws, for example from get(0) on an empty result, the row is built without
                // unit info.
                unitInfoDao = daoFactory.selectDAO(GoodsUnit_dao.class, new ConditionSQL("Code", unitCode)).get(0);
            }catch(Exception e){}
            itemList.add(new BarcodeItem(daoItem, unitInfoDao));
        }
        
        return itemList;
    }
    
    private ConditionSQL ownerFilter(ConditionSQL condition) {
        return new ConditionSQL("Owner", condition.getValue("Owner"));
    }

    @Override
    public boolean supportsInsert() {
        return false;
    }

    @Override
    public SettingsRecord createRow(ConditionSQL condition) {
        return null;
    }
    
    
    /**
     * Snapshot of one barcode: code, owner and unit text are copied at construction, so later DAO
     * changes are not seen.
     */
    private class BarcodeItem implements SettingsRecord {
        
        private String code = "";
        private String unitInfo = ""; //коэфициент единицы измерения + цена
        private String ownerCode;
        
        public BarcodeItem(GoodsBarcode_dao dao, GoodsUnit_dao unitInfoDao) {
            this.code = dao.getCode();
            this.ownerCode = dao.getOwnerCode();
            
            // Without unit data the unit text stays empty.
            if(unitInfoDao != null)
                 this.unitInfo = "\u041ao\u044d\u0444\u0444.: " + String.valueOf(unitInfoDao.getRatio()) 
                         + ", Цена: " + String.valueOf(unitInfoDao.getPrice());
        }
        
        @Override
        public String getField(String fieldName) {
            // Unknown field names give an empty string, not null; a null fieldName throws here,
            // since equalsIgnoreCase is called on it.
            if (fieldName.equalsIgnoreCase("Code"))
                return code;
            if (fieldName.equalsIgnoreCase("Unit"))
                return this.unitInfo;
            if (fieldName.equalsIgnoreCase("Owner"))
                return this.ownerCode;
            
            return "";
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public String getOwner() {
            return this.ownerCode;
        }
    }
}
