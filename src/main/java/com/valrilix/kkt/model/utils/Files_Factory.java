/*
 * Dagger factory that builds Files from a Context provider, resolving the context once for each
 * get().
 */
package com.valrilix.kkt.model.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Files_Factory implements Factory<Files> {
    private final Provider<Context> contextProvider;

    public Files_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Files get() {
        return new Files(contextProvider.get());
    }

    public static Factory<Files> create(Provider<Context> contextProvider) {
        return new Files_Factory(contextProvider);
    }

    /**
     * Builds Files straight from a resolved context, skipping the provider.
     */
    public static Files newFiles(Context app) {
        return new Files(app);
    }
}
