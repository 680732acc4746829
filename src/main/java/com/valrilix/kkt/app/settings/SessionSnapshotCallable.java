/*
 * Callable bound to one TableSection that returns whatever its onRecover produces, so recovery
 * runs only when the Callable is called, on the calling thread.
 */
package com.valrilix.kkt.app.settings;

import java.util.concurrent.Callable;

final class SessionSnapshotCallable implements Callable {

    private final SettingsTree.TableSection source;

    private SessionSnapshotCallable(SettingsTree.TableSection source) {
        this.source = source;
    }

    public static Callable create(SettingsTree.TableSection source) {
        return new SessionSnapshotCallable(source);
    }

    @Override
    public Object call() throws Exception {
        return source.onRecover();
    }
}
