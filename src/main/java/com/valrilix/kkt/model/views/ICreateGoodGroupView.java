/*
 * Goods group form with bundle keys for the group code, parent and name, plus input validation and
 * two-way transfer of a GoodsGroup.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.GoodsGroup;

public interface ICreateGoodGroupView extends IBaseView {
    public static final String BUNDLE_GROUP_CODE = "GroupCode";
    public static final String BUNDLE_PARENT_GROUP_CODE = "ParentGroup";
    public static final String BUNDLE_GROUP_NAME = "GroupName";

    boolean isUserInputValid();
    void setData(GoodsGroup data);
    GoodsGroup getData();
}
