/*
 * Lists the extra properties flagged for goods (UseForGood = 1) as editable rows for one good,
 * whose code comes in as the condition's "Owner" value. Each row reports its "Value" as a type
 * prefix and the good's stored value joined by ":". A write finds or creates the good's value
 * record, and save then stores it. select pages over the full property list in memory, and count
 * counts the same list.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.ExtraProperty_dao;
import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;

import java.util.ArrayList;
import java.util.List;

public class ExtraPropertySource implements RecordSource {

    private final IDAOFactory daoFactory;
    
    
    public ExtraPropertySource(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    @Override
    public long count(ConditionSQL condition) {
        // The incoming condition is not used, so the count covers every property with UseForGood
        // set to 1, whatever the owner.
        ConditionSQL sel = new ConditionSQL("UseForGood", "1"); 
        List<ExtraProperty_dao> props = daoFactory.selectDAO(ExtraProperty_dao.class, sel);
        return props.size();
    }

    @Override
    public List<SettingsRecord> select(ConditionSQL condition, long minIndex, long maxIndex) {
        
        List<SettingsRecord> rows = new ArrayList<SettingsRecord>();
        String goodCode = condition.getValue("Owner");
        ConditionSQL sel = new ConditionSQL("UseForGood", "1"); 
        List<ExtraProperty_dao> props = daoFactory.selectDAO(ExtraProperty_dao.class, sel);
        
        // minIndex is treated as one-based and maxIndex as an exclusive bound on the zero-based
        // index, with maxIndex <= 0 meaning no upper limit; e.g. minIndex 11 and maxIndex 20 give
        // indices 10 to 19.
        for(int i = (int) Math.max(minIndex - 1, 0); i < props.size() && (maxIndex <= 0 || i < maxIndex); i++){
            rows.add(new ExtraPropertyItem(props.get(i), goodCode));
        }
        return rows;
    }

    @Override
    public SettingsRecord createRow(ConditionSQL condition) {
        String attrCode = condition.getValue("Code");
        String goodCode = condition.getValue("Owner");
        // Looks the property up by code and owner; an empty result means there is no such
        // property, so no row is made.
        ExtraProperty_dao prop = this.daoFactory.getDAO(ExtraProperty_dao.class, attrCode, goodCode);
        if(prop.empty()) 
            return null;
        return new ExtraPropertyItem(prop, goodCode);
    }

    @Override
    public boolean supportsInsert() {
        return true;
    }
    
    /**
     * Row for one property and one good. Code and owner are fixed at construction, so setCode,
     * setOwner and delete do nothing. goodValue stays null until a "Value" write, so save before
     * any edit succeeds without storing.
     */
    private class ExtraPropertyItem implements RecordEditor {
        
        private ExtraProperty_dao property;
        private String ownerCode;
        private String code;
        private GoodsExtraProperty_dao goodValue;
        
        ExtraPropertyItem(ExtraProperty_dao p, String ownerCode){
            this.code = p.getCode();
            this.property = p;
            this.ownerCode = ownerCode;
        }
        
        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void setCode(String code) {
        }

        @Override
        public String getOwner() {
            return null;
        }

        @Override
        public void delete() {
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public String getField(String fieldName) {
            if ("Code".equalsIgnoreCase(fieldName))
                return this.property.getCode();
            if ("Name".equalsIgnoreCase(fieldName))
                return this.property.getFieldByName("Name");
            if ("Value".equalsIgnoreCase(fieldName)){
                String type = this.property.getFieldByName("Type");
                // Type codes 1 to 4 map to numeric, date, catalog and boolean; any other code,
                // null included, is reported as string. Example: type "4" with stored value "1"
                // returns "boolean:true", and with no stored value it returns "boolean:".
                String valueType = "string";
                //в качестве разделителя используем ":"
                if ("1".equals(type))
                    valueType = "numeric";
                else if ("2".equals(type))
                    valueType = "date";
                else if ("3".equals(type))
                    valueType = "catalog";
                else if ("4".equals(type))
                    valueType = "boolean";
                
                //Находим значение текущего признака
                ConditionSQL sel = new ConditionSQL("Owner", this.ownerCode);
                sel.addAnd("Code", this.property.getCode(), "=");
                List<GoodsExtraProperty_dao> goodvals = daoFactory.selectDAO(GoodsExtraProperty_dao.class, sel); 
                
                if(goodvals.size() == 0){
                    return valueType+":";
                } else {
                    // Only the first value record is used if several exist for the same owner and
                    // property code.
                    String val = goodvals.get(0).getFieldByName("Value");
                    if (valueType.equals("boolean")){
                        // A boolean reads as true from "1", "true" or "истина" in any case;
                        // anything else, null included, becomes "false".
                        if("1".equals(val) || "true".equalsIgnoreCase(val) || "истина".equalsIgnoreCase(val))
                            val = "true";
                        else
                            val = "false";
                    }
                    return valueType+":" + val;
                }
            }
            return null;
        }

        @Override
        public String getCode() {
            return this.getField("Code");
        }

        @Override
        public void setOwner(String owner) {
        }

        @Override
        public boolean setField(String fieldName, String value) {
            if ("Value".equalsIgnoreCase(fieldName)){
                String type = this.property.getFieldValue("Type"); //тип признака
                //получаем значение признака для данной номенклатуры
                ConditionSQL sel = new ConditionSQL("Owner", this.ownerCode);
                sel.addAnd("Code", this.property.getCode(), "=");
                // Looks up this good's value record for the property; the record found or created
                // is kept in goodValue for save.
                List<GoodsExtraProperty_dao> goodvals = daoFactory.selectDAO(GoodsExtraProperty_dao.class, sel); 
                //если значения нет, создаем новое
                if(goodvals.size() == 0){
                    // A new record gets the property code and the good's code, so the later store
                    // links it to both.
                    this.goodValue = daoFactory.createDAO(GoodsExtraProperty_dao.class);
                    this.goodValue.setCode(this.code); //код признака
                    this.goodValue.setOwnerCode(this.ownerCode);
                }
                else
                    this.goodValue = goodvals.get(0); //найденное значение признака
                    
                // Every type except boolean passes the text through unchanged; type "4" stores "1"
                // for "true" in any case and "0" for anything else.
                if ("1".equals(type)){
                    return goodValue.setFieldByName("Value", value);
                } else if ("2".equals(type)){
                    return goodValue.setFieldByName("Value", value);
                } else if ("3".equals(type)){
                    return goodValue.setFieldByName("Value", value);
                } else if ("4".equals(type)){
                    if("true".equalsIgnoreCase(value))
                        value = "1";
                    else
                        value = "0";
                    return goodValue.setFieldByName("Value", value);
                } else {
                    return goodValue.setFieldByName("Value", value); //значение строкового признака
                }
            }
            // Only "Value" is writable; every other field returns false.
            return false;
        }

        @Override
        public boolean save() {
            
            // There is nothing to store until a Value write has loaded or created goodValue; store
            // failures come back as false instead of being thrown.
            if (this.goodValue != null){
                try{
                    this.goodValue.store();
                    return true;
                }catch(Exception e){
                    return false;
                }
            }
            return true;
        }
    }
    
}
