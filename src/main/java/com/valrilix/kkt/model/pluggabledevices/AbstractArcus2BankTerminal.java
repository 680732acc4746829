/*
 * Drives a card terminal through a bound Arcus2ServiceExtended: the constructor binds the service,
 * and onServiceConnected stores it and installs a transaction listener. Every operation (pay,
 * refund, emergencyCancel, checkResults) rebuilds and connects the ExternalComConnector, builds a
 * Transaction and hands it to the service. Results arrive later through the listener, which stores
 * the authorization code and RRN and completes or fails the CompletableSubject created by
 * checkResults or emergencyCancel. pay and refund create no subject and return null, so their
 * outcome is visible only through getRRN and getAuthcode. The service field is set only in
 * onServiceConnected, so operations need the binding to have connected first.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.exceptions.ShownException;
import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalComConnector;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IExtraViewImplementation;
import com.ru.ingenico.android.arcus2.Arcus2ServiceExtended;
import com.ru.ingenico.android.arcus2.Configuration;
import com.ru.ingenico.android.arcus2.OnTransactionStateListener;
import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.Transaction;
import com.ru.ingenico.android.arcus2.exception.OperationNotSupportedByProtocolException;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Currency;
import java.util.Map;

public abstract class AbstractArcus2BankTerminal extends AbstractPluggableDevice implements ServiceConnection, IBankTerminal, IExtraViewImplementation {

    /**
     * Context given to the constructor, used to bind and unbind; it hides the injected field of
     * the same name in the superclass.
     */
    private final Context mContext;
    /**
     * Replaced by every operation through reconnect and released by disconnect.
     */
    private ExternalComConnector mExternalComConnector;
    /**
     * Set together with mRRN only when a finished transaction carries both values; emergencyCancel
     * sends them back to the terminal.
     */
    private String mAuthCode;
    private String mRRN;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected.
     */
    private Arcus2ServiceExtended mArcus2ServiceExtended;
    private IViewUpdater mCaptionUpdater;
    /**
     * Replaced on each checkResults or emergencyCancel call; pay and refund leave the previous one
     * in place.
     */
    private CompletableSubject mCompletableSubject;
    /**
     * True while the current subject belongs to checkResults, whose batch close finishes without
     * codes.
     */
    private boolean mCloseBatch;

    public AbstractArcus2BankTerminal(Context context) {
        mContext = context;
        Intent intent = new Intent(mContext, Arcus2ServiceExtended.class);
        // The cast selects the Parcelable overload of putExtra; port 2017 matches the port
        // reconnect gives ExternalComConnector.
        intent.putExtra("configuration", (Parcelable) new Configuration.Builder()
                .arcus2Port(2017)
                .arcus2SoftwareFamily(0)
                .arcus2SoftwareEdition("NewWay")
                .build());
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives asynchronously in
        // onServiceConnected.
        mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when the garbage collector finalizes this object, so the binding lives as long
     * as the instance.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mContext.unbindService(this);
    }

    /**
     * Skips null and logs an IOException instead of throwing, so callers can close a connector
     * that was never opened.
     */
    private void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            log.e(e);
        }
    }

    /**
     * Closes the previous connector before creating one for port 2017 with the subclass's USB ids;
     * callers then call connect on it.
     */
    private void reconnect() {
        close(mExternalComConnector);
        mExternalComConnector = new ExternalComConnector(2017, getUsbVidPid());

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mArcus2ServiceExtended = null;
        log.i("************************************************** service arcus disconnected");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the binder is an Arcus2ExtendedBinder; the listener set here is what drives the
        // subjects and stored codes.
        mArcus2ServiceExtended = ((Arcus2ServiceExtended.Arcus2ExtendedBinder) service).getService();
        mArcus2ServiceExtended.setOnTransactionStateListener(new OnTransactionStateListener() {
            @Override
            public void onTransactionStarted() {
                log.i("onTransactionStarted");
            }

            @Override
            public void onTransactionInterrupted() {
                // An interrupted transaction fails the current subject with "interrupted".
                if (mCompletableSubject != null) {
                    mCompletableSubject.onError(new ShownException("interrupted"));
                }
                log.i("onTransactionInterrupted");
            }

            @Override
            public void onTransactionStatusChanged(@NonNull String status) {
                log.i("onTransactionStatusChanged " + status);
            }

            @Override
            public void onTransactionFinished(@NonNull Transaction transaction) {
                // Codes are stored only when both are non-empty. Without them the subject
                // completes for a batch close and fails otherwise.
                String authCode = transaction.getAuthorizationCode();
                String rrn = transaction.getTransactionReference();
                // Exceptions thrown while signalling the subject are logged and not rethrown into
                // the service.
                try {
                    if (!StrUtils.isNullOrEmpty(authCode) && !StrUtils.isNullOrEmpty(rrn)) {
                        mAuthCode = authCode;
                        mRRN = rrn;
                        if (mCompletableSubject != null) {
                            mCompletableSubject.onComplete();
                        }
                    } else if (mCompletableSubject != null && !mCompletableSubject.hasComplete()
                            && !mCompletableSubject.hasThrowable()) {
                        // pay and refund make no subject, so a finished one is left alone.
                        if (mCloseBatch) {
                            // For example, a batch close that finishes with no codes completes the
                            // Completable returned by checkResults.
                            mCompletableSubject.onComplete();
                        } else {
                            mCompletableSubject.onError(new ShownException("declined"));
                        }
                    }
                } catch (Exception e) {
                    log.e(e);
                }
            }
        });
    }

    @Override
    public Completable checkResults() throws PluggableDeviceException {
        // A fresh subject per call; mCloseBatch true makes a finish without codes count as
        // success.
        mCompletableSubject = CompletableSubject.create();
        mCloseBatch = true;
        reconnect();
        mExternalComConnector.connect();
        Transaction transaction = new Transaction();
        transaction.setOperation(Operation.CLOSE_BATCH);
        transaction.setOnline(true);
        transaction.setSignatureRequired(true);
        transaction.setEntryMode(5);
        // Failures are logged and passed to the returned Completable.
        try {
            mArcus2ServiceExtended.doTransaction(transaction);
        } catch (OperationNotSupportedByProtocolException | Exception e) {
            log.e(e);
            mCompletableSubject.onError(e);
        }
        // Returns the subject at once; it terminates later from the listener, or has already
        // failed if doTransaction threw.
        return mCompletableSubject;
    }

    @Override
    public String getSlip() {
        // Returns fixed text regardless of any transaction.
        return "test slip";
    }

    @Override
    public ISlipProcessor getSlipProcessor() {
        return null;
    }

    @Override
    public Completable emergencyCancel(Money money) throws PluggableDeviceException {
        // mCloseBatch false makes a finish without codes fail the subject as "declined".
        mCompletableSubject = CompletableSubject.create();
        mCloseBatch = false;
        reconnect();
        mExternalComConnector.connect();
        Transaction transaction = new Transaction();
        transaction.setOperation(Operation.VOID_LAST_TRANSACTION);
        // Uses the codes from the last transaction that finished with both; they are null if none
        // has yet.
        transaction.setAuthorizationCode(mAuthCode);
        transaction.setTransactionReference(mRRN);
        transaction.setOnline(true);
        transaction.setSignatureRequired(true);
        transaction.setEntryMode(5);
        try {
            mArcus2ServiceExtended.doTransaction(transaction);
        } catch (OperationNotSupportedByProtocolException | Exception e) {
            log.e(e);
            mCompletableSubject.onError(e);
        }
        return mCompletableSubject;
    }

    /**
     * Left empty because each operation opens its own connection through reconnect.
     */
    @Override
    public void connect() throws PluggableDeviceException {
    }

    /**
     * The next operation creates a new connector, so calling this between operations is harmless.
     */
    @Override
    public void disconnect() {
        close(mExternalComConnector);
        mExternalComConnector = null;
    }

    @Override
    public boolean isConnected() {
        // Reports true whatever the connector state.
        return true;
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        // Always throws, so callers must handle PluggableDeviceException.
        throw new PluggableDeviceException("Не поддерживается");
    }

    /**
     * Subclasses supply the USB ids passed to ExternalComConnector on each reconnect.
     */
    protected abstract Collection<Integer> getUsbVidPid();

    @Override
    public void setProperties(Map<String, String> properties) {
    }

    @Override
    public Observable<String> pay(Money amount, int uniqueFlag) throws PluggableDeviceException {
        // Creates no subject and returns null; the result arrives only through the listener
        // storing the codes.
        reconnect();
        mExternalComConnector.connect();
        Transaction transaction = new Transaction();
        transaction.setOperation(Operation.PURCHASE);
        // The amount is sent as the string form of a double, e.g. 150.5 becomes "150.5" and 100
        // becomes "100.0".
        transaction.setAmount(String.valueOf(amount.getDoubleValue()));
        transaction.setCurrency(Currency.getInstance("RUB"));
        transaction.setOnline(true);
        transaction.setSignatureRequired(true);
        transaction.setOriginalAmount(String.valueOf(amount.getDoubleValue()));
        transaction.setEntryMode(5);
        try {
            mArcus2ServiceExtended.doTransaction(transaction);
        } catch (OperationNotSupportedByProtocolException | Exception e) {
            log.e(e);
        }
        return null;
    }

    @Override
    public Observable<String> refund(Money amount, String RRN, String authcode) throws PluggableDeviceException {
        // Unlike pay, sets no online flag, signature or entry mode; the codes come from the caller
        // instead of stored state.
        reconnect();
        mExternalComConnector.connect();
        Transaction transaction = new Transaction();
        transaction.setOperation(Operation.REFUND);
        transaction.setAmount(String.valueOf(amount.getDoubleValue()));
        transaction.setCurrency(Currency.getInstance("RUB"));
        transaction.setAuthorizationCode(authcode);
        transaction.setOriginalAmount(String.valueOf(amount.getDoubleValue()));
        transaction.setTransactionReference(RRN);
        try {
            mArcus2ServiceExtended.doTransaction(transaction);
        } catch (OperationNotSupportedByProtocolException | Exception e) {
            log.e(e);
        }
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onButtonClick(int buttonId) {

    }

    @Override
    public void setViewUpdater(IViewUpdater viewUpdater) {
        mCaptionUpdater = viewUpdater;
    }

    @Override
    public String getRRN() {
        // Null until a transaction finishes with both codes; each such finish overwrites it.
        return mRRN;
    }

    @Override
    public String getAuthcode() {
        return mAuthCode;
    }

    @Override
    public TerminalDriver getTerminalDriverType() {
        return TerminalDriver.ARCUS;
    }
}
