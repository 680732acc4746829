/*
 * Groups the callback interfaces the authorization views implement: BaseView reports errors,
 * NextView adds a forward step, ModeView and StartRegisterView extend it, and AddUserListener
 * stands apart.
 */
package com.valrilix.kkt.model.qiwi.presenters;

public class QiwiAuth {
    public interface AddUserListener {
        boolean isAuthorizedAdmin();

        void onTemporaryLoginNeed(boolean temporary);
    }

    public interface ModeView extends NextView {
        void goToSettings();
    }

    public interface StartRegisterView extends NextView {
        void back();
    }

    public interface NextView extends BaseView {
        void next();
    }

    public interface BaseView {
        void error(String message);
    }
}
