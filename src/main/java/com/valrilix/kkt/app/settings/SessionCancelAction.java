/*
 * RxJava action bound to one TableSection that calls its onCancel when run; unlike the static
 * session hooks it targets an instance, so one is created per section.
 */
package com.valrilix.kkt.app.settings;

final class SessionCancelAction implements io.reactivex.functions.Action {

    private final SettingsTree.TableSection source;

    private SessionCancelAction(SettingsTree.TableSection source) {
        this.source = source;
    }

    public static io.reactivex.functions.Action create(SettingsTree.TableSection source) {
        return new SessionCancelAction(source);
    }

    @Override
    public void run() throws Exception {
        source.onCancel();
    }
}
