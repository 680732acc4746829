/*
 * Shows the allowed users for sign-in, loaded asynchronously from authService into a list that the
 * adapter reads. Tapping a user refetches the allowed list and matches the tapped user by code.
 * The match is stored as the temporary user, the admin-PIN flag is set from an owner-id
 * comparison, and AuthCodeController is pushed. The add button hands this controller to the
 * presenter as its AddUserListener. The header menu's reset item confirms first, then pushes
 * TemporaryLoginController in CLEAR_ALL mode.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.bluelinelabs.conductor.RouterTransaction;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.UserAdapter;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;

import java.util.ArrayList;
import java.util.List;

public class SelectUserController extends AuthBaseController implements QiwiAuth.AddUserListener {

    /**
     * This single instance is shared by the adapter, the item-click handler and the load
     * subscription, so it is only ever refilled in place and never reassigned.
     */
    final List<User> users = new ArrayList<>();

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        getPresenter().clear();
        View view = inflater.inflate(R.layout.screen_auth_select_user, container, false);

        UserAdapter listAdapter = new UserAdapter(getActivity(), users) {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the same list the adapter was built on, so it stays valid
                // after each refill.
                selectUser(users.get(position));
            }
        };

        final io.reactivex.Single<List<User>> source = authService.getAllowedUsers().compose(schedulers.apply());

        addDisposable(source.subscribe(
                users -> {
                    // The list is cleared and refilled in place because the adapter holds this
                    // exact instance; notifyDataSetChanged then redraws it.
                    this.users.clear();
                    this.users.addAll(users);
                    listAdapter.notifyDataSetChanged();
                },
                log::e
        ));

        BaseListView list = (BaseListView) ViewHelper.findView(view, R.id.q_panel_list, R.id.q_list);
        list.setAdapter(listAdapter);

        ViewHelper.setText(view, R.id.q_panel_header, R.id.q_text1, "Выберите аккаунт\nдля входа");
        ViewHelper.setText(view, R.id.q_panel_button, R.id.q_button1, "ДОБАВИТЬ СОТРУДНИКА");
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel_button, R.id.q_button1, v -> {
            analytics.addCoworkerTap("main menu");
            // Passes this controller as the AddUserListener, so the presenter calls back into
            // onTemporaryLoginNeed.
            getPresenter().onAddUser(this);
        });
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel_header, R.id.q_icon1, v -> {
            PopupMenu popupMenu = new PopupMenu(getActivity(), v, Gravity.END);
            popupMenu.getMenuInflater().inflate(R.menu.setting, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(
                    item -> {
                        if (item.getItemId() == R.id.menuReset) {
                            analytics.detachCashRegister();
                            confirmUnbind();
                        }
                        // Returns true for every item, so every menu click counts as handled, not
                        // only the reset item.
                        return true;
                    });
            popupMenu.show();
        });

        analytics.coworkersListOpen("main menu");
        showKeyboardFor(null);
        getPresenter().startPing();
        return view;
    }

    @Override
    public void onTemporaryLoginNeed(boolean skipAllowed) {
        if (skipAllowed) {
            next();
        } else {
            getPresenter().getAuthFlow().skip();
            next();
        }
    }

    @Override
    public boolean isAuthorizedAdmin() {
        // Returns true whenever no users are loaded, which includes the time before the first load
        // completes.
        return users.isEmpty();
    }

    /**
     * The lock manager is started and the wait dialog is shown before the fetch. The dialog is
     * then cleared on every outcome: no match, success, or error.
     */
    private void selectUser(final User anotherUser) {
        try {
            idleLockManager.start();
            viewService.showWait("Подождите...");

            final io.reactivex.Single<List<User>> source = authService.getAllowedUsers().compose(schedulers.apply());

            source
                    .subscribe(users -> {
                                // Use the instance held in the freshly fetched list
                                User user = null;
                                // Matched by code; if no entry matches, the user is no longer
                                // allowed and the flow stops here.
                                for (User u : users) {
                                    if (u.getCode().equals(anotherUser.getCode())) {
                                        user = u;
                                        break;
                                    }
                                }
                                if (user == null) {
                                    viewService.showWait(null);
                                    return;
                                }

                                analytics.chooseAccount("main menu", user.getRole().getName());
                                authService.setTemporaryUser(user);
                                // The remote id is turned into a string before comparing it with
                                // the owner id, e.g. 42 becomes "42"; the admin-PIN flag is true
                                // only on an exact match.
                                getPresenter().setAdminPin(String.valueOf(user.getRemoteId()).equals(getPresenter().getEncryptionSafeService().getOwnerId()));
                                viewService.showWait(null);
                                // AuthCodeController is pushed only after the temporary user and
                                // the admin-PIN flag are set, so it sees both values.
                                getRouter().pushController(RouterTransaction.with(new AuthCodeController()));
                            },
                            e -> {
                                viewService.showWait(null);
                                log.e(e);
                            });
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * The dialog stream is bound to this controller's lifecycle, and its error handler is empty,
     * so a dismissed or failed dialog leaves the screen unchanged.
     */
    final void confirmUnbind() {
        try {
            viewService.showNoYes(
                    "Внимание!",
                    "Если вы отвяжете кассу, все данные на кассе будут удалены. " +
                            "Вы действительно хотите отвязать кассу?",
                    "НЕТ", "ДА")
                    .compose(bindToLifecycle()).subscribe(
                    answer -> {
                        // The strategy is set before the push, so TemporaryLoginController starts
                        // in CLEAR_ALL mode.
                        presenter.setStrategy(TemporaryLoginController.PinMode.CLEAR_ALL);
                        getRouter().pushController(RouterTransaction.with(new TemporaryLoginController()));
                    }, e -> {
                    }
            );
        } catch (Exception e) {
            log.e(e);
        }
    }
}
