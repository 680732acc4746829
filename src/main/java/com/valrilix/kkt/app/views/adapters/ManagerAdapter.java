/*
 * Base for lists of manager rows, each with an edit icon, a delete icon and a spinner over that
 * row's names. The owner sets the managers list, and subclasses read it. bindView wires the row's
 * controls to the abstract onEditClick, onDeleteClick and onSelectionChanged hooks using the
 * 0-based row position. Subclasses decide what those hooks report.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.views.info.ManagerInfo;

import java.util.List;

public abstract class ManagerAdapter extends BaseRowAdapter {
    /**
     * Each item carries the spinner's names and the chosen index that bindView restores; a null
     * list counts as empty.
     */
    protected List<ManagerInfo> managers = null;

    public ManagerAdapter(Context context) {
        super(context, R.layout.row_role, 0);
    }

    @Override
    public int getCount() {
        return managers == null ? 0 : managers.size();
    }

    public void setManagers(List<ManagerInfo> managers) {
        this.managers = managers;
        notifyDataSetChanged();
    }

    /**
     * Changes only the stored index, with no refresh and no hook call; the spinner shows it on the
     * next bind. For example, selection 1 on row 2 makes that row's spinner show names[1].
     */
    public void updateSelection(int position, int selection) {
        try {
            managers.get(position).selection = selection;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int position) {
        return managers.get(position);
    }

    @Override
    protected ViewGroup bindView(ViewGroup view, final int position) {
        try {
            // Each listener captures this row's position, so a tap reports the row it was bound
            // for.
            setClickListener(view, R.id.q_icon2, EditManagerClickListener.create(this, position));
            setClickListener(view, R.id.q_icon3, DeleteManagerClickListener.create(this, position));

            Spinner spinner = (Spinner) ViewHelper.findView(view, R.id.q_spinner1, 0);
            // Here position is the row, and selection is the spinner index within that row's
            // names.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int selection, long id) {
                    onSelectionChanged(position, selection);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            setClickListener(view, R.id.q_icon1, SpinnerClickListener.create(spinner));

            spinner.setAdapter(new StringItemAdapter(context, managers.get(position).names));
            spinner.setSelection(managers.get(position).selection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The row's dropdown icon opens the row's spinner.
     */
    static void onGroupClick(Spinner spinner, View v) {
        // performClick runs the spinner's own click handling, which shows its dropdown.
        spinner.performClick();
    }

    protected abstract void onSelectionChanged(int position, int selection);

    protected abstract void onEditClick(int position);

    protected abstract void onDeleteClick(int position);
}
