/*
 * Click listener bound to one Spinner. It passes the spinner and the clicked view to
 * ManagerAdapter.onGroupClick, and instances are made only through create.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;
import android.widget.Spinner;

final class SpinnerClickListener implements View.OnClickListener {
    private final Spinner spinner;

    private SpinnerClickListener( Spinner spinner ) {
        this.spinner = spinner;
    }

    public static View.OnClickListener create( Spinner spinner ) {
        return new SpinnerClickListener( spinner );
    }

    @Override
    public void onClick( View v ) {
        ManagerAdapter.onGroupClick( spinner,
                                     v );
    }
}
