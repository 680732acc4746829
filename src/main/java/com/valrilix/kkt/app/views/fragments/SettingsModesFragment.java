/*
 * Shows four mode switches as checkboxes and keeps them in step with the modes presenter. Each
 * checkbox sends its new state to its own presenter handler, and the presenter pushes stored
 * values back through setData. The checkbox fields are assigned in onCreateView, so setData can
 * only work after that. afterCreate runs last, so all listeners are attached when the presenter
 * starts. resetAppLocker hands off to the inherited lifecycle helper.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.presenters.SettingsModesPresenter;
import com.valrilix.kkt.model.views.ISettingsModesView;

public class SettingsModesFragment extends BaseFragment implements ISettingsModesView {

    /**
     * Set once in onCreateView from each panel's q_checkbox1. setData dereferences them, so they
     * stay null if setup failed before their assignment.
     */
    private CheckBox noCloseVisualSearchCheckBox;
    private CheckBox unionGoodsCheckBox;
    private CheckBox voidOnlyCheckBox;
    private CheckBox disableAutoLockCheckBox;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            view = layoutInflater.inflate(R.layout.screen_settings_modes, null);

            presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication())
                    .getComponent().getSettingsModesPresenter();
            presenter.onCreate(this);

            SettingsModesPresenter settingsModesPresenter = (SettingsModesPresenter) presenter;
            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Режимы");
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());
            setTextByIds(R.id.q_panel_search, R.id.q_text1, "Не закрывать подбор товара после выбора");
            noCloseVisualSearchCheckBox = (CheckBox) findViewByIds(R.id.q_panel_search, R.id.q_checkbox1);
            // The listeners are attached before afterCreate, so a later setChecked from setData
            // also reaches the presenter when it changes a box's state.
            noCloseVisualSearchCheckBox.setOnCheckedChangeListener(
                    (button, checked) -> settingsModesPresenter.onModesNoCloseVisualSearchAfterSelect(checked));
            setTextByIds(R.id.q_panel_add, R.id.q_text1, "Объединять позиции с одинаковым товаром");
            unionGoodsCheckBox = (CheckBox) findViewByIds(R.id.q_panel_add, R.id.q_checkbox1);
            unionGoodsCheckBox.setOnCheckedChangeListener(
                    (button, checked) -> settingsModesPresenter.onModesUnionGoodsInBuy(checked));
            setTextByIds(R.id.q_panel_void, R.id.q_text1, "Продажа товаров только по свободной цене");
            voidOnlyCheckBox = (CheckBox) findViewByIds(R.id.q_panel_void, R.id.q_checkbox1);
            voidOnlyCheckBox.setOnCheckedChangeListener(
                    (button, checked) -> settingsModesPresenter.onModesUseOnlyVoidBuy(checked));
            setTextByIds(R.id.q_panel_auto_lock, R.id.q_text1, "Отключить автоблокировку кассы");
            disableAutoLockCheckBox = (CheckBox) findViewByIds(R.id.q_panel_auto_lock, R.id.q_checkbox1);
            disableAutoLockCheckBox.setOnCheckedChangeListener(
                    (button, checked) -> settingsModesPresenter.onModesDisableAutoLock(checked));

            settingsModesPresenter.afterCreate();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return view;
    }

    /**
     * A null argument leaves its checkbox unchanged. For example, setData(true, null, x, false,
     * null) checks the search box, unchecks the free-price box and leaves the other two as they
     * are.
     */
    @Override
    public void setData(Boolean noCloseVisualSearch, Boolean unionGoods, Boolean extra, Boolean voidOnly, Boolean disableAutoLock) {
        // "extra" has no checkbox on this screen and is ignored

        if (noCloseVisualSearch != null) {
            // Android's setChecked fires the change listener only when the state differs, so
            // restoring an equal value sends nothing back to the presenter.
            noCloseVisualSearchCheckBox.setChecked(noCloseVisualSearch);
        }

        if (unionGoods != null) {
            unionGoodsCheckBox.setChecked(unionGoods);
        }

        if (voidOnly != null) {
            voidOnlyCheckBox.setChecked(voidOnly);
        }

        if (disableAutoLock != null) {
            disableAutoLockCheckBox.setChecked(disableAutoLock);
        }

    }

    @Override
    public void resetAppLocker() {
        // Delegates to the lifecycle helper inherited from the base fragment, which defines what
        // restart does.
        lifecycleHelper.restart();
    }

}
