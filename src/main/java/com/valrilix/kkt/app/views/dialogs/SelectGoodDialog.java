/*
 * Dialog that lists several goods found for one barcode and lets a SelectGoodPresenter handle the
 * choice. extras holds the header, accept label and cancel label at indices 0 to 2, and the goods
 * from index 3 on. A null label falls back to a fixed Russian text. onCreate fills the presenter
 * with the goods and hands it to the list adapter. Both the on-screen buttons and the confirm and
 * cancel keys call the presenter's onClickOk and onClickCancel.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.GoodAdapter;
import com.valrilix.kkt.model.presenters.SelectGoodPresenter;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.ISelectGoodView;
import com.valrilix.kkt.model.views.info.ShortGoodInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodDialog extends BaseDialog implements ISelectGoodView {

    protected static final int HEADER_INDEX = 0;
    protected static final int ACCEPT_INDEX = 1;
    protected static final int CANCEL_INDEX = 2;
    protected static final int FIRST_GOOD_INDEX = 3;

    private GoodAdapter goodsAdapter = null;

    public SelectGoodDialog(IBaseView onScreenClosed, List<Object> extras) {
        super(onScreenClosed, R.layout.screen_select_good, null, extras);
        viewService.beep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        limitWidthToShortSide();
        listView = (BaseListView) findNestedView(R.id.q_panel_list, R.id.q_list);
        goodsAdapter = new GoodAdapter(getContext());
        listView.setAdapter(goodsAdapter);
        presenter = presenterService.getSelectGood();
        // Attaches this view to the presenter before the goods are filled in.
        presenter .onCreate(this);
        final SelectGoodPresenter selectGoodPresenter = (SelectGoodPresenter) presenter;

        List<ShortGoodInfo> goods = new ArrayList<>();

        // For example, extras of size 5 yields the goods at indices 3 and 4, and size 3 yields an
        // empty list.
        for (int i = FIRST_GOOD_INDEX; i < extras.size(); i++)
            goods.add((ShortGoodInfo)extras.get(i));

        selectGoodPresenter.fill(goods);
        goodsAdapter.setPresenter(presenter);

        // Overrides both keys so hardware confirm and cancel reach the presenter, the same way the
        // buttons do.
        keyHandler = new DialogInputHandler(this) {
            @Override
            public void onConfirm() { selectGoodPresenter.onClickOk();}

            @Override
            public void onCancel() {selectGoodPresenter.onClickCancel();}
        };

        // Set from extras first, then overwritten below for any entry that is null.
        setNestedText(R.id.q_panel_header, R.id.q_text1, (String) extras.get(HEADER_INDEX));
        setNestedText(R.id.q_panel5, R.id.q_button1, (String) extras.get(ACCEPT_INDEX));
        setNestedText(R.id.q_panel5, R.id.q_button2, (String) extras.get(CANCEL_INDEX));

        if (extras.get(HEADER_INDEX) == null)
        setNestedText(R.id.q_panel_header, R.id.q_text1,
                "По данному штрихкоду \n" +
                "найдено нескольк" + "о товаров:");

        if (extras.get(ACCEPT_INDEX) == null)
        setNestedText(R.id.q_panel5, R.id.q_button1, "ДОБАВИТЬ В ЧЕК");
        if (extras.get(CANCEL_INDEX) == null)
        setNestedText(R.id.q_panel5, R.id.q_button2, "ОТМЕНИТЬ");

        setNestedClickListener(R.id.q_panel5, R.id.q_button1, OkPresenterClickListener.create(selectGoodPresenter));
        setNestedClickListener(R.id.q_panel5, R.id.q_button2, CancelPresenterClickListener.create(selectGoodPresenter));


        setNestedFlag(R.id.q_panel5, R.id.q_button1, false);
    }
}
