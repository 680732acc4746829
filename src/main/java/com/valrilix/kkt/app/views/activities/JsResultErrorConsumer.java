/*
 * Reactive error consumer that passes each throwable, together with a captured JsResult, to
 * AppSettingsWebChromeClient.handleError.
 */
package com.valrilix.kkt.app.views.activities;

import android.webkit.JsResult;

final class JsResultErrorConsumer implements io.reactivex.functions.Consumer {
    private final JsResult result;

    private JsResultErrorConsumer(JsResult result) {
        this.result = result;
    }

    public static io.reactivex.functions.Consumer create(JsResult result) {
        return new JsResultErrorConsumer(result);
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // A value that is not a Throwable fails the cast with ClassCastException before
        // handleError is reached.
        AppSettingsWebChromeClient.handleError(result, (Throwable) throwable);
    }
}
