/*
 * Users list screen: clears, fills or refreshes the list and marks the active user with a
 * lastLogin flag.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.List;

public interface IMenuUsersView extends IBaseView {

    public static final String BUNDLE_SHOW_SMALL_MENU_USERS = "ShowSmallMenu";

    void clearList();
    void fillList(List<UserInfo> users);
    void setActiveUser(UserInfo user, boolean lastLogin);
    void updateList();
}
