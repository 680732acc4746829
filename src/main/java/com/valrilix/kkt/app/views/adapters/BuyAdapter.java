/*
 * Shows the visible purchase lines of a receipt document as numbered rows. setDocument keeps one
 * adapter-owned document object, created on first use from the incoming object's class, passes it
 * with the incoming one to DocumentChequeCopy.copy and refreshes the list. getCount, getItem and
 * bindView then read visible buys from that held object by position. Row clicks mark the row
 * selected before telling the presenter.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCopy;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.utils.StrUtils;

public class BuyAdapter extends BaseRowAdapter {
    public BuyAdapter(Context context) {
        super(context, R.layout.row_buy, 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            onItemSelect(position);
            presenter.onListItemClick(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IDocumentCheque document;

    public void setDocument(IDocumentCheque document) {
        if (this.document == null) {
            try {
                // Reflection needs an accessible no-arg constructor on the runtime class; later
                // calls reuse this same held instance.
                this.document = document.getClass().newInstance();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        DocumentChequeCopy.copy(this.document, document);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count is zero until a document has been set.
        return document != null ? document.getVisibleBuyCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return document.getVisibleBuy(position);
    }

    private static void appendLine(StringBuilder sb, String key, String value, String delimiter) {
        if (StrUtils.isNullOrEmpty(value))
            return;

        sb.append(key).append(": ").append(value).append(delimiter);
    }

    @Override
    protected ViewGroup bindView(ViewGroup view, int position) {
        try {
            Buy buy = document.getVisibleBuy(position);
            // Rows are numbered from 1, so position 2 shows "3.".
            setText(view, R.id.q_text0, (position + 1) + ".");
            setText(view, R.id.q_text1, buy.getName());
            setText(view, R.id.q_text2, buy.getTotal().toString());

            StringBuilder sb = new StringBuilder();
            // With barcode 460 and article A1 the line reads "ШК: 460 / Артикул: A1"; with only a
            // barcode it ends in " / "; with neither it stays empty.
            appendLine(sb, "ШК", buy.getBarcode(), " / ");
            appendLine(sb, "Артикул", buy.getArticle(), "");

            setText(view, R.id.q_text3, sb.toString());
            // Hides the code line when both barcode and article were empty.
            setVisible(view, R.id.q_text3, sb.length() != 0);

            setText(view, R.id.q_text4, buy.getPrice().toString() + " x " + buy.getQuantity().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
