/*
 * RxJava action bound to one TableSection that calls its onPause when run; because it targets an
 * instance, a new one is created per section.
 */
package com.valrilix.kkt.app.settings;

final class SessionPauseAction implements io.reactivex.functions.Action {

    private final SettingsTree.TableSection source;

    private SessionPauseAction(SettingsTree.TableSection source) {
        this.source = source;
    }

    public static io.reactivex.functions.Action create(SettingsTree.TableSection source) {
        return new SessionPauseAction(source);
    }

    @Override
    public void run() throws Exception {
        source.onPause();
    }
}
