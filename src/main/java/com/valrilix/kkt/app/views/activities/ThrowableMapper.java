/*
 * Shared function that converts a throwable into whatever AppSettingsActivity.mapError returns for
 * it.
 */
package com.valrilix.kkt.app.views.activities;

final class ThrowableMapper implements io.reactivex.functions.Function {
    private static final ThrowableMapper INSTANCE = new ThrowableMapper();

    private ThrowableMapper() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object throwable) throws Exception {
        // Exceptions thrown by mapError propagate out of apply, and a value that is not a
        // Throwable fails the cast.
        return AppSettingsActivity.mapError((Throwable) throwable);
    }
}
