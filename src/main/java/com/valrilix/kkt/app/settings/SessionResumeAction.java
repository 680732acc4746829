/*
 * RxJava action bound to one TableSection that calls its onResume when run; because it targets an
 * instance, a new one is created per section.
 */
package com.valrilix.kkt.app.settings;

final class SessionResumeAction implements io.reactivex.functions.Action {

    private final SettingsTree.TableSection source;

    private SessionResumeAction(SettingsTree.TableSection source) {
        this.source = source;
    }

    public static io.reactivex.functions.Action create(SettingsTree.TableSection source) {
        return new SessionResumeAction(source);
    }

    @Override
    public void run() throws Exception {
        source.onResume();
    }
}
