/*
 * Logging interface with several message methods, an exception overload of e, and start and stop
 * hooks.
 */
package com.valrilix.kkt.model.utils;

public interface ILog {

    void time(String message);

    void trace(String message);

    void d(String message);

    void i(String message);

    void w(String message);

    void e(String message);

    void start();

    void stop();

    void e(Throwable ex);
}
