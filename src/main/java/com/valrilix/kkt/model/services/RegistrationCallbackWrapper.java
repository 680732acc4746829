/*
 * Decorator over an optional registration callback. Each final handler first runs the subclass
 * hook and then forwards the same event to the wrapped callback, if one was given.
 */
package com.valrilix.kkt.model.services;

public abstract class RegistrationCallbackWrapper implements IRegistrationCallBack {
    private final IRegistrationCallBack mSource;

    public RegistrationCallbackWrapper(IRegistrationCallBack source) {
        mSource = source;
    }

    @Override
    public final void onSuccess() {
        // If the hook throws, the wrapped callback is not notified.
        wrapSuccess();

        if (mSource != null) {
            mSource.onSuccess();
        }
    }

    @Override
    public final void onFail(String description, FailType failType) {
        wrapFail(description, failType);

        if (mSource != null) {
            mSource.onFail(description, failType);
        }
    }

    protected abstract void wrapSuccess();
    protected abstract void wrapFail(String error, FailType failType);
}
