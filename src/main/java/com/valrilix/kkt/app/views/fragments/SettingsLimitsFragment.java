/*
 * Builds the screen for limits on selling goods. It inflates the layout, takes the settings
 * presenter from the application component and registers this fragment with it. It then sets the
 * header title and back action, and hands over to the presenter's limits setup.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsLimitsView;

public class SettingsLimitsFragment extends BaseFragment implements ISettingsLimitsView {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            view = layoutInflater.inflate(R.layout.screen_settings_limits, null);

            presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                    .getComponent().getSettingsPresenter();
            // The presenter receives this view before any of the is...Enabled queries or
            // afterCreateMenu run below.
            presenter.onCreate(this);

            SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Ограничения продажи товара");
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());

            // Called last, so the header text and back click are already in place when the
            // presenter runs its limits setup.
            settingsPresenter.afterCreateLimits();
        } catch (Exception e) {
            // Any exception during setup is printed, and null is returned, so the fragment has no
            // view.
            e.printStackTrace();
            return null;
        }
        return view;
    }

}
