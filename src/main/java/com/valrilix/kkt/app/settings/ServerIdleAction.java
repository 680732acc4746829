package com.valrilix.kkt.app.settings;

/**
 * Completion callback for start; nothing has to happen on success.
 */
final class ServerIdleAction implements c.b.f.a_2 {

    private static final ServerIdleAction INSTANCE = new ServerIdleAction();

    private ServerIdleAction() {

    }

    public static c.b.f.a_2 instance() {
        return INSTANCE;
    }
    @Override
    public void run() throws Exception {

    }
}
