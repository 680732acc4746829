/*
 * Runs the host side of the Arcus2 terminal protocol over a TCP server transport. doTransaction
 * writes an ESC-separated request and keeps the input and a fresh output Transaction. Each frame
 * the terminal sends back is parsed into a command, answered unless it is a dialog, posted to
 * CommandsHandler for the listeners, and applied to shared state such as the receipt, barcode and
 * response code. Dialog commands are answered later through the OnDialogResultListener methods, by
 * a timeout, or by an immediate cancel. The configured or detected software family and edition
 * choose the operation and response code factories.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.alnolix.pclservice.IPclService;
import com.ru.ingenico.android.arcus2.OnConnectionStateListener;
import com.ru.ingenico.android.arcus2.OnDialogRequestListener;
import com.ru.ingenico.android.arcus2.OnDialogResultListener;
import com.ru.ingenico.android.arcus2.OnPrinterEventListener;
import com.ru.ingenico.android.arcus2.OnTransactionStateListener;
import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.Transaction;
import com.ru.ingenico.android.arcus2.exception.OperationNotSupportedByProtocolException;
import com.ru.ingenico.android.arcus2.internal.protocol.TransactionProtocol;
import com.ru.ingenico.android.arcus2.internal.util.CurrencyUtil;
import com.ru.ingenico.android.arcus2.internal.util.Log;
import com.ru.ingenico.android.arcus2.utils.Optional;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Keeps all protocol state in plain fields shared by the transport callbacks, the command handler
 * and the dialog result methods; only the dialog result methods are synchronized.
 */
public final class Arcus2 implements OnDialogResultListener, TransactionProtocol, Transport.OnTransportEventListener {

    /**
     * Only stored and returned through its setter and getter; the transport built in the
     * constructor and in onDisconnected is the TCP server whatever this value is.
     */
    public enum TerminalInterface {
        NONE,
        TCP,
        USB
    }

    private static final String TAG = Arcus2.class.getSimpleName();
    private static final String PROTOCOL_NAME = "Arcus2";
    private static final String APP_TRACE_TAG = "AppTrace";
    private static final int DEFAULT_TCP_PORT = 9301;
    private static final long DEFAULT_CONNECTION_TIMEOUT = TimeUnit.SECONDS.toMillis(120L);
    private static final long DEFAULT_DIALOGS_TIMEOUT = TimeUnit.SECONDS.toMillis(120L);

    /**
     * Capacity of the request buffer in doTransaction; a request whose fields exceed it makes
     * ByteBuffer.put throw BufferOverflowException.
     */
    static final int MAX_MESSAGE_SIZE = 2048;

    /**
     * Set by setTcpPort when a live server must be replaced; onDisconnected consumes it by
     * starting a server on the current tcpPort and then clearing it.
     */
    private boolean restartPending = false;
    private TerminalInterface terminalInterface = TerminalInterface.TCP;
    private int tcpPort = DEFAULT_TCP_PORT;
    private long connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    /**
     * Zero or negative means unset, in which case getDialogsTimeout falls back to the 120 second
     * default.
     */
    private long dialogsTimeout = 0;
    private boolean interrupted = false;
    private int swFamily = 0;
    private String swEdition = null;
    /**
     * -1 and null mean nothing was detected, and the factory builders then use the configured
     * swFamily and swEdition instead; set from the application-info reply and reset on every
     * disconnect.
     */
    private int swFamilyDetected = -1;
    private String swEditionDetected = null;

    private boolean transactionInProgress = false;
    private boolean cancelTransaction = false;
    /**
     * True between OUT_OF_ARCUS_START and OUT_OF_ARCUS_END; while it is set, a STANDBY command
     * only marks standbyRequested and the disconnect waits for the session end.
     */
    private boolean outOfArcusSession = false;
    /**
     * Set when STANDBY arrives during an out-of-Arcus session; OUT_OF_ARCUS_END then disconnects
     * and clears it.
     */
    private boolean standbyRequested = false;
    /**
     * Guards the dialog answer: a result method writes to the terminal only while this is true and
     * clears it first, so whichever of the user answer and the timeout comes first is the one
     * sent.
     */
    private boolean waitingForDialogResult = false;
    /**
     * While true, parsed commands are not posted to the handler, yet they still update local
     * state; cleared by ENDTR.
     */
    private boolean silentOperation = false;
    private boolean debug = false;

    /**
     * Started only when the constructing thread has no Looper of its own.
     */
    private final HandlerThread handlerThread = new HandlerThread(PROTOCOL_NAME);
    /**
     * Receives one Message per parsed command that is not silent, on the caller's Looper or on the
     * Looper of handlerThread.
     */
    private final Handler handler;

    private Transport terminalTransport;
    private OnDialogRequestListener dialogListener;
    private OnPrinterEventListener printerEventListener;
    private OnTransactionStateListener transactionStateListener;
    private OnConnectionStateListener protocolConnectionStateListener;
    private Arcus2ProtocolOperationFactory protocolOperationFactory;
    private Arcus2ResponseCodeFactory responseCodeFactory;
    private Disposable dialogTimeoutSubscription;

    /**
     * Request given to doTransaction; handed to every parsed command together with transOut.
     */
    private Transaction transIn;
    /**
     * Result filled by the terminal's commands, such as the response code and barcode, and passed
     * to onTransactionFinished; replaced on each doTransaction.
     */
    private Transaction transOut;

    /**
     * Accumulates PRINT text, one line per command, until the finish message hands it to the
     * printer listener and empties it.
     */
    private StringBuilder receiptBuilder;
    /**
     * Accumulates WRITE_BARCODE output until the finish message stores it as the barcode extra of
     * transOut.
     */
    private StringBuilder barcodeBuilder;

    /**
     * Builds the operation factory before the transport so that doTransaction, called after the
     * connect, finds one. Handler messages run on the creating thread's Looper when it has one,
     * otherwise on handlerThread. The TCP server is created with the current connection timeout
     * and connected at once.
     */
    public Arcus2(final int tcpPort, final OnConnectionStateListener protocolConnectionStateListener) {
        this.tcpPort = tcpPort;
        this.protocolConnectionStateListener = protocolConnectionStateListener;
        this.invalidateProtocolOperations();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            this.handlerThread.start();
            looper = this.handlerThread.getLooper();
        }
        this.handler = new CommandsHandler(this, looper);
        this.terminalTransport = new ArcusTcpServerTransport(this.tcpPort, this.connectionTimeout);
        this.terminalTransport.setOnTransportEventListener(this);
        this.terminalTransport.connect();
    }

    public Arcus2(final OnConnectionStateListener protocolConnectionStateListener) {
        this(DEFAULT_TCP_PORT, protocolConnectionStateListener);
    }

    @Override
    @NonNull
    public String getName() {
        return PROTOCOL_NAME;
    }

    /**
     * Only events from the current transport are acted on. The application-info reply later sets
     * swFamilyDetected and swEditionDetected and rebuilds both factories.
     */
    @Override
    public void onConnected(@NonNull Transport transport) {
        if (transport == this.terminalTransport) {
            // Запрашиваем информацию о приложении
            Single interval = Single.a(1L, TimeUnit.SECONDS);
            // The application-info request is issued from this consumer, not inline, and the
            // connection listener below is notified without waiting for its reply.
            interval.e(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long value) throws Exception {
                    Transaction transaction = new Transaction();
                    transaction.setOperation(Operation.APPLICATION_INFO);
                    try {
                        // Set before the request so that commands belonging to it are not posted
                        // to the handler and no listener sees them. Only an ENDTR command, or a
                        // failure to issue the request, clears it again.
                        silentOperation = true;
                        doTransaction(null, transaction);
                    } catch(OperationNotSupportedByProtocolException e) {
                        silentOperation = false;
                        e.printStackTrace();
                    }
                }
            });
            if (this.protocolConnectionStateListener != null) {
                this.protocolConnectionStateListener.onConnected(this);
            }
        }
    }

    /**
     * Drops the failed transport; isConnected then reports false, and no new server is started
     * here.
     */
    @Override
    public void onConnectionFailed(@NonNull Transport transport) {
        if (transport == this.terminalTransport) {
            this.terminalTransport.interrupt();
            this.terminalTransport = null;
        }
    }

    /**
     * Frames from a transport other than the current one are ignored.
     */
    @Override
    public void onDataReceived(@NonNull Transport transport, byte[] data) {
        if (transport == this.terminalTransport) {
            this.processArcus2Command(data);
        }
    }

    @Override
    public void onDataSent(@NonNull Transport transport) {
        // nothing to do
    }

    /**
     * Runs for any transport. A pending port change is served by starting a new server here. In
     * every case the detected software is forgotten, so the operation factory falls back to the
     * configured family until the next application-info reply.
     */
    @Override
    public void onDisconnected(@NonNull Transport transport) {
        if (this.restartPending) {
            // Выполняем рестарт сервера
            this.terminalTransport = new ArcusTcpServerTransport(this.tcpPort, this.connectionTimeout);
            this.terminalTransport.setOnTransportEventListener(this);
            this.terminalTransport.connect();
            this.restartPending = false;
        }
        this.swFamilyDetected = -1;
        this.swEditionDetected = null;
        this.invalidateProtocolOperations();
        if (this.protocolConnectionStateListener != null) {
            this.protocolConnectionStateListener.onDisconnected(this);
        }
    }

    /**
     * Answers a menu dialog with the chosen index as decimal text; for example, index 2 is written
     * as the bytes of "2", and a cancel or timeout writes "-1". The synchronized check of
     * waitingForDialogResult lets only the first of user answer and timeout reach the terminal;
     * the pending timeout is cancelled either way.
     */
    @Override
    public synchronized void onMenuDialogResult(final int index) {
        if (this.waitingForDialogResult) {
            this.waitingForDialogResult = false;
            // The write runs inside the Callable; an IOException is only printed and the answer is
            // not retried.
            Single.c(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        terminalTransport.write(String.valueOf(index).getBytes());
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                    return 1;
                }
            }).b(Schedulers.b()).h();
        }
        this.unsubscribeDialogTimeoutSubscription();
    }

    /**
     * Writes "1" for an accepted question and "0" otherwise; a timeout and a declined dialog both
     * send "0", with the same single-answer guard as menus.
     */
    @Override
    public synchronized void onQuestionDialogResult(final boolean accepted) {
        if (this.waitingForDialogResult) {
            this.waitingForDialogResult = false;
            Single.c(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        terminalTransport.write(String.valueOf(accepted ? 1 : 0).getBytes());
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                    return 1;
                }
            }).b(Schedulers.b()).h();
        }
        this.unsubscribeDialogTimeoutSubscription();
    }

    /**
     * Acknowledges a warning with RESPONSE_OK whether the user dismissed it, it timed out, or the
     * listener declined to show it.
     */
    @Override
    public synchronized void onWarningDismiss() {
        if (this.waitingForDialogResult) {
            this.waitingForDialogResult = false;
            Single.c(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        terminalTransport.write(Arcus2ProtocolCommand.RESPONSE_OK);
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                    return 1;
                }
            }).b(Schedulers.b()).h();
        }
        this.unsubscribeDialogTimeoutSubscription();
    }

    /**
     * Writes a status, ESC, then the entered text. Accepted with "12" gives '0', 0x1B, '1', '2';
     * rejected gives '-', '1', 0x1B with no text, since text is appended only when accepted and
     * non-null.
     */
    @Override
    public synchronized void onDataInputDialogResult(final boolean accepted, @Nullable final String data) {
        if (this.waitingForDialogResult) {
            this.waitingForDialogResult = false;
            Single.c(new Callable<Object>() {
                public Object call() throws Exception {
                    try {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        outputStream.write(String.valueOf(accepted ? 0 : -1).getBytes());
                        // fields are separated by ESC (0x1B)
                        outputStream.write(27);
                        if (accepted && data != null) {
                            try {
                                // If the platform lacks the CP1251 charset, the default encoding
                                // is used instead.
                                outputStream.write(data.getBytes("CP1251"));
                            } catch (UnsupportedEncodingException e) {
                                outputStream.write(data.getBytes());
                            }
                        }
                        terminalTransport.write(outputStream.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return 1;
                }
            }).b(Schedulers.b()).h();
        }
        this.unsubscribeDialogTimeoutSubscription();
    }

    /**
     * False after a connection failure, because the transport field is then null.
     */
    @Override
    public boolean isConnected() {
        return (this.terminalTransport != null) && this.terminalTransport.isConnected();
    }

    /**
     * transIn and transOut are replaced first, even when the operation then turns out to be
     * unsupported. The operation must be mapped by the current factory, which depends on the
     * detected or configured family; otherwise OperationNotSupportedByProtocolException is thrown
     * before anything is written. Once the write is started, true is returned whether or not it
     * succeeds.
     */
    @Override
    public boolean doTransaction(IPclService pclService, @NonNull Transaction transaction) throws OperationNotSupportedByProtocolException {
        transIn = transaction;
        transOut = new Transaction();
        transOut.setOperation(transIn.getOperation());
        transOut.setCurrency(transIn.getCurrency());
        transOut.getExtraData().putString("trans_protocol", this.getName());

        Arcus2ProtocolOperation protocolOperation = protocolOperationFactory.getProtocolOperation(transIn.getOperation());

        if (protocolOperation == null) {
            throw new OperationNotSupportedByProtocolException(transIn.getOperation(), this);
        } else {
            // fields are separated by ESC (0x1B)
            ByteBuffer buffer = ByteBuffer.allocate(MAX_MESSAGE_SIZE);
            // The layout is class, ESC, code, ESC, currency, ESC, amount, ESC, ESC, optional card
            // field, ESC. With class 1, code 1 and no currency, amount or card digits, the bytes
            // are '1', ESC, '1' followed by five ESC bytes.
            buffer.put(String.valueOf(protocolOperation.getOperationClass()).getBytes())
                    .put((byte) 27)
                    .put(String.valueOf(protocolOperation.getOperationCode()).getBytes())
                    .put((byte) 27);

            // A Currency object wins over a currency code string; with neither, the field stays
            // empty but its separator is still written.
            if (this.transIn.getCurrency() != null) {
                buffer.put(String.valueOf(CurrencyUtil.getNumericCode(this.transIn.getCurrency())).getBytes());
            } else if (!TextUtils.isEmpty(this.transIn.getCurrencyCode())) {
                buffer.put(this.transIn.getCurrencyCode().getBytes());
            }
            buffer.put((byte) 27);
            if (!TextUtils.isEmpty(this.transIn.getAmount())) {
                buffer.put(
                        com.ru.ingenico.android.arcus2.internal.util.TextUtils.insertAmountDecimalDot(
                                this.transIn.getAmount(), this.transIn.getCurrency()).getBytes()
                );
            }
            buffer.put((byte) 27)
                    .put((byte) 27);

            final String lastDigits = this.transIn.getExtraData().getString("pan_last_digits");
            // The card field is written only when pan_last_digits has at least four characters;
            // shorter or missing values leave the field empty.
            if (!TextUtils.isEmpty(lastDigits) && lastDigits.length() >= 4) {
                // 'D' followed by the first four characters
                buffer.put((byte) 68)
                        .put(lastDigits.substring(0, 4).getBytes());
            }
            buffer.put((byte) 27);

            // Only the filled part of the 2048-byte buffer is sent.
            final byte[] sendBytes = Arrays.copyOfRange(buffer.array(), 0, buffer.position());
            if (this.debug) {
                Log.d(TAG, "doTransaction: Starting transaction with following data");
                Log.d(TAG, "doTransaction: " + com.ru.ingenico.android.arcus2.internal.util.TextUtils.hexToString(sendBytes));
            }
            // The write happens inside the Callable; an IOException reaches onError and is only
            // printed.
            io.reactivex.Completable.c(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    terminalTransport.write(sendBytes);
                    return Optional.empty();
                }
            }).b(Schedulers.b()).a(new CompletableObserver() {

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    // nothing to do
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // nothing to do
                }
            });
            return true;
        }
    }

    /**
     * Stops the transport and the handler thread and marks the protocol interrupted. When the
     * constructor used the caller's Looper, handlerThread was never started, and quitting it
     * leaves that Looper running.
     */
    public void interrupt() {
        this.interrupted = true;
        if (this.terminalTransport != null) {
            this.terminalTransport.interrupt();
        }
        this.handlerThread.quit();
    }

    public boolean isInterrupted() {
        return this.interrupted;
    }

    protected void setTerminalInterface(TerminalInterface terminalInterface) {
        this.terminalInterface = terminalInterface;
    }

    public TerminalInterface getTerminalInterface() {
        return this.terminalInterface;
    }

    /**
     * Rebuilds both factories, but a detected family still takes precedence over the value set
     * here until the next disconnect.
     */
    public void setSoftwareFamily(final int swFamily) {
        this.swFamily = swFamily;
        this.invalidateResponseCodes();
        this.invalidateProtocolOperations();
    }

    public int getSoftwareFamily() {
        return this.swFamily;
    }

    /**
     * Empty or unchanged editions are ignored. Only the response code factory is rebuilt, because
     * the operation factory is built from the family alone.
     */
    public void setSoftwareEdition(final String swEdition) {
        if (!TextUtils.isEmpty(swEdition) && !swEdition.equals(this.swEdition)) {
            this.swEdition = swEdition;
            this.invalidateResponseCodes();
        }
    }

    public String getSoftwareEdition() {
        return this.swEdition;
    }

    public int getTcpPort() {
        return this.tcpPort;
    }

    /**
     * A port change while a server is live interrupts it and sets restartPending, so that
     * onDisconnected starts a server on the new port. With no live server, only the stored port
     * changes.
     */
    public void setTcpPort(final int tcpPort) {
        if (tcpPort != this.tcpPort) {
            // Надо переинициализироваться
            // Проверяем состояние
            if ((this.terminalTransport != null) && !this.terminalTransport.isInterrupted()) {
                if (this.debug) {
                    Log.d(TAG, String.format(Locale.getDefault(), "Changing TCP port from [%d] to [%d]", this.tcpPort, tcpPort));
                }
                // Прерываем сервер...
                // На onDisconnect запускается новый
                this.terminalTransport.interrupt();
                this.restartPending = true;
            }
        }
        this.tcpPort = tcpPort;
    }

    public long getConnectionTimeout() {
        return this.connectionTimeout;
    }

    /**
     * Read only when a server is created, so a change applies from the next restart.
     */
    public void setConnectionTimeout(final long connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    /**
     * Example: after setDialogsTimeout(0) this returns 120000 ms; after setDialogsTimeout(30000)
     * it returns 30000.
     */
    public long getDialogsTimeout() {
        return (this.dialogsTimeout > 0L) ? this.dialogsTimeout : DEFAULT_DIALOGS_TIMEOUT;
    }

    public void setDialogsTimeout(final long dialogsTimeout) {
        this.dialogsTimeout = dialogsTimeout;
    }

    public void setOnDialogRequestListener(@NonNull OnDialogRequestListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Clears the listener only if the given instance is the one currently set; any other instance
     * leaves it in place.
     */
    public void removeOnDialogRequestListener(@NonNull OnDialogRequestListener dialogListener) {
        if (dialogListener == this.dialogListener) {
            this.dialogListener = null;
        }
    }

    public void setOnPrinterEventListener(@NonNull OnPrinterEventListener printerEventListener) {
        this.printerEventListener = printerEventListener;
    }

    public void removeOnPrinterEventListener(@NonNull OnPrinterEventListener printerEventListener) {
        if (printerEventListener == this.printerEventListener) {
            this.printerEventListener = null;
        }
    }

    @Override
    public void setOnTransactionStateListener(@NonNull OnTransactionStateListener transactionListener) {
        this.transactionStateListener = transactionListener;
    }

    @Override
    public void removeOnTransactionStateListener(@NonNull OnTransactionStateListener transactionListener) {
        if (transactionListener == this.transactionStateListener) {
            this.transactionStateListener = null;
        }
    }

    @Override
    public void setOnProtocolConnectionStateListener(@NonNull OnConnectionStateListener protocolConnectionStateListener) {
        this.protocolConnectionStateListener = protocolConnectionStateListener;
    }

    @Override
    public void removeOnProtocolConnectionStateListener(OnConnectionStateListener protocolConnectionStateListener) {
        if (this.protocolConnectionStateListener == protocolConnectionStateListener) {
            this.protocolConnectionStateListener = null;
        }
    }

    /**
     * Also forwarded to the current transport, if there is one.
     */
    public void setDebugEnabled(final boolean debug) {

        this.debug = debug;
        if (this.terminalTransport != null) {
            this.terminalTransport.setDebug(debug);
        }
    }

    public boolean isDebugEnabled() {

        return this.debug;
    }

    /**
     * Handles one frame from the terminal. The first three bytes are dropped, and the rest is
     * parsed into a command given the current transactions, cancel flag and swFamily. Non-dialog
     * commands are answered at once and dialog commands are left for the dialog result methods. A
     * dialog arriving with no dialog listener is refused with RESPONSE_ERROR and goes no further.
     */
    private void processArcus2Command(final byte[] arcusCommandData) {
        // Frames shorter than three bytes have nothing left after the dropped bytes and are
        // ignored.
        if ((arcusCommandData == null) || (arcusCommandData.length < 3)) {
            if (this.debug) {
                Log.d(TAG, "processArcus2Command: message too short, ignored");
            }
            return;
        }
        byte[] commandData = Arrays.copyOfRange(arcusCommandData, 3, arcusCommandData.length);
        Arcus2ProtocolCommand arcusCommand = ArcusCommandFactory.getArcusCommand(commandData);
        arcusCommand.setTransactionIn(this.transIn);
        arcusCommand.setTransactionOut(this.transOut);
        arcusCommand.setInterruptTransaction(this.cancelTransaction);
        arcusCommand.setArcusSoftware(this.swFamily);
        arcusCommand.parseCommandData(commandData);
        if (this.debug) {
            Log.d(TAG, "getArcusCommand: Command [" + arcusCommand.getCommandType().name() + "]");
        }
        // Проверяем обработчик диалоговых окон
        if (arcusCommand.isUiDialog() && (this.dialogListener == null)) {
            try {
                terminalTransport.write(Arcus2ProtocolCommand.RESPONSE_ERROR);
            } catch(IOException e) {
                e.printStackTrace();
            }
            return;
        }
        // Если это диалоговая команда, то сразу не отвечаем
        if (!arcusCommand.isUiDialog()) {
            try {
                terminalTransport.write(arcusCommand.getResponse());
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        // what carries the command type ordinal, which CommandsHandler maps back through
        // CommandType.getCommandType.
        Message message = new Message();
        message.what = arcusCommand.getCommandType().ordinal();
        message.setData(arcusCommand.getData());
        // Silent commands still reach the switch below, so the application-info reply is applied
        // even though no listener hears of it.
        if (!this.silentOperation) {
            this.handler.sendMessage(message);
        }

        switch (arcusCommand.getCommandType()) {
            case BEGIN_TRANSACTION:
                this.transactionInProgress = true;
                break;
            case PRINT:
                if (this.receiptBuilder == null) {
                    this.receiptBuilder = new StringBuilder();
                }
                this.receiptBuilder.append(arcusCommand.getData().getString("text")).append("\n");
                break;
            case STORERC:
                // Built lazily if nothing has created it yet. The code is read from the posted
                // message's bundle, where an absent response_code reads as 0.
                if (this.responseCodeFactory == null) {
                    this.invalidateResponseCodes();
                }

                Bundle data = message.getData();
                this.transOut.setResponseCode(this.responseCodeFactory.getResponseCode(
                        data.getInt("response_code")));
                this.transOut.getExtraData().putInt("protocol_response_code",
                        data.getInt("response_code"));
                break;
            case WRITE_BARCODE:
                if (this.barcodeBuilder == null) {
                    this.barcodeBuilder = new StringBuilder();
                }
                // The command's toString output is appended, not a field of its data.
                this.barcodeBuilder.append(arcusCommand.toString());
                break;
            case APPLICATION_INFO:
                // NEWWAY maps to family 0, UNIPAY to 1, and any other name to -1 so that the
                // configured family is used; a missing name leaves the previous detection
                // unchanged.
                final String swFamily = arcusCommand.getData().getString("telium_app_family", null);
                if (swFamily != null) {
                    switch (swFamily) {
                        case "NEWWAY":
                            this.swFamilyDetected = 0;
                            break;
                        case "UNIPAY":
                            this.swFamilyDetected = 1;
                            break;
                        default:
                            this.swFamilyDetected = -1;
                    }
                }
                // A missing protocol name sets null, which falls back to the configured edition.
                this.swEditionDetected = arcusCommand.getData().getString("telium_app_protocol", null);
                this.invalidateResponseCodes();
                this.invalidateProtocolOperations();
                // Logged only for the automatic request made after a connect.
                if (silentOperation) {
                    Log.i(TAG, "Connected application:\n" + arcusCommand.getData().toString());
                }
                break;
            case TRACE:
                if (debug) {
                    Log.i(APP_TRACE_TAG, arcusCommand.getData().getString("text"));
                }
                break;
            // Ends silent mode, so commands after the application-info request are posted to the
            // handler again.
            case ENDTR:
                this.transactionInProgress = false;
                this.cancelTransaction = false;
                this.silentOperation = false;
                break;
            case OUT_OF_ARCUS_START:
                this.outOfArcusSession = true;
                break;
            case OUT_OF_ARCUS_END:
                this.outOfArcusSession = false;
                if (this.standbyRequested) {
                    this.terminalTransport.disconnect();
                    this.standbyRequested = false;
                }
                break;
            case STANDBY:
                // A standby request during an out-of-Arcus session is deferred until
                // OUT_OF_ARCUS_END; otherwise the terminal connection is dropped at once.
                if (this.outOfArcusSession) {
                    this.standbyRequested = true;
                } else {
                    this.terminalTransport.disconnect();
                }
                break;
        }
    }

    /**
     * Detected values override configured ones field by field: configured family 1 with detected
     * family 0 and no detected edition gives family 0 with the configured edition.
     */
    private void invalidateResponseCodes() {
        this.responseCodeFactory = new Arcus2ResponseCodeFactory(
                (this.swFamilyDetected != -1) ? this.swFamilyDetected : this.swFamily,
                (this.swEditionDetected != null) ? this.swEditionDetected : this.swEdition
        );
    }

    /**
     * Uses the same family precedence as invalidateResponseCodes; the edition plays no part here.
     */
    private void invalidateProtocolOperations() {
        this.protocolOperationFactory = new Arcus2ProtocolOperationFactory(
                (this.swFamilyDetected != -1) ? this.swFamilyDetected : this.swFamily
        );
    }

    /**
     * Called after every dialog answer and before a new timeout is scheduled, so at most one
     * dialog timeout made by invalidateDialogTimeout is pending.
     */
    private void unsubscribeDialogTimeoutSubscription() {

        if ((this.dialogTimeoutSubscription != null) && !this.dialogTimeoutSubscription.b()) {
            this.dialogTimeoutSubscription.m_();
        }
    }

    private Single<Long> getDialogTimeoutObservable(final long timeout) {
        return Single.a(timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Replaces any pending dialog timeout with one for the given milliseconds, whose consumer
     * sends the cancel answer.
     */
    private void invalidateDialogTimeout(final long timeout, final Consumer<Long> onNext) {
        this.unsubscribeDialogTimeoutSubscription();
        this.dialogTimeoutSubscription
                = this.getDialogTimeoutObservable(timeout).b(Schedulers.b()).e(onNext);
    }

    /**
     * Runs the listener callbacks for posted commands on the handler's Looper. It holds Arcus2
     * through a WeakReference so that queued messages do not keep it alive, and it drops messages
     * once Arcus2 is gone.
     */
    private static class CommandsHandler extends Handler {

        private final WeakReference<Arcus2> arcus2WeakRef;

        CommandsHandler(@NonNull Arcus2 arcus2, Looper looper) {
            super(looper);
            this.arcus2WeakRef = new WeakReference<>(arcus2);
        }

        @Override
        public void handleMessage(Message message) {

            final Arcus2 arcus2 = this.arcus2WeakRef.get();
            if (arcus2 == null) {
                return;
            }

            // dispatched by the ordinal of the command type
            switch (CommandType.getCommandType(message.what).ordinal()) {
                // A message without data is skipped; a missing text becomes an empty string.
                case 3:
                    // status text
                    if ((arcus2.transactionStateListener != null) && (message.peekData() != null)) {
                        arcus2.transactionStateListener.onTransactionStatusChanged(message.peekData()
                                .getString("text", ""));
                    }
                    break;
                case 19:
                    // transaction started
                    if (arcus2.transactionStateListener != null) {
                        arcus2.transactionStateListener.onTransactionStarted();
                    }
                    break;
                case 17:
                    // transaction finished: hand over receipt and barcode
                    if (arcus2.receiptBuilder != null) {
                        // The printer listener gets the whole receipt in one onPrintText call.
                        // Both builders are emptied even when there is no listener, so the next
                        // transaction starts fresh.
                        if ((arcus2.receiptBuilder.length() > 0)
                                && (arcus2.printerEventListener != null)) {
                            arcus2.printerEventListener.onStartReceipt(-1);
                            arcus2.printerEventListener.onPrintText(arcus2.receiptBuilder.toString());
                            arcus2.printerEventListener.onEndReceipt();
                        }
                        arcus2.receiptBuilder.setLength(0);
                    }
                    if (arcus2.barcodeBuilder != null) {
                        if (arcus2.barcodeBuilder.length() > 0) {
                            arcus2.transOut.getExtraData().putString("barcode", arcus2.barcodeBuilder.toString());
                        }
                        arcus2.barcodeBuilder.setLength(0);
                    }
                    // The listener receives transOut as filled by the earlier commands of this
                    // transaction, including the barcode extra set just above.
                    if (arcus2.transactionStateListener != null) {
                        arcus2.transactionStateListener.onTransactionFinished(arcus2.transOut);
                    }
                    break;
                case 12: {
                    // menu dialog
                    if (arcus2.dialogListener != null) {
                        Bundle menuData = message.getData();
                        ArrayList<String> items = menuData.getStringArrayList("menu_items");
                        // A positive timeout in the bundle wins; a missing or non-positive value
                        // uses getDialogsTimeout.
                        long timeout = menuData.getLong("dialog_timeout", arcus2.getDialogsTimeout());
                        if (timeout <= 0L) {
                            timeout = arcus2.getDialogsTimeout();
                        }

                        // A true return means the listener will answer through onMenuDialogResult;
                        // the timeout then sends -1 and reports onDialogTimeout.
                        arcus2.waitingForDialogResult = arcus2.dialogListener.onShowMenu(arcus2,
                                menuData.getString("title", ""),
                                (items != null) ? items : new ArrayList<String>(),
                                timeout);
                        if (arcus2.waitingForDialogResult) {
                            arcus2.invalidateDialogTimeout(timeout, new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long value) throws Exception {
                                    arcus2.onMenuDialogResult(-1);
                                    if (arcus2.dialogListener != null) {
                                        arcus2.dialogListener.onDialogTimeout();
                                    }
                                }
                            });

                        } else {
                            // Если обработчик вернул false, то участвовать в диалоге клиент не желает
                            // поэтому надо передать клиенту отмену
                            arcus2.waitingForDialogResult = true;
                            // waitingForDialogResult was set just above so that the guard in
                            // onMenuDialogResult lets this cancel through to the terminal.
                            arcus2.onMenuDialogResult(-1);
                        }
                    }
                    break;
                }
                case 15: {
                    // warning dialog
                    if (arcus2.dialogListener != null) {
                        Bundle bundle = message.getData();
                        long timeout = bundle.getLong("dialog_timeout", arcus2.getDialogsTimeout());
                        if (timeout <= 0L) {
                            timeout = arcus2.getDialogsTimeout();
                        }

                        // On timeout, onWarningDismiss sends RESPONSE_OK exactly as a user
                        // dismissal would, then onDialogTimeout is reported.
                        arcus2.waitingForDialogResult = arcus2.dialogListener.onShowWarning(arcus2,
                                bundle.getString("text", ""),
                                timeout);
                        if (arcus2.waitingForDialogResult) {
                            arcus2.invalidateDialogTimeout(timeout, new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long value) throws Exception {
                                    arcus2.onWarningDismiss();
                                    if (arcus2.dialogListener != null) {
                                        arcus2.dialogListener.onDialogTimeout();
                                    }
                                }
                            });

                        } else {
                            // Если обработчик вернул false, то участвовать в диалоге клиент не желает
                            // поэтому надо передать клиенту отмену
                            arcus2.waitingForDialogResult = true;
                            // The flag set just above lets the guard in onWarningDismiss send the
                            // acknowledgement.
                            arcus2.onWarningDismiss();
                        }
                    }
                    break;
                }
                case 18: {
                    // question dialog
                    if (arcus2.dialogListener != null) {
                        Bundle data = message.getData();
                        long timeout = data.getLong("dialog_timeout", arcus2.getDialogsTimeout());
                        if (timeout <= 0L) {
                            timeout = arcus2.getDialogsTimeout();
                        }

                        // On timeout, the question is answered "0" through
                        // onQuestionDialogResult(false).
                        arcus2.waitingForDialogResult = arcus2.dialogListener.onShowQuestion(arcus2,
                                data.getString("text", ""),
                                timeout);
                        if (arcus2.waitingForDialogResult) {
                            arcus2.invalidateDialogTimeout(timeout, new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long value) throws Exception {
                                    arcus2.onQuestionDialogResult(false);
                                    if (arcus2.dialogListener != null) {
                                        arcus2.dialogListener.onDialogTimeout();
                                    }
                                }
                            });

                        } else {
                            // Если обработчик вернул false, то участвовать в диалоге клиент не желает
                            // поэтому надо передать клиенту отмену
                            arcus2.waitingForDialogResult = true;
                            // The flag set just above lets the guard in onQuestionDialogResult
                            // send "0".
                            arcus2.onQuestionDialogResult(false);
                        }
                    }
                    break;
                }
                case 14: {
                    // data input dialog
                    if (arcus2.dialogListener != null) {
                        Bundle data = message.getData();
                        long timeout = data.getLong("dialog_timeout", arcus2.getDialogsTimeout());
                        if (timeout <= 0L) {
                            timeout = arcus2.getDialogsTimeout();
                        }

                        // values below 1000 are taken as seconds
                        if (timeout < 1000L) {
                            // A bundle value of 30 becomes 30000 ms, while the 120000 ms default
                            // passes unchanged; a configured dialogs timeout of 500 would also be
                            // scaled, to 500000 ms.
                            timeout *= 1000L;
                        }

                        // If getInputMask returns null, INPUT_MODE_4 is used; a missing max_keys
                        // is passed as -1.
                        OnDialogRequestListener.InputMode inputMode = OnDialogRequestListener.InputMode
                                .getInputMask(data.getInt("input_mode"));

                        // On timeout or decline, the terminal receives the rejected form, "-1"
                        // followed by ESC.
                        arcus2.waitingForDialogResult = arcus2.dialogListener.onShowDataInput(arcus2,
                                data.getString("title", ""),
                                data.getString("initial_text", ""),
                                (inputMode != null) ? inputMode : OnDialogRequestListener.InputMode.INPUT_MODE_4,
                                data.getInt("max_keys", -1),
                                timeout);
                        if (arcus2.waitingForDialogResult) {
                            arcus2.invalidateDialogTimeout(timeout, new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long value) throws Exception {
                                    arcus2.onDataInputDialogResult(false, null);
                                    if (arcus2.dialogListener != null) {
                                        arcus2.dialogListener.onDialogTimeout();
                                    }
                                }
                            });

                        } else {
                            // Если обработчик вернул false, то участвовать в диалоге клиент не желает
                            // поэтому надо передать клиенту отмену
                            arcus2.waitingForDialogResult = true;
                            // The flag set just above lets the guard in onDataInputDialogResult
                            // write the rejection.
                            arcus2.onDataInputDialogResult(false, null);
                        }
                    }
                    break;
                }
                default:
                    // nothing to do
                    break;
            }
        }
    }
}
