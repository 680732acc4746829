/*
 * Builds an auth-flow screen where the user either creates a new store or picks an existing one
 * from a spinner filled with the names of the presenter's company stores. The radio group toggles
 * the spinner panel: it is hidden while the new-store option is checked and shown otherwise. On
 * submit, the new-store choice goes to the presenter's createNewStore, and the returned disposable
 * is tracked. The existing-store choice passes the spinner position to setSelectedStore and then
 * calls next(). submitPin relies on fields that onCreateView assigns, so the view must be created
 * first.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.admin.CompanyInfo;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.SpinnerStringAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreController extends AuthBaseController {
    private RadioGroup storeRadioGroup;
    /**
     * Read both by the radio listener and by submitPin to tell which option is active; the other
     * radio is looked up only locally.
     */
    RadioButton newStoreRadio;
    private Spinner storeSpinner;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.q_screen_auth_select_store, container, false);
        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Выберите магазин");
        ViewHelper.setText(view, R.id.q_panel2, R.id.q_text1, "Новая касса получит каталог товаров и пользователей из выбранного вами магазина. ");
        ViewHelper.setText(view, R.id.q_panel3, R.id.q_radio_button1, "Создать новый магазин");
        ViewHelper.setText(view, R.id.q_panel3, R.id.q_radio_button2, "Выбрать из списка существующих:");
        // Starts hidden, but the setChecked call at the end of this method fires the group
        // listener, which shows it again because the new-store option is then unchecked.
        ViewHelper.setVisibilityById(view, R.id.q_panel4, View.GONE);

        newStoreRadio = (RadioButton) ViewHelper.findView(view, R.id.q_panel3, R.id.q_radio_button1);
        this.storeRadioGroup = (RadioGroup) ViewHelper.findView(view, R.id.q_panel3, R.id.radio_group);
        // The listener checks newStoreRadio's state rather than the id it receives, so any change
        // in the group re-evaluates the panel's visibility.
        this.storeRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
                    if (newStoreRadio.isChecked()) {
                        ViewHelper.setVisibilityById(view, R.id.q_panel4, View.GONE);
                    } else {
                        ViewHelper.setVisibilityById(view, R.id.q_panel4, View.VISIBLE);
                    }
                }
        );

        this.storeSpinner = (Spinner) ViewHelper.findView(view, R.id.q_panel4, R.id.q_spinner1);
        setNextButton(ViewHelper.findView(view, R.id.q_panel6, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel6, R.id.q_button2, v -> submitPin());

        // Spinner positions follow the getStores() order, so the selected position doubles as the
        // store index passed to setSelectedStore.
        final List<String> adapterItems = new ArrayList<>();
        for (CompanyInfo.StoreInfo store : getPresenter().getCompanyInfo().getStores()) {
            adapterItems.add(store.getName());
        }

        storeSpinner.setAdapter(new SpinnerStringAdapter(getActivity(), adapterItems));
        // Defaults the choice to the first store in getStores() order.
        storeSpinner.setSelection(0);

        RadioButton existingStoreRadio = (RadioButton) ViewHelper.findView(view, R.id.q_panel3, R.id.q_radio_button2);
        // Runs after the listener is registered, so this both preselects the existing-store option
        // and makes the spinner panel visible.
        existingStoreRadio.setChecked(true);
        return view;
    }

    @Override
    protected boolean submitPin() {
        // In the new-store branch this method does not call next(); the presenter receives this
        // controller along with the request.
        if (newStoreRadio.isChecked()) {
            addDisposable(getPresenter().createNewStore(SelectStoreController.this));
        } else {
            getPresenter().setSelectedStore(storeSpinner.getSelectedItemPosition());
            next();
        }

        // Reports the submit as handled in both branches.
        return true;
    }

}
