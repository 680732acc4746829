/*
 * Supplies the ECR printer's UIN through cachedUin, which is handed uinSource as the code that
 * actually reads the UIN from the device manager. uinSource connects all devices when no printer
 * is present, reads the UIN, and disconnects only in that case, turning any failure into
 * UinUnavailableException. observeUin runs the same getUin lookup on the scheduler taken at
 * construction, and clearUin resets cachedUin.
 */
package com.valrilix.kkt.app.utils;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.utils.Cached;
import com.valrilix.kkt.model.utils.Source;

import java.util.concurrent.Callable;

@javax.inject.Singleton
public class EcrUinProvider {

    private final Scheduler scheduler;
    /**
     * Lazy, so the device manager is resolved on first use in uinSource rather than at injection
     * time.
     */
    private final dagger.Lazy<IDeviceManager> deviceManagerProvider;

    private final Cached<String> cachedUin = new Cached<>();

    private final Source<String> uinSource = new Source<String>() {
        @Override
        public String emit() {
            final IDeviceManager deviceManager = getDeviceManager();
            final ECRPrinter ecrPrinter = deviceManager.getECRPrinter();

            // The printer was captured before the try, so finally disconnects only when this call
            // did the connecting and leaves an existing connection open.
            try {
                if (ecrPrinter == null) {
                    deviceManager.connectAll();
                }
                // Fetched again after connectAll; if it is still null, the NullPointerException is
                // caught below like any other failure.
                return deviceManager.getECRPrinter().getUIN();
            } catch (Exception e) {
                // Callers see one exception type whatever went wrong during connect or read.
                throw new UinUnavailableException();
            } finally {
                if (ecrPrinter == null) {
                    deviceManager.disconnectAll();
                }
            }
        }
    };

    @javax.inject.Inject
    EcrUinProvider(final Schedulers schedulers,
                   final dagger.Lazy<IDeviceManager> deviceManagerProvider) {
        this.scheduler = schedulers.getSingleThreadScheduler();
        this.deviceManagerProvider = deviceManagerProvider;
    }

    final IDeviceManager getDeviceManager() {
        return deviceManagerProvider.get();
    }

    public Single<String> observeUin() {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getUin();
            }
        }).subscribeOn(scheduler);
    }

    public String getUin() {
        return cachedUin.cached(uinSource);
    }

    public void clearUin() {
        cachedUin.clear();
    }

    public static final class UinUnavailableException extends RuntimeException {
    }
}
