/*
 * A shared do-nothing RxJava completion action, for subscribe calls that need an onComplete
 * callback when success needs no handling.
 */
package com.valrilix.kkt.app.settings;

final class ServerIdleAction implements io.reactivex.functions.Action {

    private static final ServerIdleAction INSTANCE = new ServerIdleAction();

    private ServerIdleAction() {

    }

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }
    @Override
    public void run() throws Exception {

    }
}
