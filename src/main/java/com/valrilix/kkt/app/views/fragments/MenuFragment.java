/*
 * Builds a menu screen from the fragment arguments: a title row whose icon goes back, an optional
 * cash-in-drawer row, and up to eight buttons, each bound by list position to one Notification
 * from the "Notifications" argument. The letters in each notification's param1 decide whether its
 * button is hidden, moved to the spare q_button9 slot, disabled, or closes the menu before the
 * notification goes to notificationService. The cash total is read from the ECR printer off the
 * main thread and written back on it. Any exception during setup is printed, and the method
 * returns null instead of a view.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.views.IMenuView;

import java.util.List;

public class MenuFragment extends BaseFragment implements IMenuView {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);

            view = inflater.inflate(R.layout.screen_menu, null);
            presenter = presenterService.getMenu();
            presenter.onCreate(this);

            Bundle args = getArguments();

            setTextByIds(R.id.q_panel1, R.id.q_text1, args.getString("Title"));
            attachClickByIds(R.id.q_panel1, R.id.q_icon1, v -> presenter.back());

            setFlagById(R.id.q_panel2, false);
            // A "0.00" placeholder is shown first. The printer call runs on the computation
            // scheduler and replaces the placeholder on the main thread. On error the placeholder
            // stays and the throwable is logged.
            if (args.getBoolean("ShowTotal")) {
                setFlagById(R.id.q_panel2, true);
                setTextByIds(R.id.q_panel2, R.id.q_text1, "В кассе");
                setTextByIds(R.id.q_panel2, R.id.q_text2, "0.00");

                io.reactivex.Single.fromCallable(() -> deviceManager.getECRPrinter().getCash())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((Money money) -> setTextByIds(R.id.q_panel2, R.id.q_text2, money.toString()),
                                throwable -> log.e(throwable));
            }

            int[] buttonIds = {R.id.q_button1, R.id.q_button2, R.id.q_button3, R.id.q_button4, R.id.q_button5, R.id.q_button6, R.id.q_button7, R.id.q_button8 };

            // q_button9 starts hidden and becomes visible only when some notification carries W.
            setFlagByIds(R.id.q_panel3, R.id.q_button9, false);

            IMenuView.NotificationList notifications = (IMenuView.NotificationList) args.getSerializable("Notifications");
            List<Notification> notificationList = notifications.getNotifications();

            Button button;

            // Index i pairs buttonIds[i] with notificationList[i]. With three notifications,
            // buttons 4 to 8 stay GONE, and notifications past the eighth get no button.
            for (int i = 0; i < buttonIds.length; i++) {
                button = (Button) findViewByIds(R.id.q_panel3, buttonIds[i]);

                if (button != null) {
                    // Every slot is hidden first, so an H item, or a W item moved to q_button9,
                    // leaves its own slot GONE.
                    button.setVisibility(View.GONE);

                    if(i < notificationList.size()) {
                        Notification notification = notificationList.get(i);
                        // Flags in param1: H hides the item, W puts it on q_button9, D disables it
                        String notificationType = notification.getParam1();
                        if(notificationType.contains("H")) {
                            continue;
                        }

                        // Several W items share the one q_button9, so the last of them sets its
                        // final text, enabled state and click handler.
                        if (notificationType.contains("W")) {
                            button = (Button) findViewByIds(R.id.q_panel3, R.id.q_button9);
                        }

                        button.setVisibility(View.VISIBLE);
                        button.setText(notification.getText());

                        if (notificationType.contains("D")) {
                            button.setEnabled(false);
                        } else {
                            button.setEnabled(true);
                            // The lambda captures this iteration's notification and flags, so each
                            // button sends its own item.
                            button.setOnClickListener(v -> {
                                // X closes the menu before the notification is sent
                                if (notificationType.contains("X")) {
                                    presenter.back();
                                }
                                notificationService.notify(notification);
                            });
                        }
                    }
                }
            }

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
