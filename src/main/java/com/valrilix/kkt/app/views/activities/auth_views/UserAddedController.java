/*
 * Confirmation screen shown after a coworker is added. Each time its view is created it records
 * the analytics event, then shows the new login and role from the presenter and a note that the
 * coworker's PIN can only be changed, not viewed. Its button leads to user selection.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;

public class UserAddedController extends AuthBaseController {

  @Override @NonNull
  protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    final View view = inflater.inflate(R.layout.q_screen_auth_user_added, container, false);
    analytics.coworkerAdded();
    // The login and role fill the two bold placeholders, split across two lines by the br tag, and
    // Html.fromHtml turns the markup into styled text.
    ViewHelper.setSpannedText(view, R.id.q_panel2, R.id.q_text1, Html.fromHtml(String.format(
        "<b>%s</b><br/>в роли <b>%s</b>",
        getPresenter().getLocalLogin(), getPresenter().getRoleText()
    )));
    ViewHelper.setText(view, R.id.q_panel3, R.id.q_text1, "Сотрудник добавлен в кассу. Он появится на всех ваших кассах, как только они будут онлайн.");
    ViewHelper.setSpannedText(view, R.id.q_panel4, R.id.q_text1, Html.fromHtml(
        "<b>Обратите внимание!</b>" +
            "<br/>PIN-код сотрудника нельзя посмотреть в личном кабинете, его можно только сменить на новый"
    ));

    ViewHelper.setText(view, R.id.q_panel5, R.id.q_text1, "ВОЙТИ В КАССУ");
    ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel5, R.id.q_button1, UserAddedClickListener.create(this));
    showKeyboardFor(null);
    return view;
  }
}
