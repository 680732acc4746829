/*
 * Holds one visual search button's cell type, id and name, all assigned as given by the
 * constructor, which may store nulls.
 */
package com.valrilix.kkt.model.views.info;

import com.valrilix.kkt.model.views.IVisualSearchView.ListCellType;

public class VisualSearchButtonInfo {
    public String id = "";
    public String name = "";
    public ListCellType type = ListCellType.NONE;

    public VisualSearchButtonInfo(ListCellType type, String id, String name) {
        try {
            this.type = type;
            this.id = id;
            this.name = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
