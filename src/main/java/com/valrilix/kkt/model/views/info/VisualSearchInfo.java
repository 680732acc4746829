/*
 * Unpacks one list cell's type, id and positional data array into named string fields.
 */
package com.valrilix.kkt.model.views.info;

import com.valrilix.kkt.model.views.IVisualSearchView;

public class VisualSearchInfo {
    public IVisualSearchView.ListCellType type = IVisualSearchView.ListCellType.NONE;
    public String id = "";
    public String name = "";
    public String price = "";
    public String balance = "";
    public String barcode = "";
    public String article = "";

    public VisualSearchInfo(IVisualSearchView.ListCellType type, String id, String[] data){
        try {
            this.type = type;
            this.id = id;
            // Positions 0 to 4 fill name, price, balance, barcode and article in order. A shorter
            // array leaves the rest as "" and extra entries are ignored, so {"x", "5"} sets only
            // name and price.
            int dataLength = data.length;
            if (dataLength > 0) {
                this.name = data[0];

                if (dataLength > 1) {
                    this.price = data[1];

                    if (dataLength > 2) {
                        this.balance = data[2];

                        if (dataLength > 3) {
                            this.barcode = data[3];

                            if (dataLength > 4) {
                                this.article = data[4];
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }


    }

}
