/*
 * Builds the settings menu with eight buttons on the settings presenter taken from the application
 * component. Each button gets a label, an enabled state from its own presenter query and a click
 * routed to its own presenter handler. Buttons one, five and six then get View.GONE, and the
 * presenter's menu setup runs once everything is wired. Any exception during setup is printed, and
 * no view is returned.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsMenuView;

public class SettingsMenuFragment extends BaseFragment implements ISettingsMenuView {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            view = layoutInflater.inflate(R.layout.screen_settings_menu, null);

            presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                    .getComponent().getSettingsPresenter();
            presenter.onCreate(this);

            // The cast reaches the menu-specific queries and handlers on the same presenter
            // object. If the component supplied another type, the cast throws, and the catch turns
            // that into a null view.
            SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Настройки");
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());
            setTextByIds(R.id.q_panel_buttons, R.id.q_button1, "НАСТРОЙКИ ПОДКЛЮЧЕНИЯ");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button2, "ПАРАМЕТРЫ ДОСТУПА");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button3, "РЕЖИМЫ");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button4, "МЕНЕДЖЕР ОБОРУДОВАНИЯ");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button5, "НАСТРОЙКА РОЛЕЙ");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button6, "ЕГАИС");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button7, "СКИДКИ И НАДБАВКИ");
            setTextByIds(R.id.q_panel_buttons, R.id.q_button8, "ОГРАНИЧЕНИЯ ПРОДАЖИ ТОВАРА");
            // Button N takes the query matching the N-th label above; for example, button8
            // (selling limits) takes isLimitsEnabled().
            setStateByIds(R.id.q_panel_buttons, R.id.q_button1, settingsPresenter.isConnectionEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button2, settingsPresenter.isAccessEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button3, settingsPresenter.isModesEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button4, settingsPresenter.isDeviceManagerEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button5, settingsPresenter.isRolesEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button6, settingsPresenter.isEGAISEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button7, settingsPresenter.isDiscountsEnabled());
            setStateByIds(R.id.q_panel_buttons, R.id.q_button8, settingsPresenter.isLimitsEnabled());
            // View.GONE is Android's visibility value that removes a view from layout. Buttons
            // one, five and six still keep their labels, states and click handlers.
            setIntByIds(R.id.q_panel_buttons, R.id.q_button1, View.GONE);
            setIntByIds(R.id.q_panel_buttons, R.id.q_button5, View.GONE);
            setIntByIds(R.id.q_panel_buttons, R.id.q_button6, View.GONE);
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button1, v -> settingsPresenter.onClickConnection());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button2, v -> settingsPresenter.onClickAccess());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button3, v -> settingsPresenter.onClickModes());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button4, v -> settingsPresenter.onClickDeviceManager());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button5, v -> settingsPresenter.onClickRoles());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button6, v -> settingsPresenter.onClickEGAIS());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button7, v -> settingsPresenter.onClickDiscounts());
            attachClickByIds(R.id.q_panel_buttons, R.id.q_button8, v -> settingsPresenter.onClickLimits());
            // The panel has a ninth button slot that gets false here, with no label, state query
            // or handler.
            setFlagByIds(R.id.q_panel_buttons, R.id.q_button9, false);

            // Runs only after every label, state and handler is in place.
            settingsPresenter.afterCreateMenu();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return view;
    }

}
