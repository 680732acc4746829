/*
 * Builds a settings screen for a single device row. onCreateView inflates the subclass's layout
 * and calls setupViews, then hands the fragment to the presenter and gives it the row index. It
 * then fills the shared header, the read-only result field and the connection-test panel, and
 * finally calls the presenter's afterCreate. Subclasses supply the title, layout, view wiring and
 * content. Later the presenter pushes text through setResult and toggles the test controls.
 * presenter must already be non-null by the presenter.onCreate call, so setupViews is the last
 * hook where a subclass can assign it.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.AbstractSettingsOneDevicePresenter;
import com.valrilix.kkt.model.views.ISettingsOneDeviceView;

public abstract class AbstractSettingsOneDeviceFragment extends BaseFragment implements ISettingsOneDeviceView {

    protected EditText resultInput;

    protected abstract String getTitle();

    protected abstract void setupViews();

    protected abstract void setupContent();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The base call injects services and hides system bars, but it returns a null view, so
            // the layout is inflated here afterwards.
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(getLayoutId(), null);
            setupViews();
            presenter.onCreate(this);
            ((AbstractSettingsOneDevicePresenter) presenter).setRowIndex(Integer.valueOf(getArguments().getString("ROW_INDEX")));

            setTextByIds(R.id.q_panel_header, R.id.q_text1, getTitle());
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> presenter.back());

            // setupContent runs before resultInput is assigned, so a subclass must not call
            // setResult from it.
            setupContent();

            resultInput = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel_result, R.id.q_input1), "Результат", 1, (io.reactivex.functions.Consumer) null);
            // The field is disabled because it only displays what the presenter reports through
            // setResult.
            resultInput.setEnabled(false);

            setTextByIds(R.id.q_panel_test, R.id.q_text1, "Проверка связи");
            setTextByIds(R.id.q_panel_test_button, R.id.q_button1, "ПРОВЕРИТЬ СВЯЗЬ");
            attachClickByIds(R.id.q_panel_test_button, R.id.q_button1,
                    v -> ((AbstractSettingsOneDevicePresenter) presenter).onClickTestConnection());

            ((AbstractSettingsOneDevicePresenter) presenter).afterCreate();

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setResult(String value) {
        // A null result is turned into an empty string, so the field is cleared rather than
        // keeping the previous text.
        if (value == null) {
            value = "";
        }
        resultInput.setText(value);
    }

    @Override
    public void enableTestConnectionButton(boolean isEnabled) {
        setStateByIds(R.id.q_panel_test_button, R.id.q_button1, isEnabled);
    }

    @Override
    public void showTestConnection(boolean isVisible) {
        setFlagByIds(R.id.q_panel_test_button, R.id.q_button1, isVisible);
        setFlagByIds(R.id.q_panel_test, R.id.q_text1, isVisible);
        setFlagByIds(R.id.q_panel_result, R.id.q_input1, isVisible);
    }
}
