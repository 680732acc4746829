/*
 * Builds the equipment manager screen: a list of extra devices drawn by DeviceManagerAdapter and a
 * spinner that picks the cash-register type. The presenter is fetched from the application
 * component, given this view through onCreate, shared with the adapter, and sent afterCreate once
 * every control is wired. The presenter drives the list through clearList, addDevice, fillList and
 * removeDevice, which edit managerList. updateList then hands that list to the adapter.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.StringItemAdapter;
import com.valrilix.kkt.app.views.adapters.DeviceManagerAdapter;
import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter;
import com.valrilix.kkt.model.views.ISettingsDeviceManagerView;
import com.valrilix.kkt.model.views.info.ManagerInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingsDeviceManagerFragment extends BaseFragment implements ISettingsDeviceManagerView {
    private DeviceManagerAdapter managerAdapter = null;

    StringItemAdapter ecrAdapter = null;

    /**
     * clearList, addDevice and fillList change this list without refreshing the adapter, so
     * updateList must follow before the change shows.
     */
    private List<ManagerInfo> managerList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            super.onCreateView(inflater, container, savedInstanceState);

            view = inflater.inflate(R.layout.screen_settings_manager, null);

            listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
            managerAdapter = new DeviceManagerAdapter(getContext());
            listView.setAdapter(managerAdapter);

            presenter = ((ShtrihCashApplication)viewService.getFragmentService().getActivity().getApplication())
                    .getComponent().getSettingsDeviceManagerPresenter();
            final SettingsDeviceManagerPresenter mp = (SettingsDeviceManagerPresenter)presenter;
            mp.onCreate(this);
            managerAdapter.setPresenter(mp);


            Spinner ecrSpinner = (Spinner) findViewByIds(R.id.q_ecr_list, R.id.q_spinner);
            ecrAdapter = new StringItemAdapter(getContext(), deviceManager.getECRDeviseList()
                    );
            ecrSpinner.setAdapter(ecrAdapter);

            // indexOf gives -1 when the default type is not in the list, and in that case the
            // first entry is selected.
            int defaultECRType = deviceManager.getECRDeviseList().indexOf(deviceManager.getDefaultECRType());
            if(defaultECRType == -1)
                ecrSpinner.setSelection(0);
            else
                ecrSpinner.setSelection(defaultECRType);

            // Runs once at build time, so if the default type is not the emulator, the emulator
            // entry is gone before the spinner is first opened.
            removeEmulatorOption(ecrSpinner);

            ecrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Once the emulator entry is removed, positions are shifted by one
                    int positionCorrection = ecrAdapter.getPosition("Эмулятор ККМ") < 0? position + 1 : position;
                    // Slot 0 is the cash-register row for both onSelect and onClickEdit; for
                    // example, once the emulator is removed, picking visible position 2 reports 3.
                    mp.onSelect(0, positionCorrection);
                    removeEmulatorOption(ecrSpinner);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            attachClickByIds(R.id.q_ecr_list, R.id.iconDown, v -> ecrSpinner.performClick());
            attachClickByIds(R.id.q_ecr_list, R.id.iconSettings, v -> mp.onClickEdit(0));
            // With that package installed, the spinner is disabled and the drop-down icon's flag
            // is set to false, but the settings icon still opens the editor.
            if(((ShtrihCashApplication) getContext().getApplicationContext()).isPackageInstalled("com.valrilix.telpo_kkt_man")) {
                ecrSpinner.setEnabled(false);
                setFlagByIds(R.id.q_ecr_list, R.id.iconDown, false);
            }


            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Менеджер оборудования");
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());
            setTextByIds(R.id.q_ecr_list, R.id.q_text1, "Тип ККТ");
            setTextByIds(R.id.q_panel_add, R.id.q_button1, "+ ДОБАВИТЬ УСТРОЙСТВО");
            attachClickByIds(R.id.q_panel_add, R.id.q_button1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mp.onClickAdd();
                }
            });
            setTextByIds(R.id.q_panel_title, R.id.q_text1, "Дополнительные устройства");

            mp.afterCreate();

            return view;
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearList() {

        managerList.clear();
    }

    @Override
    public void updateList() {
        managerAdapter.setManagers(managerList);

    }

    @Override
    public void addDevice(List<String> list, int type) {
        managerList.add(new ManagerInfo(list, type));
    }

    @Override
    public void removeDevice(int position) {
        try {
            // An out-of-range position throws from remove and is caught here, leaving both the
            // list and the adapter as they were.
            managerList.remove(position);
            updateList();
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void fillList(List<String> groups, List<String> deviceList) {
        // Adds one entry per group, each holding the full deviceList with type 0, so two groups
        // give two identical entries; no refresh is done here.
        managerList.clear();
        for(String group : groups){
            managerList.add(new ManagerInfo(deviceList, 0));
        }
    }

    /**
     * Acts only while the emulator entry exists and is not selected, then reselects the previous
     * value at its new index so the visible choice stays put.
     */
    private void removeEmulatorOption(Spinner s){
        String value = (String) s.getSelectedItem();

        if(!value.equals("Эмулятор ККМ") && ecrAdapter.getPosition("Эмулятор ККМ") >= 0){
            ecrAdapter.remove("Эмулятор ККМ");
            ecrAdapter.notifyDataSetChanged();
            s.setSelection(ecrAdapter.getPosition(value));
        }
    }
}
