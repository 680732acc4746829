/*
 * List adapter for receipts. Each row_cheque row shows the document title with the receipt number,
 * the total, the date and a payment-type label. The list comes later through setCheques, and until
 * then the adapter reports no rows. setCheques does not call notifyDataSetChanged, so the caller
 * must do so.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.util.List;

public class ChequeAdapter extends BaseRowAdapter {
    protected List<ChequeInfo> cheques = null;

    /**
     * Prefix for the first line, which setDocTitle can replace; rows already shown keep the old
     * text until they are bound again.
     */
    private String docTitle = "Продажа";

    public ChequeAdapter( Context context ) {
        super( context,
               R.layout.row_cheque,
               0 );
    }

    @Override
    public int getCount() {
        return cheques == null
               ? 0
               : cheques.size();
    }

    @Override
    public Object getItem( int i ) {
        return cheques.get( i );
    }

    public void setCheques( List<ChequeInfo> cheqs ) {
        cheques = cheqs;
    }

    public void setDocTitle( String docTitle ) {
        this.docTitle = docTitle;
    }

    @Override
    protected ViewGroup bindView( ViewGroup listItem,
                                  int position ) {
        try {
            ChequeInfo info = cheques.get( position );

            // payType 1 and payType 2 each have their own label; any other value, such as 0 or 3,
            // keeps this default label.
            String payType = "Раздельно";
            switch( info.payType ) {
                case 1:
                    payType = "Наличными";
                    break;

                case 2:
                    payType = "Картой";
                    break;
            }

            // With title T and receipt number 15, the first line reads "T № 15".
            setText( listItem,
                     R.id.q_text1,
                     docTitle + " № " + String.valueOf( info.number ) );
            setText( listItem,
                     R.id.q_text2,
                     info.total );
            setText( listItem,
                     R.id.q_text3,
                     info.date );
            setText( listItem,
                     R.id.q_text4,
                     payType );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

        return listItem;
    }
}
