/*
 * Reactive consumer that passes each emitted String, together with a captured JsResult, to
 * AppSettingsWebChromeClient.confirmResult.
 */
package com.valrilix.kkt.app.views.activities;

import android.webkit.JsResult;

final class JsResultStringConsumer implements io.reactivex.functions.Consumer {
    private final JsResult result;

    private JsResultStringConsumer(JsResult result) {
        this.result = result;
    }

    public static io.reactivex.functions.Consumer create(JsResult result) {
        return new JsResultStringConsumer(result);
    }

    @Override
    public void accept(Object message) throws Exception {
        // The JsResult is fixed at creation, so every value this consumer receives goes to that
        // same result.
        AppSettingsWebChromeClient.confirmResult(result, (String) message);
    }
}
