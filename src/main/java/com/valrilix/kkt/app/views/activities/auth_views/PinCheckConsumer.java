/*
 * Acts on the result of the PIN check. A match continues according to the controller's mode, and a
 * mismatch shows a wrong-PIN error. Every mode requires the selected user's role to allow
 * Right.SETTINGS; otherwise a mode-specific error is shown.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.user.Right;
import io.reactivex.functions.Consumer;

final class PinCheckConsumer implements Consumer {
    private final TemporaryLoginController controller;
    private final User user;

    private PinCheckConsumer(TemporaryLoginController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    public static Consumer create(TemporaryLoginController controller, User user) {
        return new PinCheckConsumer(controller, user);
    }

    @Override public void accept(Object o) throws Exception {
        // Runs before the result is examined, matching the showWait in submitPin. The error path
        // makes the same call.
        controller.viewService.showWait(null);
        if ((Boolean) o) {
            // When no mode is set, a correct PIN does nothing.
            if (null == controller.mode) return;
            switch (controller.mode) {
                case CREATE_USER:
                    // Recorded before the rights check, so it is counted even when the user lacks
                    // the right.
                    controller.analytics.addCoworkerAdminPin();
                    if (user.getRole().isAllow(Right.SETTINGS)) {
                        // This screen is popped first, so next() places the following controller
                        // over the screen beneath it.
                        controller.getRouter().popCurrentController();
                        controller.next();
                    } else controller.error("Нет прав на добавление кассира.");
                    break;
                case RESET_PIN:
                    if (user.getRole().isAllow(Right.SETTINGS)) {
                        controller.getRouter().popCurrentController();
                        controller.next();
                    } else controller.error("Нет прав на сброс PIN-кода");
                    break;
                case CLEAR_ALL:
                    if (user.getRole().isAllow(Right.SETTINGS)) {
                        // The removal is tracked so that back or next cancels it. When it
                        // completes, ClearSessionAction wipes the local data.
                        controller.addDisposable(controller.presenter.removeFr(controller, ClearSessionAction.create(controller)));
                    } else controller.error("Нет прав на отвязку кассы");
                    break;
            }
        } else controller.error("Неверный PIN-код");
    }
}
