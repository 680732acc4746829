/*
 * Keeps a list of ShortGoodInfo items for a selection view and navigates back on OK, on Cancel, or
 * after a list item click has first been passed to the base presenter.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.views.ISelectGoodView;
import com.valrilix.kkt.model.views.info.ShortGoodInfo;

import java.util.List;

public class SelectGoodPresenter extends BasePresenter {

    private List<ShortGoodInfo> goods;

    public void onCreate(ISelectGoodView view) {
        super.onCreate(view);
    }



    public void fill(List<ShortGoodInfo> goods) {
        this.goods = goods;
    }

    public List<ShortGoodInfo> getGoods() {
        return goods;
    }




    public void onClickOk() {
        back();
    }

    public void onClickCancel() {
        back();
    }

    @Override
    public void onListItemClick(int position) {
        super.onListItemClick(position);
        back();
    }

}
