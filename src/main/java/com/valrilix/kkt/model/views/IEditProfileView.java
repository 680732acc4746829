/*
 * A single setUser call supplies both the user and the list of roles the screen uses.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.List;

/**
 * Окно редактирования профиля пользователя
 */
public interface IEditProfileView extends IBaseView {
    void setUser(User user, List<RoleOfUser> userRoles);
}
