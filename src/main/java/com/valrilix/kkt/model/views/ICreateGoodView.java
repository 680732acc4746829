/*
 * Goods card shared by create, inspect and edit modes, exchanging a CreateGoodInfo with its form.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.views.info.CreateGoodInfo;

public interface ICreateGoodView extends IBaseView {
    /**
     * The key text "ParentGroup" is the same as ICreateGoodGroupView.BUNDLE_PARENT_GROUP_CODE.
     */
    public static final String BUNDLE_GROUP_CODE = "ParentGroup";
    public static final String BUNDLE_GOOD_CODE = "GoodCode";
    public static final String BUNDLE_GOOD_BARCODE = "GoodBarcode";

    public enum Mode {
        CREATE,
        INSPECT,
        EDIT
    }

    boolean isUserInputValid();
    void setMode(Mode mode, String title);
    Mode getMode();
    void setData(CreateGoodInfo data);
    CreateGoodInfo getData();
    void enableBarcodeIcon(boolean enable);
}
