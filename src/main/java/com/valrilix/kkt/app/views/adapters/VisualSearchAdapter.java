/*
 * List adapter for the visual search screen. Each row_search row has four panels, and bindView
 * fills the panel that matches the item's type and shows only that panel. Groups use panel 1 with
 * text. Comment, favourites and last-goods entries use panel 2 with a name and a type icon. Goods
 * use panel 4 with the name, a barcode/article line and the price. A click goes first to an
 * optional external listener and then to the presenter, cast to VisualSearchPresenter, as the
 * item's id.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.info.VisualSearchInfo;

import java.util.List;

public class VisualSearchAdapter extends BaseRowAdapter {
    /**
     * Null until setItems is called; getCount reports zero rows until then.
     */
    protected List<VisualSearchInfo> items = null;
    /**
     * May be null, in which case clicks reach only the presenter.
     */
    private final AdapterView.OnItemClickListener itemClickListener;

    public VisualSearchAdapter( Context context,
                                final AdapterView.OnItemClickListener itemClickListener ) {
        super( context,
               R.layout.row_search,
               0 );

        this.itemClickListener = itemClickListener;
    }

    public void setItems( List<VisualSearchInfo> infos ) {
        // Keeps the list by reference and does not notify the list view, so the caller must call
        // notifyDataSetChanged afterwards.
        items = infos;
    }

    @Override
    public int getCount() {
        return items == null
               ? 0
               : items.size();
    }

    @Override
    public Object getItem( int position ) {
        return items.get( position );
    }

    @Override
    public void onItemClick( View v,
                             int position ) {
        try {
            // The external listener runs before the presenter gets the item's id. Any exception is
            // caught and printed, and one thrown by the listener skips the presenter call.
            if ( itemClickListener != null ) {
                // No AdapterView is passed, and the position is also used as the id, which matches
                // BaseRowAdapter.getItemId.
                itemClickListener.onItemClick( null, v, position, position );
            }

            ( (VisualSearchPresenter) presenter ).onClickListCell( items.get( position ).id );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected ViewGroup bindView( ViewGroup listItem,
                                  int position ) {
        // Stays 0, which matches no panel id, when the type is not one of the cases below or when
        // items.get throws. In that case all four panels are hidden.
        int panelOn = 0;

        try {
            VisualSearchInfo info = items.get( position );

            switch( info.type ) {
                // Groups use panel 1 with text only.
                case GOOD_GROUP:
                    panelOn = R.id.q_panel1;
                    // This two-id form finds q_text1 inside the given panel, which lets every
                    // panel reuse the same child ids.
                    setText( listItem,
                             R.id.q_panel1,
                             R.id.q_text1,
                             info.name );
                    break;

                case COMMENT:
                    panelOn = R.id.q_panel2;
                    setText( listItem,
                             R.id.q_panel2,
                             R.id.q_text1,
                             info.name );
                    // Comment, favourites and last-goods rows share panel 2 and differ only in the
                    // icon set on q_icon1 inside it.
                    setSubIconResource( listItem,
                                        R.id.q_panel2,
                                        R.id.q_icon1,
                                        R.drawable.icon_schedule );
                    break;

                case FAVORITES:
                    panelOn = R.id.q_panel2;
                    setText( listItem,
                             R.id.q_panel2,
                             R.id.q_text1,
                             info.name );
                    setSubIconResource( listItem,
                                        R.id.q_panel2,
                                        R.id.q_icon1,
                                        R.drawable.icon_favorites );
                    break;

                case LAST_GOODS:
                    panelOn = R.id.q_panel2;
                    setText( listItem,
                             R.id.q_panel2,
                             R.id.q_text1,
                             info.name );
                    setSubIconResource( listItem,
                                        R.id.q_panel2,
                                        R.id.q_icon1,
                                        R.drawable.ic_folder );
                    break;

                // Good rows use panel 4 with the name, a barcode/article line and the price.
                case GOOD:
                    panelOn = R.id.q_panel4;
                    // A null or empty barcode or article shows "-", and a null or empty price
                    // shows "0". For example, barcode 123 with no article gives a second line with
                    // 123 and a dash.
                    final String barcode = !StrUtils.isNullOrEmpty( info.barcode ) ? info.barcode : "-";
                    final String article = !StrUtils.isNullOrEmpty( info.article ) ? info.article : "-";
                    final String price   = !StrUtils.isNullOrEmpty( info.price   ) ? info.price   : "0";
                    setText( listItem, R.id.q_panel4, R.id.q_text1, info.name );
                    setText( listItem, R.id.q_panel4, R.id.q_text2, "ШК: " + barcode + " / Артикул: " + article );
                    setText( listItem, R.id.q_panel4, R.id.q_text3, price );
                    break;
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

        // Visibility is set again on every bind because rows are recycled: a row that last showed
        // a good must hide panel 4 when it is reused for a group.
        setVisible( listItem,
                    R.id.q_panel1,
                    panelOn == R.id.q_panel1 );
        setVisible( listItem,
                    R.id.q_panel2,
                    panelOn == R.id.q_panel2 );
        setVisible( listItem,
                    R.id.q_panel3,
                    panelOn == R.id.q_panel3 );
        setVisible( listItem,
                    R.id.q_panel4,
                    panelOn == R.id.q_panel4 );

        return listItem;
    }
}
