/*
 * Lists goods and groups from the visual search under a parent group taken from the condition's
 * "parent" value, as rows that also act as Descriptors. Groups are marked read-only. When a parent
 * is given, rows are flagged highlighted up to and including the first group whose code equals
 * that parent, and every later row is not.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.IGenericDAO;
import com.valrilix.kkt.model.dao.IGoodsHierarchyDAO;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

class GoodsHierarchySource implements RecordSource {
    
    private static final String GOODS_GROUPS = "GoodsGroups";
    private static final String GOODS = "Goods";
    private IDAOFactory daoFactory;
    
    GoodsHierarchySource(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }
    
    @Override
    public long count(ConditionSQL condition) {
        // Counts the unfiltered search result, with empty group and text, ignoring the condition.
        return daoFactory.findVisualSearchItems("", "").items.size();
    }

    @Override
    public List<SettingsRecord> select(ConditionSQL condition, long minIndex, long maxIndex) {
        
        // A null condition or a missing "parent" value becomes "", which turns highlighting off.
        String groupFilter = condition != null ? condition.getValue("parent") : null;
        if (groupFilter == null)
            groupFilter = "";
        
        VisualSearchPresenter.VisualSearchFindResult foundItems = daoFactory.findVisualSearchItems(groupFilter, "");
        boolean pathbarSet = !StrUtils.isNullOrEmpty(groupFilter);
        
        List<SettingsRecord> res = new ArrayList<SettingsRecord>();
        boolean alreadyHighlighted = false;
        
        for (IGenericDAO dao: foundItems.items) {

            // Items that are not IGoodsHierarchyDAO are skipped and do not affect highlighting.
            if (dao instanceof IGoodsHierarchyDAO) {
                IGoodsHierarchyDAO hierarchyDao = (IGoodsHierarchyDAO)dao;
                
                res.add(new HierarchyItem(hierarchyDao.getCode(), hierarchyDao.getParentGroupCode(), hierarchyDao.getName(),
                        hierarchyDao.isGood() == false, pathbarSet && (alreadyHighlighted == false) )); 
                
                // The flag switches only after the row is added, so the matching group itself is
                // still highlighted. Example: with parent "G2" and items G1, group G2, X, the rows
                // for G1 and G2 are highlighted and X is not.
                if (pathbarSet && hierarchyDao.isGood() == false && alreadyHighlighted == false && groupFilter.equals(hierarchyDao.getCode()))
                    alreadyHighlighted = true;
            }
        }
        
        return res;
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
     * As a Descriptor, isHighlighted returns the highlight flag and getParentCode returns the parent code.
     */
    class HierarchyItem implements SettingsRecord, Descriptor {
        private String code;
        private String parentCode;
        private String name;
        private boolean group;
        private boolean highlighted;

        /**
         * group is true for items that are not goods, and isReadOnly returns it.
         */
        HierarchyItem(String code, String parent, String name, boolean group,
                boolean highlighted) {
            this.code = code;
            this.parentCode = parent;
            this.name = name;
            this.group = group;
            this.highlighted = highlighted;
        }

        /**
         * Only "Code" and "name" are answered, both ignoring case; any other name gives null.
         */
        @Override
        public String getField(String fieldName) {
            if ("Code".equalsIgnoreCase(fieldName))
                return this.code;
            if ("name".equalsIgnoreCase(fieldName))
                return this.name;
            return null;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isReadOnly() {
            return this.group;
        }

        @Override
        public String getCode() {
            return this.code;
        }

        @Override
        public String getOwner() {
            return null;
        }

        @Override
        public boolean isHighlighted() {
            return this.highlighted;
        }

        @Override
        public String getParentCode() {
            return this.parentCode;
        }
        
    }

}
