/*
 * List adapter for users. Each row_user row shows the name, the role, and the initials in q_icon1
 * on a background picked from the user's shape. Each User is wrapped in a UserInfo when its row is
 * bound, and these values come from that wrapper. The constructor keeps the caller's list by
 * reference.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.List;

public class UserAdapter extends BaseRowAdapter {
    protected List<User> users = null;

    public UserAdapter( Context context,
                        List<User> users ) {
        super( context,
               R.layout.row_user,
               0 );

        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null
               ? 0
               : users.size();
    }

    @Override
    public Object getItem( int i ) {
        return users.get( i );
    }

    @Override
    protected ViewGroup bindView( ViewGroup listItem,
                                  int position ) {
        try {
            // TODO Переделать бы на не создание объекта UserInfo каждый раз!!!
            final UserInfo info = new UserInfo( users.get( position ) );

            setText( listItem,
                     R.id.q_text1,
                     info.getName() );
            setText( listItem,
                     R.id.q_text2,
                     info.getRole() );
            // q_icon1 first gets the initials as text and then, in the next call, a shape drawable
            // as its background.
            setText( listItem,
                     R.id.q_icon1,
                     info.getInitials() );
            // ViewHelper.getUserShapeRes turns the shape value into the drawable resource used as
            // the background.
            setIconResource( listItem,
                             R.id.q_icon1,
                             ViewHelper.getUserShapeRes( info.getShape() ) );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

        return listItem;
    }
}
