package com.valrilix.kkt;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubs.keystore.AndroidKeyStoreProvider;

/** Surefire listener: installs, before any test or the start, what the device's platform provides (its key store). */
public class DeviceStandIns extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreProvider.install();
    }
}
