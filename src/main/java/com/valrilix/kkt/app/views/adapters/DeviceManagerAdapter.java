/*
 * Manager list for the device settings screen that forwards edit, delete and spinner changes to a
 * SettingsDeviceManagerPresenter. Each 0-based row position is converted to a 1-based number, so
 * row 0 is reported as 1.
 */
package com.valrilix.kkt.app.views.adapters;

import android.content.Context;

import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter;

public class DeviceManagerAdapter extends ManagerAdapter {
    public DeviceManagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onEditClick(int position) {
        ((SettingsDeviceManagerPresenter) presenter).onClickEdit(position + 1);
    }

    @Override
    protected void onDeleteClick(int position) {
        ((SettingsDeviceManagerPresenter) presenter).onClickDelete(position + 1);
    }

    @Override
    protected void onSelectionChanged(int position, int selection) {
        try {
            // Stored first, so the next bind restores this choice through setSelection.
            managers.get(position).selection = selection;
            ((SettingsDeviceManagerPresenter) presenter).onSelect(position + 1, selection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
