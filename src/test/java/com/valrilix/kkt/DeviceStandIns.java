package com.valrilix.kkt;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Permission;

import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Surefire listener: installs, before any test or the start, what the device's platform provides (its key store),
 * and keeps every connection on this machine: a connect to any address but the loopback is refused, so the fixed
 * addresses the code names (printers, hubs, servers) are never reached from a run.
 */
public class DeviceStandIns extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreProvider.install();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkConnect(String host, int port) {
                if (port != -1 && !isLoopback(host)) {
                    throw new SecurityException("only 127.0.0.1 is reachable from a run: " + host + ":" + port);
                }
            }

            @Override
            public void checkConnect(String host, int port, Object context) {
                checkConnect(host, port);
            }
        });
    }

    private static boolean isLoopback(String host) {
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
