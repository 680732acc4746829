package com.valrilix.kkt.app.settings;

/**
 * Bound to one TableSection; run calls that instance's onCancel, not a static method.
 */
final class SessionCancelAction implements c.b.f.a_2 {

    private final SettingsTree.TableSection source;

    private SessionCancelAction(SettingsTree.TableSection source) {
        this.source = source;
    }

    public static c.b.f.a_2 create(SettingsTree.TableSection source) {
        return new SessionCancelAction(source);
    }

    @Override
    public void run() throws Exception {
        source.onCancel();
    }
}
