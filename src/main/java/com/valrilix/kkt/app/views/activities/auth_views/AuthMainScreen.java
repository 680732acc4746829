/*
 * Builds the first auth screen: two buttons and a footer with a tappable link, wired to listeners
 * that either start registration or push the login menu. Each view creation clears the shared
 * presenter, and the first creation after install also reports a first-launch analytics event and
 * stores a flag so it is not reported again.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;

public class AuthMainScreen extends AuthBaseController {

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Runs before the buttons are wired, so the presenter is cleared before
        // RegisterClickListener can set a flow on it.
        getPresenter().clear();

        final View view = inflater.inflate(R.layout.screen_auth_main, container, false);

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_button1, "ХОЧУ СОЗДАТЬ АККАУНТ");
        ViewHelper.setText(view, R.id.q_panel2, R.id.q_button1, "У МЕНЯ ЕСТЬ АККАУНТ");
        ViewHelper.setSpannedText(view,
                R.id.q_panel3,
                R.id.q_text1,
                Html.fromHtml("Регистрируясь, вы соглашаетесь с <a href=\"https://static.company.example/docs/oferta.pdf\">офертой</a>"));
        final TextView footerTextView = (TextView) ViewHelper.findView(view, R.id.q_panel3, R.id.q_text1);
        // Without a LinkMovementMethod, the link span built by Html.fromHtml is drawn but taps on
        // it do nothing.
        footerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel1, R.id.q_button1, RegisterClickListener.create(this));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel2, R.id.q_button1, LoginClickListener.create(this));

        showKeyboardFor(null);

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as true, so a fresh install counts as a first launch. Once false is
        // stored, later view creations skip this block; apply() writes the value asynchronously.
        if (sp.getBoolean("is_first_launch", true)) {
            analytics.firstAppLaunch();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("is_first_launch", false)
                    .apply();
        }

        return view;
    }
}
