/*
 * Static access point that hands out named loggers through one installable ILogFactory held in a
 * static field. setImpl replaces that factory at any time. If create runs before any factory is
 * set, a do-nothing factory is installed and kept, and it is used until setImpl is called.
 */
package com.valrilix.kkt.model.utils;

public final class LogFactory {
    private static ILogFactory IMPL;

    public static void setImpl(ILogFactory impl) {
        IMPL = impl;
    }

    public static ILog create(Class clazz) {
        // A class in any package yields only its simple name, so same-named classes get the same
        // logger name.
        return create(clazz.getSimpleName());
    }

    public static ILog create(final String name) {
        // Falls back to a logger that discards everything
        if (IMPL == null)
            IMPL = n -> new ILog() {

                @Override
                public void time(String message) {}
                @Override
                public void trace(String message) {}

                @Override
                public void d(String message) {}

                @Override
                public void i(String message) {}

                @Override
                public void w(String message) {}

                @Override
                public void e(String message) {}

                @Override
                public void start() {}

                @Override
                public void stop() {}

                @Override
                public void e(Throwable ex) {}
            };
        return IMPL.create(name);
    }
}
