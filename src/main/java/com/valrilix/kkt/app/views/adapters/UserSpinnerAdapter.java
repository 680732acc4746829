/*
 * Spinner adapter for users that uses each user's code, parsed as a long, as the item id, and 0
 * when there is no user at the position.
 */
package com.valrilix.kkt.app.views.adapters;

import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.qiwi.ActualSpinnerAdapter;

import java.util.List;

public class UserSpinnerAdapter extends ActualSpinnerAdapter<User> {
    public UserSpinnerAdapter( List<User> objects ) {
        super( objects );
    }

    @Override
    public long getItemId( int position ) {
        final User user = getItem( position );

        return user == null
               ? 0
               : Long.parseLong( user.getCode() );
    }
}
