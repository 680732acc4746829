/*
 * Shows roles in the shared role row layout. The delete icon is hidden, the edit icon reports the
 * 0-based row position to the SettingsPresenter's onEGAISListItemClick, and the spinner holds only
 * that row's role string. setRoles stores the list as given and does not refresh the list itself.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsPresenter;

import java.util.Arrays;
import java.util.List;

public class RoleAdapter extends BaseRowAdapter {
    protected List<String> roles = null;

    public RoleAdapter(Context context) {
        super(context, R.layout.row_role, 0);
    }

    @Override
    public int getCount() {
        return roles == null ? 0 : roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    @Override
    protected ViewGroup bindView(ViewGroup view, final int position) {
        try {
            setVisible(view, R.id.q_icon3, false);

            setClickListener(view, R.id.q_icon2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SettingsPresenter) presenter).onEGAISListItemClick(position);
                }
            });

            Spinner spinner = (Spinner) ViewHelper.findView(view, R.id.q_spinner1, 0);

            // Arrays.asList of one string gives a fixed one-item list, so the spinner can show
            // only this role and index 0 is its only valid selection.
            List<String> rowRoles = Arrays.asList(roles.get(position));
            spinner.setAdapter(new StringItemAdapter(context, rowRoles));
            spinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
