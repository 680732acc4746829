/*
 * Builds the closing screen of the account and cash-register binding sequence. It picks a set of
 * title, status and info texts from the presenter's auth flow and fills six panels with them. Only
 * panels with non-empty text are shown, and exactly one of two enter buttons is revealed. Both
 * buttons share one listener that starts the presenter's enter request. The phone and store name
 * are read from the presenter, so they must be set before the view is created.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.Flow;

public class AuthFinishFragment extends AuthBaseController
{
    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        View             view     = inflater.inflate(R.layout.q_screen_auth_reg_finish, container, false);
        // The phone must hold at least 9 characters or the substring calls below throw; for
        // example, 71234567890 becomes +7 123 456-78-90.
        String           phone    = getPresenter().getPhone();
        // Formats the stored digits as +X XXX XXX-XX-XX
        String           account  = "+" + phone.substring(0, 1)
                                  + " " + phone.substring(1, 4)
                                  + " " + phone.substring(4, 7)
                                  + "-" + phone.substring(7, 9)
                                  + "-" + phone.substring(9);
        // These defaults serve the REGISTRATION and CREATE_ADMIN flows. text3 and text4 carry HTML
        // markup that is later parsed with Html.fromHtml, which treats the newline in text3 as
        // ordinary whitespace.
        String           title    = "Аккаунт создан";
        String           text1    = String.format("Аккаунт %s создан", account);
        String           text2    = "Касса привязана";
        String           text3    = "Доступен личный кабинет\nпо адресу <a href=\"https://cabinet.example\">cabinet.example</a>";
        String           text4    = "<strong>Личный кабинет — это:</strong><br/>—  отчеты и аналитика продаж;<br/>—  маркет дополнительных сервисов;<br/>—  техническое состояние касс.";
        String           text5    = "Чтобы пользоваться кассой, нужно создать администратора кассы и PIN-код для него.";
        String           button   = "СОЗДАТЬ АДМИНИСТРАТОРА";
        // Any other flow replaces every text. LOGIN gets one title and every remaining flow gets
        // the other. text5 is emptied so its panel is hidden further down.
        if (getPresenter().getAuthFlow() != Flow.REGISTRATION && getPresenter().getAuthFlow() != Flow.CREATE_ADMIN)
        {
            title   = getPresenter().getAuthFlow() == Flow.LOGIN
                      ? "Касса привязана"
                      : "Касса восстановлена";
            text1   = "Аккаунт " + account + "\nподтвержден";
            text2   = "Касса привязана к магазину\n«" + getPresenter().getStoreName() + "»";
            text3   = "Пользователи загружены";
            text4   = "Аналитика и статистика по новой кассе</br> будет доступна в личном кабинете</br> на <a href=\"https://cabinet.example\">cabinet.example</a>";
            text5   = "";
            button  = "ВОЙТИ В КАССУ";
        }

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, title);
        ViewHelper.setText(view, R.id.q_panel2, R.id.q_text1, text1);
        ViewHelper.setText(view, R.id.q_panel3, R.id.q_text1, text2);
        // Only panels 4 and 5 are rendered from HTML, since only their texts hold tags or links.
        ViewHelper.setSpannedText(view, R.id.q_panel4, R.id.q_text1, Html.fromHtml(text3));
        ViewHelper.setSpannedText(view, R.id.q_panel5, R.id.q_text1, Html.fromHtml(text4));
        ViewHelper.setText(view, R.id.q_panel6, R.id.q_text1, text5);

        // LinkMovementMethod is what makes the anchors in the spanned text respond to taps. The
        // null check skips a panel whose layout has no such text view.
        TextView text_view = (TextView)ViewHelper.findView(view, R.id.q_panel4, R.id.q_text1);
        if (text_view != null)
        {
            text_view.setLinksClickable(true);
            text_view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        text_view = (TextView)ViewHelper.findView(view, R.id.q_panel5, R.id.q_text1);
        if (text_view != null)
        {
            text_view.setLinksClickable(true);
            text_view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Both button panels are hidden first so that exactly one is shown by the branch below.
        ViewHelper.setVisibleOrGone(view, R.id.q_panel7, -1, false);
        ViewHelper.setVisibleOrGone(view, R.id.q_panel8, -1, false);

        // Every flow except REGISTRATION, including CREATE_ADMIN, uses panel 8 with its label in
        // q_text1. REGISTRATION uses panel 7 with the label on q_button1.
        if (getPresenter().getAuthFlow() != Flow.REGISTRATION)
        {
            ViewHelper.setVisibleOrGone(view, R.id.q_panel8, -1, true);
            ViewHelper.setText(view, R.id.q_panel8, R.id.q_text1, button);
        }
        else
        {
            ViewHelper.setVisibleOrGone(view, R.id.q_panel7, -1, true);
            ViewHelper.setText(view, R.id.q_panel7, R.id.q_button1, button);
        }

        // Panels 2 to 4 show their checkbox and panels 5 and 6 their text only for non-empty
        // texts. With the texts above, only text5 can be empty, and only outside REGISTRATION and
        // CREATE_ADMIN.
        ViewHelper.setVisibleOrGone(view, R.id.q_panel2, R.id.q_checkbox1, !text1.isEmpty());
        ViewHelper.setVisibleOrGone(view, R.id.q_panel3, R.id.q_checkbox1, !text2.isEmpty());
        ViewHelper.setVisibleOrGone(view, R.id.q_panel4, R.id.q_checkbox1, !text3.isEmpty());
        ViewHelper.setVisibleOrGone(view, R.id.q_panel5, R.id.q_text1, !text4.isEmpty());
        ViewHelper.setVisibleOrGone(view, R.id.q_panel6, R.id.q_text1, !text5.isEmpty());

        CheckBox checkbox2 = (CheckBox)ViewHelper.findView(view, R.id.q_panel2, R.id.q_checkbox1);
        CheckBox checkbox3 = (CheckBox)ViewHelper.findView(view, R.id.q_panel3, R.id.q_checkbox1);
        CheckBox checkbox4 = (CheckBox)ViewHelper.findView(view, R.id.q_panel4, R.id.q_checkbox1);
        // The three checkboxes are ticked unconditionally; these casts and calls need the layout
        // to give panels 2 to 4 a checkbox.
        checkbox2.setChecked(true);
        checkbox3.setChecked(true);
        checkbox4.setChecked(true);

        // One listener instance serves both buttons, so whichever panel is shown, a tap reaches
        // the same enter request.
        View.OnClickListener onClicker = EnterClickListener.create(this);
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel7, R.id.q_button1, onClicker);
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel8, R.id.q_button1, onClicker);
        showKeyboardFor(null);
        return view;
    }

    /**
     * Back is always allowed from this screen, and no presenter state is cleared first.
     */
    @Override
    public boolean canGoBack()
    {
        return true;
    }
}
