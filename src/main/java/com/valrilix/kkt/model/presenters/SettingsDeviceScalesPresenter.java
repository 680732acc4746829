/*
 * Passes password and channel edits to the inherited changeParam under fixed keys. As a @Singleton
 * with an @Inject constructor, Dagger shares one instance.
 */
package com.valrilix.kkt.model.presenters;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceScalesPresenter extends AbstractSettingsOneDevicePresenter {

    @Inject
    SettingsDeviceScalesPresenter() {
    }

    public void onChangePassword(String password) {
        changeParam("password", password);
    }

    public void onChangeChannel(String channel) {
        changeParam("channel", channel);
    }

}
