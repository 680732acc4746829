/*
 * Builds the connection-settings step of the auth flow, offering two routes: open or install an
 * external settings app, or go to the in-app manual settings. Whether that app's launch intent can
 * be resolved decides the first button's label and action. When a particular package is present on
 * the device, the screen switches to USB mode instead: the manual panels are turned off, the first
 * button opens the system USB settings, and a back button appears that pops this screen.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.OnDebouncedClickListener;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;

public class ConnectionSettingsScreen extends AuthBaseController implements QiwiAuth.StartRegisterView {
    /**
     * Extra set to true on the intent that opens the external settings app.
     */
    private final static String FROM_PLUS_CASHIER_KEY = "from_plus_cashier";

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        final View view = inflater.inflate(R.layout.q_screen_connection_settings, container, false);

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Настройки подключения");
        ViewHelper.setText(view, R.id.q_panel2, R.id.q_text1, "Если ваш фискальный регистратор работает через Wi-Fi сеть, выполните все настройки автоматически с помощью нашего приложения «ПЛЮС Настройка ФР».");

        ViewHelper.setText(view, R.id.q_panel3, R.id.q_button1, "ЗАГРУЗИТЕ НА GOOGLE PLAY");

        ViewHelper.setText(view, R.id.q_panel5, R.id.q_text1, "Выполните настройки вручную, если вы знаете параметры сети в которой настроен ваш фискальный регистратор или хотите включить демо-режим.");
        ViewHelper.setText(view, R.id.q_panel6, R.id.q_button1, "ПЕРЕЙТИ К РУЧНОЙ НАСТРОЙКЕ");

        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));

        // Fall back to the debug build of the settings app
        Intent settingsLaunchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.shtrih.airsettings");
        // getLaunchIntentForPackage returns null when a package is not installed or has no
        // launcher activity, so null here means neither package can be launched.
        if (settingsLaunchIntent == null) {
            settingsLaunchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.shtrih.airsettings.debug");
        }

        final Button openSettingsButton = (Button) ViewHelper.findView(view, R.id.q_panel3, R.id.q_button1);
        openSettingsButton.setText(settingsLaunchIntent != null ? "ОТКРЫТЬ ПРИЛОЖЕНИЕ" : "ЗАГРУЗИТЕ НА GOOGLE PLAY");
        // settingsLaunchIntent is reassigned above, so the anonymous listener cannot capture it;
        // this final copy is what the listener reads.
        final Intent finalSettingsIntent = settingsLaunchIntent;
        openSettingsButton.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onClicked(View v) {
                // The resolved launch intent only decides this branch. The activity is started
                // through a separate intent with its own action and the extra, in a new task.
                if (finalSettingsIntent != null) {
                    final Intent i = new Intent("com.shtrih.airsettings.frompluscashier");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(FROM_PLUS_CASHIER_KEY, true);
                    ConnectionSettingsScreen.this.startActivity(i);
                    // The return keeps the store fallback below from also running.
                    return;
                }

                // market: links open in an installed store app; if no app handles them, the
                // ActivityNotFoundException handler opens the same listing in a browser instead.
                try {
                    ConnectionSettingsScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.shtrih.airsettings")));
                } catch (ActivityNotFoundException anfe) {
                    ConnectionSettingsScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.shtrih.airsettings")));
                }
            }
        });

        final Button manualButton = (Button) ViewHelper.findView(view, R.id.q_panel6, R.id.q_button1);
        manualButton.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onClicked(View v) {
                viewService.showAppSettings("deviceSettings.xml");
            }
        });


        final TextView backButton = (TextView) ViewHelper.findView(view, R.id.q_panel4, R.id.q_button2);
        // Hidden and disabled by default; only the USB branch below enables it. INVISIBLE keeps
        // the button's layout space, unlike GONE.
        backButton.setEnabled(false);
        backButton.setVisibility(View.INVISIBLE);


        // With the Telpo manager installed the register is checked over USB instead
        if (((ShtrihCashApplication) getApplicationContext()).isPackageInstalled("com.valrilix.telpo_kkt_man")) {
            ViewHelper.setVisibleOrGone(view, R.id.q_panel5, View.VISIBLE, false);
            ViewHelper.setVisibleOrGone(view, R.id.q_panel6, View.VISIBLE, false);

            ViewHelper.setSpannedText(view,
                                      R.id.q_panel2,
                                      R.id.q_text1,
                                      Html.fromHtml("Проверьте подключение <b>USB Devices</b> в системных настройках вашего устройства."));
            ViewHelper.setSpannedText(view,
                                      R.id.q_panel3,
                                      R.id.q_button1,
                                      Html.fromHtml("ПРОВЕРИТЬ"));

            // A view holds a single click listener, so this replaces the debounced listener set
            // above and the app-launch logic no longer runs.
            openSettingsButton.setOnClickListener(UsbSettingsClickListener.create(this));

            backButton.setEnabled(true);
            backButton.setVisibility(View.VISIBLE);
            // BackClickListener pops this screen, then calls submitPin on the controller left at
            // the top of the back stack.
            backButton.setOnClickListener(BackClickListener.create(this));
        }

        return view;
    }

    @Override
    public void back() {
            // Removes only this controller from the router, so the screen below it becomes
            // current.
            getRouter().popCurrentController();

    }

    @Override
    public void error(String message) {

    }

}
