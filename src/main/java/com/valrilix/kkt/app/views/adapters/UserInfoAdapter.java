/*
 * Shows users as rows with a name, a role and an initials icon whose background shape comes from
 * the user's shape value. The small flag, fixed at construction, picks both the row layout and
 * which ViewHelper shape mapping is used. When editable is set, each row gets an edit icon whose
 * tap goes to an EditUserClickListener bound to that row's user.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.List;

public class UserInfoAdapter extends BaseRowAdapter {
    private final boolean small;

    protected List<UserInfo> users = null;

    private boolean editable;

    public UserInfoAdapter(Context context, boolean small) {
        super(context, small? R.layout.row_user_small: R.layout.row_user, 0);
        this.small = small;

        // Rows start without the edit icon until setEditable(true) is called.
        editable = false;
    }

    public void setEditable(boolean editable) {
        // Stores the flag only; rows pick it up the next time they are bound.
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;

        notifyDataSetChanged();
    }

    @Override
    protected ViewGroup bindView(ViewGroup view, int position) {
        try {
            UserInfo u = users.get(position);

            setText(view, R.id.q_text1, u.getName());
            setText(view, R.id.q_text2, u.getRole());
            setText(view, R.id.q_icon1, u.getInitials());

            if (small)
                setIconResource(view, R.id.q_icon1,
                        ViewHelper.getUserSmallShapeRes(u.getShape()));
            else
                setIconResource(view, R.id.q_icon1,
                        ViewHelper.getUserShapeRes(u.getShape()));

            // Both branches set visibility explicitly, so on every bind the icon state matches the
            // current flag.
            if (editable) {
                setDrawableRes(view, R.id.q_icon3, R.drawable.icon_edit);
                setVisible(view, R.id.q_ll_icon3, true);
                setClickListener(view, R.id.q_ll_icon3, EditUserClickListener.create(this, u));
            } else {
                setVisible(view, R.id.q_ll_icon3, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
