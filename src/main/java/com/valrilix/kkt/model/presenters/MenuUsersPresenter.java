/*
 * Presents the account menu: other users the service allows, the active user, and exit, add and
 * edit actions. The user list loads asynchronously on the ui scheduler into the users field, and
 * onUpdateView hands it to the view. Picking a user stores it as the temporary user in the
 * authorization service before the PIN or profile screen is shown.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.views.IMenuUsersView;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuUsersPresenter extends BasePresenter {

    private final List<UserInfo> users = new ArrayList<>();

    public void onCreate(IMenuUsersView view) {
        super.onCreate(view);
        // The load is only subscribed here, so the list may arrive after setActiveUser and
        // scrollToPosition have run.
        loadUsers();
        view.setActiveUser(getViewService().getActiveUser(), mPermissionChecker.editingUsers());
        view.scrollToPosition(getListPosition());
    }

    public void onClickExit() {

        // On the dialog's result the menu closes and VIEW_LOGIN is posted; errors are ignored.
        getViewService().showNoYes("Вы действительно хотите выйти из аккаунта?", "ОТМЕНА", "ДА, ВЫЙТИ")
                .observeOn(ui)
                .subscribe(
                        aBoolean -> {
                            back();
                            mNotificationService.notify(INotification.Code.VIEW_LOGIN);
                        },
                        throwable -> {
                        }
                );
    }

    @Override
    public void onUpdateView() {
        ((IMenuUsersView) view).fillList(users);
    }

    public void onClickCurrentUser() {
        back();
    }

    public void onClickAddUser() {
        getViewService().showAddUser();
    }

    @Override
    public void onListItemClick(int position) {
        super.onListItemClick(position);
        // A null entry closes the menu instead of opening the PIN screen.
        UserInfo userInfo = users.get(position);
        if (userInfo != null) {
            mAnalytics.chooseAccount("logo menu", userInfo.getRole());
            mAuthorizationService.setTemporaryUser(userInfo.getUser());
            getViewService().showInputPin(userInfo);
        } else {
            back();
        }
    }

    private void loadUsers() {
        Single<List<User>> allowedUsers = mAuthorizationService.getAllowedUsers();
        allowedUsers = allowedUsers.observeOn(ui);
        allowedUsers.subscribe(users -> {
            this.users.clear();
            User active = MenuUsersPresenter.this.mAuthorizationService.getUser();
            for (User user : users) {
                // The active user is left out by comparing codes; the list is cleared first, so a
                // reload replaces it instead of appending. Load errors are only logged.
                if (!active.getCode().equals(user.getCode())) {
                    this.users.add(new UserInfo(user));
                }
            }
            onUpdateView();
        }, throwable -> {
            log.e(throwable);
        });
    }

    public void onClickButton(Notification notification) {
        mNotificationService.notify(notification);
    }

    /**
     * Редактирование профиля себя
     */
    public void onEditActiveUser() {
        onEditUser(getViewService().getActiveUser());
    }

    /**
     * Перезод на экран редактирования профиля пользователя
     */
    public void onEditUser(UserInfo userInfo) {
        // The temporary user must be set before showEditProfile is called; onEditActiveUser uses
        // the same path for the active user.
        mAuthorizationService.setTemporaryUser(userInfo.getUser());
        getViewService().showEditProfile();
    }
}
