/*
 * List adapter that shows each user role as a row_button row, with the role name in upper case in
 * q_text1. The constructor keeps the caller's list by reference, and a null list gives an empty
 * adapter.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.List;

public class RoleButtonAdapter extends BaseRowAdapter {
    protected List<RoleOfUser> roles = null;

    public RoleButtonAdapter( Context context,
                              List<RoleOfUser> roles ) {
        super( context,
               R.layout.row_button,
               0 );

        this.roles = roles;
    }

    @Override
    public int getCount() {
        return roles == null
               ? 0
               : roles.size();
    }

    @Override
    public Object getItem( int i ) {
        return roles.get( i );
    }

    @Override
    protected ViewGroup bindView( ViewGroup listItem,
                                  int position ) {
        try {
            // toUpperCase() with no Locale argument uses the device's default locale for case
            // mapping.
            setText( listItem,
                     R.id.q_text1,
                     roles.get( position )
                          .getName()
                          .toUpperCase() );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

        return listItem;
    }
}
