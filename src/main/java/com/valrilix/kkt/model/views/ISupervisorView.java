/*
 * Contract for a screen that shows notification buttons and the current user, flips in an
 * IScrollable direction and enables or disables a lock.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.List;

public interface ISupervisorView extends IBaseView  {
    void fillButtons(List<Notification> list);
    void fillUser(UserInfo initUser);
    void flip(IScrollable.Direction direction);
    void enableLock(boolean enabled);
}
