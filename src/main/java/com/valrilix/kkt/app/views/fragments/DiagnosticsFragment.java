/*
 * Shows a diagnostics screen for the register: its ID, FR link and mode, internet and server
 * links, last ping time, unsent receipt dates and counts for OFD and the cash server, and days
 * left on the FN. During creation the injected fields are filled, every row's label is set and its
 * value TextView cached. Then DiagnosticsPresenter.load runs and fills the rows through the view
 * setters, with showWait and hideWait around loading. Two warning panels stay hidden unless the
 * presenter calls showWarningExpFN or showWarningNotSendCheck. The reload icon hides both panels
 * and loads again.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.qiwi.presenters.DiagnosticsPresenter;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.views.IDiagnosticsView;

import javax.inject.Inject;

public class DiagnosticsFragment extends BaseFragment implements IDiagnosticsView {

    @Inject IEncryptionSafeService encryptionSafeService;
    @Inject DiagnosticsPresenter diagnosticsPresenter;

    /**
     * Warning panels whose visibility is switched by the warning methods and the reload icon.
     */
    LinearLayout expiredFnPanel;
    LinearLayout notSentWarningPanel;
    private TextView expiredFnWarningText;
    private TextView notSentWarningText;
    private TextView idText;
    private TextView linkWithFrText;
    private TextView networkTypeText;
    private TextView serverLinkText;
    private TextView lastPingDateText;
    private TextView firstNotSentOfdDateText;
    private TextView daysNotSentText;
    private TextView countNotSentOfdText;
    private TextView firstNotSentServerDateText;
    private TextView countNotSentServerText;
    private TextView daysBeforeFnEndText;
    private TextView frModeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // inject(this) fills the @Inject fields, so it has to run before diagnosticsPresenter
            // is used below.
            super.onCreateView(inflater, container, savedInstanceState);
            ((ShtrihCashApplication)inflater.getContext()
                    .getApplicationContext()).getAppComponent().inject(this);
            view = inflater.inflate(R.layout.screen_diagnostics, null);

            expiredFnPanel = (LinearLayout)view.findViewById(R.id.q_panel2);
            notSentWarningPanel = (LinearLayout)view.findViewById(R.id.q_panel3);
            // Both warning panels start hidden and become visible only through
            // showWarningNotSendCheck or showWarningExpFN. The reload icon hides them again before
            // rerunning the load.
            expiredFnPanel.setVisibility(View.GONE);
            notSentWarningPanel.setVisibility(View.GONE);
            expiredFnWarningText = (TextView)findViewByIds(R.id.q_panel2,R.id.q_text1);
            // Initial warning texts; the warning methods replace them with the presenter's message
            // when a panel is shown.
            expiredFnWarningText.setText("До конца ФН осталось 2 дня");
            notSentWarningText = (TextView)findViewByIds(R.id.q_panel3,R.id.q_text1);
            notSentWarningText.setText("Не отправляются чеки в ОФД 2 дня");
            // Each row panel uses q_text1 as its fixed label and q_text2 as the value, which is
            // kept in a field for the setters.
            setTextByIds(R.id.q_panel11, R.id.q_text1, "ID кассы");
            idText = (TextView)findViewByIds(R.id.q_panel11,R.id.q_text2);
            setTextByIds(R.id.q_panel12, R.id.q_text1, "Наличие связи с ФР");
            linkWithFrText = (TextView)findViewByIds(R.id.q_panel12, R.id.q_text2);
            setTextByIds(R.id.q_panel13, R.id.q_text1, "Связь с интернетом");
            networkTypeText = (TextView)findViewByIds(R.id.q_panel13, R.id.q_text2);
            setTextByIds(R.id.q_panel14, R.id.q_text1, "Связь с кассовым сервером");
            serverLinkText = (TextView)findViewByIds(R.id.q_panel14, R.id.q_text2);
            setTextByIds(R.id.q_panel15, R.id.q_text1, "Дата и время последнего пинга");
            lastPingDateText = (TextView)findViewByIds(R.id.q_panel15, R.id.q_text2);
            setTextByIds(R.id.q_panel16, R.id.q_text1, "Дата первого неотправленного чека в ОФД");
            firstNotSentOfdDateText = (TextView)findViewByIds(R.id.q_panel16, R.id.q_text2);
            setTextByIds(R.id.q_panel17, R.id.q_text1, "Сколько дней не отправлялись чеки в ОФД");
            daysNotSentText = (TextView)findViewByIds(R.id.q_panel17, R.id.q_text2);
            setTextByIds(R.id.q_panel18, R.id.q_text1, "Количество неотправленных в ОФД чеков");
            countNotSentOfdText = (TextView)findViewByIds(R.id.q_panel18, R.id.q_text2);
            setTextByIds(R.id.q_panel19, R.id.q_text1, "Дата первого неотправленного в кассовый сервер чека");
            firstNotSentServerDateText = (TextView)findViewByIds(R.id.q_panel19, R.id.q_text2);
            setTextByIds(R.id.q_panel20, R.id.q_text1, "Количество неотправленных в кассовый сервер чеков");
            countNotSentServerText = (TextView)findViewByIds(R.id.q_panel20, R.id.q_text2);
            setTextByIds(R.id.q_panel21, R.id.q_text1, "Количество дней до окончания ФН");
            daysBeforeFnEndText = (TextView)findViewByIds(R.id.q_panel21, R.id.q_text2);
            setTextByIds(R.id.q_panel22, R.id.q_text1, "Режим работы ФР");
            frModeText = (TextView)findViewByIds(R.id.q_panel22, R.id.q_text2);
            // Assigning the inherited presenter field lets the back icon and base-class code reach
            // the same presenter.
            this.presenter = diagnosticsPresenter;
            presenter.onCreate(this);
            setTextByIds(R.id.q_panel1, R.id.q_text1, "Диагностика");
            attachClickByIds(R.id.q_panel1, R.id.q_icon1, v -> presenter.back());
            // The reload icon hides both warnings first, so only warnings reported by the new load
            // reappear.
            attachClickByIds(R.id.q_panel1, R.id.q_icon2, v -> {
                expiredFnPanel.setVisibility(View.GONE);
                notSentWarningPanel.setVisibility(View.GONE);
                diagnosticsPresenter.load(getContext());
            });
            // The first load starts as soon as the view is built, before it is returned.
            diagnosticsPresenter.load(getContext());
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setID(String id) {
        idText.setText(id);
    }

    @Override
    public void showWait() {
        // hideWait reuses this call, passing null instead of a message.
        viewService.showWait("Идет загрузка данных");
    }

    @Override
    public void hideWait() {
        viewService.showWait(null);
    }

    @Override
    public void setMode(String mode) {
        frModeText.setText(mode);
    }

    @Override
    public void setHasLinkWithFR() {
        // setHasLinkWithFR and setHasNotLinkWithFR write fixed Yes and No texts; the other setters
        // show the presenter's string as given.
        linkWithFrText.setText("Да");
    }

    @Override
    public void setHasNotLinkWithFR() {
        linkWithFrText.setText("Нет");
    }

    @Override
    public void setDateFirstNotSendCheckToOfd(String date) {
        firstNotSentOfdDateText.setText(date);
    }

    @Override
    public void setDaysNotSendCheck(String message) {
        daysNotSentText.setText(message);
    }

    @Override
    public void setNumberOfNotSendCheckToOFD(String message) {
        countNotSentOfdText.setText(message);
    }

    @Override
    public void setDaysBeforeEndFN(String message) {
        daysBeforeFnEndText.setText(message);
    }

    @Override
    public void showWarningNotSendCheck(String message) {
        // The panel stays visible until the reload icon hides it again.
        notSentWarningPanel.setVisibility(View.VISIBLE);
        notSentWarningText.setText(message);
    }

    @Override
    public void showWarningExpFN(String message) {
        // Same pattern as the unsent warning: the panel is shown and its text replaced with the
        // presenter's message.
        expiredFnPanel.setVisibility(View.VISIBLE);
        expiredFnWarningText.setText(message);
    }

    @Override
    public void setHasLinkWithServer(String message) {
        // Unlike the FR link, the server link status arrives as ready text from the presenter.
        serverLinkText.setText(message);
    }

    @Override
    public void setDateLastPingToServer(String date) {
        lastPingDateText.setText(date);
    }

    @Override
    public void setNetworkType(String message) {
        networkTypeText.setText(message);
    }

    @Override
    public void setDateFirstNotSendCheckToServer(String message) {
        firstNotSentServerDateText.setText(message);
    }

    @Override
    public void setNumberOfNotSendCheckToServer(String message) {
        countNotSentServerText.setText(message);
    }
}
