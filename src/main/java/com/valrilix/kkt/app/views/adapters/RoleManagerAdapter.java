/*
 * Adapter for the settings screen that sends a row's edit, delete and selection events to the
 * role-manager handlers on the presenter. The presenter is cast to SettingsPresenter for each of
 * these calls.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.model.presenters.SettingsPresenter;

public class RoleManagerAdapter extends ManagerAdapter {
    public RoleManagerAdapter( Context context ) {
        super( context );
    }

    @Override
    protected void onEditClick( int position ) {
        ( (SettingsPresenter) presenter ).onClickRoleManagerEdit( position );
    }

    @Override
    protected void onDeleteClick( int position ) {
        ( (SettingsPresenter) presenter ).onClickRoleManagerDelete( position );
    }

    @Override
    protected void onSelectionChanged( int position,
                                       int selection ) {
        try {
            // The row's stored selection is updated before the presenter is told, so a presenter
            // that reads the list back sees the new value.
            managers.get( position ).selection = selection;

            ( (SettingsPresenter) presenter ).onRoleManagerSelect( position,
                                                                   selection );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
