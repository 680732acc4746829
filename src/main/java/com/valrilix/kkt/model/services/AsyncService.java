/*
 * Runs work on RxJava schedulers and hands UI work to the scheduler given at construction.
 * Commands execute on the computation pool, and the command they return runs on that UI scheduler;
 * plain runnables go to the computation, IO or UI scheduler.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import com.valrilix.kkt.model.commands.IAsyncCommand;
import com.valrilix.kkt.model.commands.ICommand;
import com.valrilix.kkt.model.exceptions.ExceptionCatcher;

import java.util.concurrent.TimeUnit;

public class AsyncService {
    private Scheduler        ui;
    private ExceptionCatcher catcher;

    public AsyncService(Scheduler ui, ExceptionCatcher catcher) {
        this.ui = ui;
        this.catcher = catcher;
    }

    /**
     * If execute returns null, the Maybe completes empty and nothing runs on the UI; errors here
     * are only printed and never reach the catcher.
     */
    public void add(IAsyncCommand command) {
        Maybe.fromCallable(command::execute)
                .subscribeOn(Schedulers.computation())
                .observeOn(ui)
                .subscribe(ICommand::execute, Throwable::printStackTrace);
    }

    public void runComputation(Runnable runnable) {
        runAsync(runnable, Schedulers.computation());
    }

    public void runIO(Runnable runnable) {
        runAsync(runnable, Schedulers.io());
    }

    public void runUI(Runnable runnable) {
        // The 1 ms timer makes the runnable run later on the UI scheduler, even when this is
        // called from the UI thread.
        Maybe.timer(1L, TimeUnit.MILLISECONDS)
                .observeOn(ui)
                .subscribe(v -> runnable.run(), catcher::catchThrowable);
    }

    private void runAsync(Runnable runnable, Scheduler scheduler) {
        Maybe.fromRunnable(runnable)
                .subscribeOn(scheduler)
                .subscribe(o -> {}, catcher::catchThrowable);
    }
}
