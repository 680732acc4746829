/*
 * Shows notifications as single-text rows, one notification's text per row. The list is held as
 * given, and an unset list counts as empty.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.notifications.Notification;

import java.util.List;

public class NotificationAdapter extends BaseRowAdapter {
    protected List<Notification> notifications = null;

    public NotificationAdapter(Context context) {
        super(context, R.layout.row_menu, 0);
    }

    @Override
    public int getCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    public void setNotifications(List<Notification> notifications) {
        // Does not call notifyDataSetChanged, so showing the new list relies on a later refresh.
        this.notifications = notifications;
    }

    @Override
    protected ViewGroup bindView(ViewGroup view, int position) {
        try {
            Notification n = notifications.get(position);

            setText(view, R.id.q_text1, n.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
