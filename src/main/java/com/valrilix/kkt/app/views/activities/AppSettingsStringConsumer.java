/*
 * Reactive consumer that hands each emitted value, as a String, to AppSettingsActivity.showResult
 * along with the captured activity.
 */
package com.valrilix.kkt.app.views.activities;

final class AppSettingsStringConsumer implements io.reactivex.functions.Consumer {
    private final AppSettingsActivity activity;

    private AppSettingsStringConsumer(AppSettingsActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer create(AppSettingsActivity activity) {
        return new AppSettingsStringConsumer(activity);
    }

    @Override
    public void accept(Object result) throws Exception {
        // A value that is not a String fails the cast with ClassCastException, while null passes
        // the cast unchanged.
        AppSettingsActivity.showResult(activity, (String) result);
    }
}
