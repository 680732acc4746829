/*
 * Shows the port and external-access flag read from the Connection group and saves edits to
 * index.xml. It remembers whether any save succeeded, so restartAppSettingsHttpServer restarts the
 * SettingsServer only after a real change.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.app.settings.SettingsServer;
import com.valrilix.kkt.model.views.ISettingsAccessView;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsAccessPresenter extends AbstractSettingsPresenter {

    private static final String INDEX_XML = "index.xml";
    private static final String GROUP_CONNECTION = "Connection.";
    private static final String KEY_PORT = "SettingsPort";
    private static final String KEY_ALLOW = "AllowExternalConnection";

    private final SettingsServer mHttpServer;
    /**
     * Set only when saveValue reports success and cleared just before the restart, so repeated
     * calls without new edits do nothing.
     */
    private boolean settingsChanged = false;

    @Inject
    SettingsAccessPresenter(SettingsServer httpServer) {
        mHttpServer = httpServer;
    }

    @Override
    protected void setViewData() {
        ((ISettingsAccessView) view).setData(
                getValueInt(GROUP_CONNECTION + KEY_PORT),
                getValueBoolean(GROUP_CONNECTION + KEY_ALLOW)
        );
    }

    /**
     * The port arrives as a string and is passed to saveValue unchanged; a save that returns false
     * leaves the pending-restart flag as it was.
     */
    public void onPortChanged(String value) {
        if (saveValue(INDEX_XML, GROUP_CONNECTION + KEY_PORT, value)) {
            settingsChanged = true;
        }
    }

    public void onAllowExternalChanged(boolean value) {
        if (saveValue(INDEX_XML, GROUP_CONNECTION + KEY_ALLOW, String.valueOf(value))) {
            settingsChanged = true;
        }
    }

    public void restartAppSettingsHttpServer() {
        if (settingsChanged) {
            settingsChanged = false;
            mHttpServer.restart(4, 1);
        }
    }
}
