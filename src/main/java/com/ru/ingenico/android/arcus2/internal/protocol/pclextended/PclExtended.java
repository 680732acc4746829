/*
 * Runs a transaction on a PIN pad through an IPclService, using TLV-encoded request and response
 * data. attachPclService must be called first. doTransaction encodes the caller's Transaction as a
 * TransactionIn plus a TLV payload and calls doTransactionEx from a Callable. It parses the TLV
 * reply into a new Transaction. The outcome goes to the registered OnTransactionStateListener:
 * onTransactionStarted is posted through a Handler on the caller's looper, or on a private
 * HandlerThread when the calling thread has none. onTransactionFinished or
 * onTransactionInterrupted follows. isConnected reads a status byte from the same weakly held
 * service.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.pclextended;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.alnolix.pclservice.IPclService;
import com.alnolix.pclservice.TransactionIn;
import com.alnolix.pclservice.TransactionOut;
import com.ru.ingenico.android.arcus2.OnConnectionStateListener;
import com.ru.ingenico.android.arcus2.OnTransactionStateListener;
import com.ru.ingenico.android.arcus2.Operation;
import com.ru.ingenico.android.arcus2.ResponseCode;
import com.ru.ingenico.android.arcus2.Transaction;
import com.ru.ingenico.android.arcus2.exception.OperationNotSupportedByProtocolException;
import com.ru.ingenico.android.arcus2.internal.protocol.TransactionProtocol;
import com.ru.ingenico.android.arcus2.internal.tlv.ConstructedTag;
import com.ru.ingenico.android.arcus2.internal.tlv.IllegalTlvBufferException;
import com.ru.ingenico.android.arcus2.internal.tlv.PrimitiveTag;
import com.ru.ingenico.android.arcus2.internal.tlv.Tag;
import com.ru.ingenico.android.arcus2.internal.tlv.TlvBuilder;
import com.ru.ingenico.android.arcus2.internal.tlv.TlvParser;
import com.ru.ingenico.android.arcus2.internal.util.CurrencyUtil;
import com.ru.ingenico.android.arcus2.internal.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class PclExtended implements TransactionProtocol {

    /**
     * Capacity of the reply buffer handed to doTransactionEx, and the initial value of the size
     * passed with it.
     */
    private static final int MAX_MESSAGE_SIZE = 4096;
    private static final String PROTOCOL_NAME = "PclExtended";
    private static final String TAG = PclExtended.class.getSimpleName();
    /**
     * Compared with the hex string of the 9FDC tag's raw bytes; only an exact match marks the
     * result as needing a signature.
     */
    private static final String CVM_SIGNATURE = "1E0000";

    private OnTransactionStateListener transactionStateListener;
    /**
     * Held weakly, so the service can be collected while this object lives; get() then returns
     * null, and doTransaction and isConnected both return false.
     */
    private WeakReference<IPclService> pclService;
    /**
     * Replaced and started in doTransaction only when the calling thread has no looper; both
     * result consumers quit it.
     */
    private HandlerThread handlerThread = new HandlerThread(PROTOCOL_NAME);

    @Override
    public boolean doTransaction(IPclService pclService, @NonNull final Transaction transaction)
            throws OperationNotSupportedByProtocolException {
        // Throws NullPointerException if attachPclService was never called, because the reference
        // itself is still null. The pclService parameter is not read; the attached service is
        // used.
        if (this.pclService.get() == null) {
            return false;
        }

        Looper looper = Looper.myLooper();

        // A Handler needs a looper; a thread without one gets a fresh HandlerThread, whose looper
        // then also carries the listener callbacks.
        if (looper == null) {
            handlerThread = new HandlerThread(PROTOCOL_NAME);
            handlerThread.start();
            looper = handlerThread.getLooper();
        }

        final Handler handler = new Handler(looper);

        Single.c(new Callable<Transaction>() {
            @Override
            public Transaction call() throws Exception {
                // The result is always a new Transaction, never the caller's object; only the
                // operation and the protocol name are carried over.
                final Transaction tr = new Transaction();
                tr.setOperation(transaction.getOperation());
                tr.getExtraData().putString("trans_protocol", getName());

                // make extended request data
                final byte[] requestData;
                try {
                    // Only OperationNotSupportedByProtocolException is turned into a response code
                    // here. A NumberFormatException from a non-numeric transaction reference
                    // propagates out of call().
                    requestData = getExtendedRequestData(transaction);
                } catch (OperationNotSupportedByProtocolException e) {
                    Log.e(TAG, "doTransaction:", e);
                    tr.setResponseCode(ResponseCode.OPERATION_NOT_SUPPORTED_BY_PROTOCOL);
                    return tr;
                }

                TransactionIn in = getPclTransaction(transaction);
                TransactionOut out = new TransactionOut();
                // The size is passed as a one-element array so the service call can report how
                // many reply bytes are valid; parseTransactionResponse trims the buffer to
                // responseSize[0].
                byte[] responseData = new byte[MAX_MESSAGE_SIZE];
                long[] responseSize = new long[]{responseData.length};

                // Posted to the looper's thread, so onTransactionStarted runs there rather than on
                // the thread executing this Callable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (transactionStateListener != null)
                            transactionStateListener.onTransactionStarted();
                    }
                });

                // A false return leaves the reply unparsed and the result ERROR. A true return
                // with a malformed TLV reply also ends as ERROR, via InvalidDataException.
                if (PclExtended.this.pclService.get().doTransactionEx(in, out, 0, requestData,
                        requestData.length, responseData, responseSize)) {
                    //parse result
                    try {
                        // Runs before the currency is set from out below, so getCurrency() inside
                        // the parser does not see that currency.
                        parseTransactionResponse(tr, responseData, responseSize[0]);
                    } catch (InvalidDataException e) {
                        e.printStackTrace();
                        tr.setResponseCode(ResponseCode.ERROR);
                    }
                } else {
                    tr.setResponseCode(ResponseCode.ERROR);
                }

                // An empty or missing currency code is skipped; Integer.valueOf throws
                // NumberFormatException when it is not numeric.
                if (!TextUtils.isEmpty(out.getCurrencyCode())) {
                    tr.setCurrency(CurrencyUtil.getCurrency(Integer.valueOf(out.getCurrencyCode())));
                }

                return tr;
            }
        }).b(io.reactivex.schedulers.Schedulers.b()).a(AndroidSchedulers.a(looper)).i(new Function<Throwable, Transaction>() {
            @Override
            public Transaction apply(@NonNull Throwable throwable) throws Exception {
                final Transaction tr = new Transaction();
                tr.setOperation(transaction.getOperation());
                tr.getExtraData().putString("trans_protocol", getName());
                tr.setResponseCode(ResponseCode.ERROR);
                return tr;
            }
        }).a(new Consumer<Transaction>() {
            @Override
            public void accept(@NonNull Transaction transaction) throws Exception {

                if (transactionStateListener != null)
                    transactionStateListener.onTransactionFinished(transaction);

                handlerThread.quit();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                if (transactionStateListener != null)
                    transactionStateListener.onTransactionInterrupted();

                handlerThread.quit();
            }
        });

        // Returns once the callbacks are wired up, before the transaction result exists; the
        // result arrives later through the listener.
        return true;
    }

    @Override
    @NonNull
    public String getName() {
        return PROTOCOL_NAME;
    }

    @Override
    public boolean isConnected() {

        // Read once into a local, so the weak reference cannot be cleared between the null check
        // and the call.
        IPclService pclService = this.pclService.get();

        if (pclService == null) {
            return false;
        }

        byte[] status = new byte[1];

        boolean serverStatus = pclService.serverStatus(status);

        // True only when serverStatus succeeds and mask 0x10 is set in the status byte; for
        // example 0x12 gives true and 0x02 gives false.
        return serverStatus && (status[0] & 0b00010000) != 0;
    }

    @Override
    public void setOnProtocolConnectionStateListener(@NonNull OnConnectionStateListener l) {

    }

    @Override
    public void removeOnProtocolConnectionStateListener(OnConnectionStateListener l) {

    }

    @Override
    public void setOnTransactionStateListener(@NonNull OnTransactionStateListener listener) {
        transactionStateListener = listener;
    }

    @Override
    public void removeOnTransactionStateListener(OnTransactionStateListener l) {
        // Clears the listener only when the same instance is passed; any other listener leaves the
        // current one in place.
        if (transactionStateListener == l) {
            transactionStateListener = null;
        }
    }

    public void attachPclService(@NonNull IPclService pclService) {
        this.pclService = new WeakReference<>(pclService);
    }

    /**
     * Builds the service-level request. The operation field is always "C", whatever the
     * Transaction's operation; currency and amount are copied only when non-empty.
     */
    private TransactionIn getPclTransaction(Transaction t) {

        TransactionIn in = new TransactionIn();
        in.setOperation("C");

        if (!TextUtils.isEmpty(t.getCurrencyCode())) {
            in.setCurrencyCode(t.getCurrencyCode());
        }

        if (!TextUtils.isEmpty(t.getAmount())) {
            // Strips every non-digit, so an amount of "12.50" is sent as "1250".
            in.setAmount(t.getAmount().replaceAll("[^\\d]", ""));
        }

        return in;
    }

    /**
     * Encodes the request as one constructed FC tag holding up to four primitive children: DC, DD,
     * DFFF07 and DE. Each child is present only when its source value is set and valid.
     */
    private byte[] getExtendedRequestData(@NonNull Transaction transaction) throws OperationNotSupportedByProtocolException {
        byte[] extendedData = new byte[0];

        PclExtendedProtocolOperationFactory factory = new PclExtendedProtocolOperationFactory();
        PclExtendedOperation operation = factory.getProtocolOperation(transaction.getOperation());

        if (operation == null) {
            // Thrown for any operation the factory has no entry for; doTransaction maps it to
            // OPERATION_NOT_SUPPORTED_BY_PROTOCOL.
            throw new OperationNotSupportedByProtocolException(transaction.getOperation(), this);
        }

        TlvBuilder builder = new TlvBuilder();

        ConstructedTag<PrimitiveTag> transactionTag = new ConstructedTag<>("FC");
        builder.addTag(transactionTag);

        if (transaction.getOperation() != Operation.NONE) {
            PrimitiveTag operationTag = new PrimitiveTag("DC");
            byte[] operationData = new byte[1];
            // The one-byte id comes from the factory table, for example 0x0A for PURCHASE.
            operationData[0] = operation.getId();
            operationTag.setRawData(operationData);

            transactionTag.addTag(operationTag);
        }


        if (!TextUtils.isEmpty(transaction.getRequestReference())) {
            PrimitiveTag requestRefTag = new PrimitiveTag("DD");
            // Encoded with the platform default charset; parseTransactionResponse reads the DD tag
            // back the same way.
            requestRefTag.setRawData(transaction.getRequestReference().getBytes());

            transactionTag.addTag(requestRefTag);
        }

        if (!TextUtils.isEmpty(transaction.getTerminalId())) {

            // Anything other than exactly eight digits is logged and left out of the request, for
            // example "1234567" or "1234567A"; the transaction still proceeds.
            if (!transaction.getTerminalId().matches("\\d{8}")) {
                Log.e(TAG, String.format(Locale.getDefault(), "PCLExtended protocol supports TerminalIDs with length 8 and digits only. Current TID: %s",
                        transaction.getTerminalId()));
            } else {
                PrimitiveTag requestRefTag = new PrimitiveTag("DFFF07");
                requestRefTag.setRawData(com.ru.ingenico.android.arcus2.internal.util.TextUtils.stringToHex(transaction.getTerminalId()));

                transactionTag.addTag(requestRefTag);
            }
        }

        if (!TextUtils.isEmpty(transaction.getTransactionReference())) {

            // Trimmed first, so " 42 " is accepted. Non-numeric text throws NumberFormatException.
            int tnx = Integer.valueOf(transaction.getTransactionReference().trim());
            ByteBuffer b = ByteBuffer.allocate(4);

            PrimitiveTag transactionRefTag = new PrimitiveTag("DE");
            // Written as four big-endian bytes: 42 becomes 00 00 00 2A. The DE reply tag is
            // decoded back with getInt.
            transactionRefTag.setRawData(b.putInt(tnx).array());

            transactionTag.addTag(transactionRefTag);
        }


        Log.d(TAG, "getExtendedRequestData: Request data ["
                + com.ru.ingenico.android.arcus2.internal.util.TextUtils.hexToString(builder.asByteArray()) + "]");

        extendedData = builder.asByteArray();
        return extendedData;
    }

    /**
     * Copies each known tag from the parsed reply into out. Any tag may be absent, and an absent
     * tag leaves its field untouched; the tags are read in a fixed order.
     */
    private void parseTransactionResponse(@NonNull Transaction out, @NonNull byte[] response,
                                          long size) throws InvalidDataException {
        PclExtendedResponseCodeFactory factory = new PclExtendedResponseCodeFactory();
        Log.d(TAG, "Getting transaction result from PinPad");
        Log.d(TAG, com.ru.ingenico.android.arcus2.internal.util.TextUtils.hexToString(response));

        // Trimmed to the reported size. A size above the buffer length pads the copy with zero
        // bytes.
        TlvParser parser = new TlvParser(Arrays.copyOf(response, (int) size));
        try {
            parser.process();
        } catch (IllegalTlvBufferException e) {
            e.printStackTrace();
            // Converts a TLV parse failure into InvalidDataException, which doTransaction turns
            // into ERROR.
            throw new InvalidDataException(response);
        }

        //status code
        Tag statusCodeTag = parser.getTag(Tag.newInstance("CE"));
        if (statusCodeTag != null) {
            // getInt reads the first four bytes big-endian; a value shorter than four bytes throws
            // BufferUnderflowException.
            int statusCode = ByteBuffer.wrap(statusCodeTag.getRawData()).getInt();

            out.setResponseCode(factory.getResponseCode(statusCode));
            out.getExtraData().putInt("protocol_response_code", statusCode);

            Log.d(TAG, "Status Code >>> " + statusCode);
        }

        //cvm
        Tag cvmTag = parser.getTag(Tag.newInstance("9FDC"));
        if (cvmTag != null) {

            String cvm = com.ru.ingenico.android.arcus2.internal.util.TextUtils.hexToString(cvmTag.getRawData());

            out.setSignatureRequired(cvm != null && cvm.equals(CVM_SIGNATURE));
        }

        //transaction time
        Tag transactionTimeTag = parser.getTag(Tag.newInstance("9F21"));
        if (transactionTimeTag != null) {
            out.setTransactionTime(new String(transactionTimeTag.getRawData()));
            Log.d(TAG, "Transaction time >>> " + out.getTransactionTime());
        }

        //entry mode
        Tag entryModeTag = parser.getTag(Tag.newInstance("9F39"));
        if (entryModeTag != null) {

            // Only the first byte is used. Values other than 1, 2, 5 and 7 leave entryMode at 0;
            // for example 1 maps to 2 and 2 maps to 4.
            byte entryModeValue = entryModeTag.getRawData()[0];
            int entryMode = 0;

            switch (entryModeValue) {
                case 1:
                    entryMode = 2; // Manual
                    break;
                case 2:
                    entryMode = 4; // Magnetic Stripe
                    break;
                case 5:
                    entryMode = 5;  // Integrated Circuit Card
                    break;
                case 7:
                    entryMode = 7;  // Contactless
                    break;
            }

            out.setEntryMode(entryMode);

            Log.d(TAG, "Entry mode >>> " + out.getEntryMode());
        }


        //authorized amount
        Tag amountTag = parser.getTag(Tag.newInstance("9F02"));

        if (amountTag != null) {
            String amount = com.ru.ingenico.android.arcus2.internal.util.TextUtils
                    .hexToString(amountTag.getRawData());

            if (amount != null) {

                Currency currency = out.getCurrency();

                // Falls back to the numeric currency code stored on out; a non-numeric code throws
                // NumberFormatException.
                if (currency == null && out.getCurrencyCode() != null) {
                    currency = CurrencyUtil.getCurrency(Integer.valueOf(out.getCurrencyCode()));
                }

                out.setAmount(com.ru.ingenico.android.arcus2.internal.util.TextUtils
                        .insertAmountDecimalDot(amount, currency));

                Log.d(TAG, "Authorized amount >>> " + out.getAmount());
            }
        }

        //masked pan
        Tag maskedPanTag = parser.getTag(Tag.newInstance("DF5A"));

        if (maskedPanTag != null) {
            try {
                // On UnsupportedEncodingException the bytes are decoded with the platform default
                // charset instead.
                out.setMaskedPan(new String(maskedPanTag.getRawData(), "US-ASCII"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

                out.setMaskedPan(new String(maskedPanTag.getRawData()));
            }

            Log.d(TAG, "Masked PAN >>> " + out.getMaskedPan());
        }

        //online
        Tag onlineTag = parser.getTag(Tag.newInstance("DFFF01"));

        if (onlineTag != null) {
            // Only a first byte of exactly 0x01 counts as online.
            out.setOnline(onlineTag.getRawData()[0] == 0x01);
            Log.d(TAG, "Online >>> " + out.isOnline());
        }

        //result, used only when the status code gave none
        Tag resultTag = parser.getTag(Tag.newInstance("DFFF02"));

        if (resultTag != null && out.getResponseCode() == ResponseCode.UNKNOWN) {
            // A first byte of 0x00 gives SUCCESS; any other value gives ERROR.
            out.setResponseCode(resultTag.getRawData()[0] == 0x00 ? ResponseCode.SUCCESS
                    : ResponseCode.ERROR);
        }

        //terminal id
        Tag terminalIdTag = parser.getTag(Tag.newInstance("DFFF07"));

        if (terminalIdTag != null) {
            out.setTerminalId(com.ru.ingenico.android.arcus2.internal.util.TextUtils
                    .hexToString(terminalIdTag.getRawData()));

            Log.d(TAG, "Terminal ID >>> " + out.getTerminalId());
        }

        //request reference
        Tag requestRefTag = parser.getTag(Tag.newInstance("DD"));

        if (requestRefTag != null) {
            out.setRequestReference(new String(requestRefTag.getRawData()));
            Log.d(TAG, "Request reference >>> " + out.getRequestReference());
        }

        //transaction reference
        Tag transactionRefTag = parser.getTag(Tag.newInstance("DE"));

        if (transactionRefTag != null) {
            // The four big-endian bytes are shown as a decimal string, so 00 00 00 2A becomes
            // "42".
            out.setTransactionReference(String.valueOf(ByteBuffer.wrap(transactionRefTag.getRawData()).getInt()));
            Log.d(TAG, "Transaction reference >>> " + out.getTransactionReference());
        }

        //transaction date
        Tag transactionDateTag = parser.getTag(Tag.newInstance("9A"));

        if (transactionDateTag != null) {
            out.setTransactionDate(new String(transactionDateTag.getRawData()));
            Log.d(TAG, "Transaction date >>> " + out.getTransactionDate());
        }

        //card brand id
        Tag cardBrandIdTag = parser.getTag(Tag.newInstance("42"));

        if (cardBrandIdTag != null) {
            out.setCardBrandId(com.ru.ingenico.android.arcus2.internal.util
                    .TextUtils.hexToString(cardBrandIdTag.getRawData()));
        }
    }
}
