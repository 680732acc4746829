/*
 * Spinner adapter that shows each user role by its name in the default row_spinner layout.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.user.RoleOfUser;

import java.util.List;

public class RoleItemAdapter extends AbstractTextAdapter<RoleOfUser> {
    public RoleItemAdapter( Context context,
                            List<RoleOfUser> objects ) {
        super( context,
               objects );

        this.context = context;
    }

    @Override
    protected String getItemText( int position ) {
        return getItem( position ).getName();
    }
}
