/*
 * Logs the error raised while TemporaryLoginController loads the admin list: it casts the RxJava
 * error value to Throwable and passes it to the injected log.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.utils.ILog;
import io.reactivex.functions.Consumer;

final class AdminsLoadErrorConsumer implements Consumer {
    private final ILog log;

    private AdminsLoadErrorConsumer(ILog log) {
        this.log = log;
    }

    public static Consumer create(ILog log) {
        return new AdminsLoadErrorConsumer(log);
    }

    @Override public void accept(Object o) {
        log.e((Throwable) o);
    }
}
