/*
 * Spinner adapter for alcohol types that adds a placeholder entry with code "0" at position 0 and
 * maps between positions and type codes. The constructor copies the caller's list before inserting
 * the placeholder, so the caller's list does not gain that entry.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.model.AlcoholType;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class AlcoholTypeAdapter extends AbstractTextAdapter<AlcoholType> {
    public AlcoholTypeAdapter( Context context,
                             List<AlcoholType> objects ) {
        super( context,
               new ArrayList( objects ) );

        insert( new AlcoholType("Не выбрано", "0"), 0 );

        this.context = context;
    }

    @Override
    protected String getItemText( int position ) {
        final AlcoholType alcoholType = getItem( position );

        // The placeholder shows only its value; every other item shows "code - value", so code 12
        // with value X gives "12 - X".
        return ("0".equals( alcoholType.getCode() )) ? alcoholType.getValue() : (alcoholType.getCode() + " - " + alcoholType.getValue());
    }

    @Override
    public long getItemId( int position ) {
        // The item id is the numeric code, which gives the placeholder id 0; a code that is not a
        // number makes parseInt throw NumberFormatException.
        return Integer.parseInt( getItem( position ).getCode() );
    }

    public int findPositionByCode( final String code ) {
        if ( "0".equals( code ) || StrUtils.isNullOrEmpty( code ) ) {
            return 0;
        }
        // A code that matches no item also gives 0, the placeholder position.
        int result = 0;
        for ( int i = 0 ; i < getCount() ; i++ ) {
            if ( code.equals( getItem( i ).getCode() ) ){
                result = i;
                break;
            }
        }
        return result;
    }
}
