package com.valrilix.kkt.model.services;

import b.b.af;
import b.b.m.a_2;
import b.b.q;

import com.valrilix.kkt.model.commands.IAsyncCommand;
import com.valrilix.kkt.model.commands.ICommand;
import com.valrilix.kkt.model.exceptions.ExceptionCatcher;

import java.util.concurrent.TimeUnit;

/**
 * Runs work off the caller's thread and posts results to ui. add only prints failures; the other
 * methods send failures to catcher.
 */
public class AsyncService {
    private af               ui;
    private ExceptionCatcher catcher;

    public AsyncService(af ui, ExceptionCatcher catcher) {
        this.ui = ui;
        this.catcher = catcher;
    }

    /**
     * The value handed to the first handler is an ICommand and has execute called on it, so a
     * command can return its follow-up.
     */
    public void add(IAsyncCommand command) {
        q.c(command::execute)
                .b(a_2.a())
                .a(ui)
                .a(ICommand::execute, Throwable::printStackTrace);
    }

    public void runComputation(Runnable runnable) {
        runAsync(runnable, a_2.a());
    }

    public void runIO(Runnable runnable) {
        runAsync(runnable, a_2.b());
    }

    public void runUI(Runnable runnable) {
        q.a(1L, TimeUnit.MILLISECONDS)
                .a(ui)
                .a(v -> runnable.run(), catcher::catchThrowable);
    }

    private void runAsync(Runnable runnable, af scheduler) {
        q.a(runnable)
                .b(scheduler)
                .a(o -> {}, catcher::catchThrowable);
    }
}
