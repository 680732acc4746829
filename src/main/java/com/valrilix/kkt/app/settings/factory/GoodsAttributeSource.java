/*
 * Presents every goods attribute as a choice-list row for one good and one feature group, both
 * packed into the condition's "Owner" value as a compound code split on SEPARATOR. For each
 * attribute, select finds the feature-layer record matching group, good and attribute, and builds
 * a map from layer code to display text over all layers the attribute owns. A row keeps its chosen
 * code in memory and turns display text into a code on write. save then creates, updates or
 * deletes the matching layer record.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.FeatureLayer_dao;
import com.valrilix.kkt.model.dao.GoodsAttribute_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAttributeSource implements RecordSource {
    
    private final IDAOFactory daoFactory;
    /**
     * Passed to StrUtils.parseCompoundCode, and each part is unquoted with cutQuotes; getOwner
     * builds the owner back as the good code in brackets followed by the group code.
     */
    private static final String SEPARATOR = "[%]%";
    
    public GoodsAttributeSource(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }
    
    
    @Override
    public long count(ConditionSQL condition) {
        // Counts all attributes with no filter, so the total does not depend on the condition or
        // owner.
        List<GoodsAttribute_dao> attributes = daoFactory.selectDAO(GoodsAttribute_dao.class, null);
        return attributes.size();
    }

    @Override
    public List<SettingsRecord> select(ConditionSQL condition, long minIndex, long maxIndex) {
        
        List<SettingsRecord> rows = new ArrayList<SettingsRecord>();
        String compoundCode = condition.getValue("Owner");
        //Извлекаем номенклатуру и группу разделенные спецсимволами
        String[] codes = StrUtils.parseCompoundCode(compoundCode, SEPARATOR);
        // A missing or single-part owner code gives an empty list, not null; createRow returns
        // null in the same case.
        if (codes == null || codes.length < 2)
            return rows; //пусто
        
        String goodCode = StrUtils.cutQuotes(codes[0]);
        String groupCode = StrUtils.cutQuotes(codes[1]);
        
        //Проходим по справочнику с атрибутами
        List<GoodsAttribute_dao> attList = daoFactory.selectDAO(GoodsAttribute_dao.class, null, minIndex, maxIndex);
        for(GoodsAttribute_dao daoItem: attList){
            String attrCode = daoItem.getCode();
            ConditionSQL sel = new ConditionSQL("Code", groupCode);
            sel.addAnd("Owner", goodCode, "=");
            sel.addAnd("Attribute", attrCode, "=");
            List<FeatureLayer_dao> attrFLs = daoFactory.selectDAO(FeatureLayer_dao.class, sel);
            
            String displayValue = "";
            if (attrFLs.size() > 0) {
                FeatureLayer_dao fl = attrFLs.get(0);
                displayValue = fl.getFieldByName("FeatureValue");
            }
            
            Map<String,String> choiceList = new HashMap<String,String>();
            // Choices are all feature layers owned by this attribute, mapped from layer code to
            // FeatureValue text; a repeated code keeps the last text.
            List<FeatureLayer_dao> fls = daoFactory.selectDAO(FeatureLayer_dao.class,new ConditionSQL("Owner",attrCode));
            for (FeatureLayer_dao fl: fls){
                choiceList.put(fl.getCode(), fl.getFieldByName("FeatureValue"));
            }
            
            // The constructor takes the group code as featureCode and the good code as ownerCode,
            // so the argument order matters.
            rows.add(new AttributeValueItem(attrCode, groupCode, goodCode, displayValue, daoItem.getName(), choiceList));
        }

        return rows;
    }

    @Override
    public boolean supportsInsert() {
        return true;
    }

    @Override
    public SettingsRecord createRow(ConditionSQL condition) {
        
        String attrCode = condition.getValue("Code");
        String compoundCode = condition.getValue("Owner");
        
        String[] codes = StrUtils.parseCompoundCode(compoundCode, SEPARATOR);
        if (codes == null || codes.length < 2)
            return null;

        String goodCode = StrUtils.cutQuotes(codes[0]);
        String groupCode = StrUtils.cutQuotes(codes[1]);

        ConditionSQL sel = new ConditionSQL("Code", groupCode);
        sel.addAnd("Owner", goodCode, "=");
        sel.addAnd("Attribute", attrCode, "=");
        List<FeatureLayer_dao> attrFLs = daoFactory.selectDAO(FeatureLayer_dao.class, sel);
        
        String displayValue = "";
        if (attrFLs.size() > 0) {
            FeatureLayer_dao fl = attrFLs.get(0);
            // Unlike select, the starting value here comes from getValue and the attribute name is
            // passed as null, so getField("Attribute") returns null for rows made this way.
            displayValue = fl.getValue();
        }
        
        Map<String,String> choiceList = new HashMap<String,String>();
        List<FeatureLayer_dao> fls = daoFactory.selectDAO(FeatureLayer_dao.class,new ConditionSQL("Owner",attrCode));
        
        for (FeatureLayer_dao fl: fls){
            choiceList.put(fl.getCode(), fl.getFieldByName("FeatureValue"));
        }
        
        return new AttributeValueItem(attrCode, groupCode, goodCode, displayValue, null, choiceList);
    }
    
    
    /**
     * Holds one attribute's selection for a good and group as a key into choices. The selection
     * changes only in memory until save; delete does nothing and isEmpty is always false.
     */
    private class AttributeValueItem implements RecordEditor {
        
        private String attributeCode;
        private String ownerCode;
        private String featureCode;
        private String value;
        private String attributeName;
        private Map<String,String> choices;
        
        AttributeValueItem(String attributeCode
                , String featureCode, String ownerCode, String initialValue, String attributeName, Map<String,String> choices) {
            super();
            this.attributeCode = attributeCode;
            this.featureCode = featureCode;
            this.ownerCode = ownerCode;
            this.value = initialValue;
            this.attributeName = attributeName;
            this.choices = choices;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void setCode(String code) {
            this.attributeCode = code;
        }

        @Override
        public String getCode() {
            return this.attributeCode;
        }

        @Override
        public void setOwner(String owner) {
            String[] entityCodes = StrUtils.parseCompoundCode(owner, SEPARATOR);
            // Owner strings with fewer than two parts are ignored, leaving the previous good and
            // group codes in place.
            if (entityCodes == null || entityCodes.length < 2)
                return;

            this.ownerCode = StrUtils.cutQuotes(entityCodes[0]); 
            this.featureCode = StrUtils.cutQuotes(entityCodes[1]);
        }

        @Override
        public String getOwner() {
            return "[" + this.ownerCode + "]" + this.featureCode;
        }

        @Override
        public void delete() {
            // do nothing
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public String getField(String fieldName) {
            if ("Code".equalsIgnoreCase(fieldName)) 
                return this.attributeCode;
            if ("Attribute".equalsIgnoreCase(fieldName)) 
                return this.attributeName;
            if ("Value".equalsIgnoreCase(fieldName)) {
                // Builds "choicelist:", then the current choice text (empty if the key is null or
                // unknown), a blank line, then each choice on its own line in HashMap order.
                // Example: selection "A" with choices {A=Red, B=Blue} gives
                // "choicelist:Red\n\nRed\nBlue", though Blue may come first.
                String currentValue = this.choices.get(this.value);
                if (currentValue == null)
                    currentValue = "";
               
                currentValue += "\n";
                for(Map.Entry<String,String> choiceEntry: this.choices.entrySet()) {
                    currentValue += "\n" + choiceEntry.getValue();
                }
                return "choicelist:" + currentValue;
            }
            return null;
        }

        @Override
        public boolean setField(String fieldName, String value) {
            if ("Code".equalsIgnoreCase(fieldName)) {
                this.attributeCode = value;
                return true;
            }
            if ("Attribute".equalsIgnoreCase(fieldName)) {
                // The attribute name cannot be changed: the write is accepted but ignored.
                return true;
            }
            if ("Value".equalsIgnoreCase(fieldName)) {
                // An empty value clears the selection, which save turns into deleting the layer
                // record.
                if (StrUtils.isNullOrEmpty(value)) {
                    this.value = null;
                    return true;
                }
                // Matches display text ignoring case and stores its key; text that matches no
                // choice returns false and leaves the selection as it was. If two choices share a
                // text, the first the map yields wins.
                for(Map.Entry<String,String> choiceEntry: this.choices.entrySet()) {
                    if (value.equalsIgnoreCase(choiceEntry.getValue())) {
                        this.value = choiceEntry.getKey();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean save() {
            
            //ищем существующую запись слоя
            ConditionSQL sel = new ConditionSQL("Code", this.featureCode);
            sel.addAnd("Owner", this.ownerCode, "=");
            sel.addAnd("Attribute", this.attributeCode, "=");
            
            List<FeatureLayer_dao> dao_list = daoFactory.selectDAO(FeatureLayer_dao.class, sel);
            
            FeatureLayer_dao dao = null;
            if(dao_list.size() > 0){
                dao = dao_list.get(0);
            }
            
            //если пустое значение создания dao не произойдет
            if (StrUtils.isNullOrEmpty(value)) {
                if (dao == null)
                    return true;
                dao.delete();
                return true;
            }
            
            // создаем новую запись в слое признаков
            if (dao == null) {
                dao = daoFactory.createDAO(FeatureLayer_dao.class);
                dao.setCode(this.featureCode);
                dao.setOwnerCode(this.ownerCode);
                dao.setAttributeCode(this.attributeCode);
            }
            
            dao.setValue(this.value);
            
            try {
                dao.store();
                return true;
            } catch(Exception exc) {
                return false;
            }
        }
        
        
    }

}
