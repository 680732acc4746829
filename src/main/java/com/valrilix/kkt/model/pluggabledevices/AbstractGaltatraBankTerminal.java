/*
 * Drives a card-payment terminal through the connector library's PosExchange. Each of pay, refund,
 * checkResults and emergencyCancel builds an SAParam request with initRequest and hands it, with a
 * CustomAsyncHandler, to the subclass's createPosExchange. Each returns a cold Rx stream that runs
 * on the io scheduler. The handler sends progress text to Observable subscribers and arms a
 * five-second timeout. When the exchange reports DONE, it passes the response to an Operation
 * listener, which decides success and then completes or fails the emitter. The instance keeps
 * shared state across calls: the current mPosExchange, the last slip, RRN and auth code, and
 * isLastTxnSuccess, which gates emergencyCancel.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.util.Log;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.BankTerminalException;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.external_devices.hack.PosExchange;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IExtraViewImplementation;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.galtatra.connector.lib.SAParam;

public abstract class AbstractGaltatraBankTerminal extends AbstractPluggableDevice implements IBankTerminal, IExtraViewImplementation {
    // Префиксы частей чека, которые выводятся на печать
    private static final String FS = "0xDF^^", IFS = "0xDA^^";

    /**
     * mTerminalId and mCurrencyCode come from setProperties and go into every request; mSlip holds
     * the receipt data from the latest response until getSlipProcessor takes and clears it.
     */
    private String mTerminalId = "", mCurrencyCode = "", mSlip = "";
    private IViewUpdater mCaptionUpdater;
    private String mRRN, mAuthCode;
    /**
     * The live exchange, assigned inside the Rx bodies and cleared by disconnect; the handler
     * reads it to fetch the response and to decide whether progress text is still wanted.
     */
    private PosExchange mPosExchange;
    /**
     * Set true only by a successful pay, and set false by a failed pay, a successful emergency
     * cancel or any non-DONE result; emergencyCancel refuses to run while it is false.
     */
    private boolean isLastTxnSuccess = false;

    /**
     * Cancels any running exchange first, so starting an operation abandons the previous one and
     * leaves mPosExchange null until createPosExchange returns. It then sets the library's static
     * parameters from the current top activity and fixed timeouts. Amount and currency are added
     * only for a non-null amount; checkResults passes null. The amount is sent as the Money value
     * divided by 100.
     */
    private SAParam initRequest(Money amount) {
        disconnect();

        PosExchange.SetParameter(ru.galtatra.connector.lib.PosExchange.ParameterId.CALLING_ACTIVITY, mViewService.getTopActivity());
        PosExchange.SetParameter(ru.galtatra.connector.lib.PosExchange.ParameterId.LOG_MODE, ru.galtatra.connector.lib.PosExchange.LogMode.DEBUG);
        PosExchange.SetParameter(ru.galtatra.connector.lib.PosExchange.ParameterId.CONNECT_TIMEOUT, 10);
        PosExchange.SetParameter(ru.galtatra.connector.lib.PosExchange.ParameterId.RECEIVE_TIMEOUT, 60);
        PosExchange.SetParameter(ru.galtatra.connector.lib.PosExchange.ParameterId.ACK_TIMEOUT, 10);
        PosExchange.SetParameter(ru.galtatra.connector.lib.PosExchange.ParameterId.ACK_COUNT, 3);

        SAParam request = new SAParam();

        request.putString(SAParam.ID.SAF_TERMINAL_ID, mTerminalId);

        if (amount != null) {
            request.putString(SAParam.ID.SAF_TRX_CURRENCY_CODE, mCurrencyCode);
            request.putString(SAParam.ID.SAF_TRX_AMOUNT, String.valueOf(amount.getValue() / 100));
        }

        return request;
    }

    /**
     * Hops to the main thread because the view updater touches the UI; a missing updater is
     * skipped, and every caller here passes false.
     */
    private void setCancellable(boolean cancellable) {
        Single.fromCallable(() -> cancellable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> {
                    if (mCaptionUpdater != null) {
                        mCaptionUpdater.setCancelButtonEnabled(c);
                    }
                });
    }

    /**
     * Subclasses build the exchange for a request and handler; a null return or a thrown exception
     * is reported by the callers as no connection.
     */
    protected abstract PosExchange createPosExchange(SAParam request, ru.galtatra.connector.lib.PosExchange.IAsynHandler handler);

    /**
     * The two overloads pick the CustomAsyncHandler constructor matching the emitter kind, so the
     * handler knows whether it may send progress text.
     */
    private ru.galtatra.connector.lib.PosExchange.IAsynHandler commonHandler(TransactionOnDoneListener listener, ObservableEmitter<String> onSubscribe) {
        return new CustomAsyncHandler(listener, onSubscribe) ;
    }
    private ru.galtatra.connector.lib.PosExchange.IAsynHandler commonHandler(TransactionOnDoneListener listener, CompletableEmitter onComplete) {
        return new CustomAsyncHandler(listener, onComplete) ;
    }

    @Override
    public Observable<String> pay(Money amount, int type) throws PluggableDeviceException {
        setCancellable(false);
        // defer gives each subscription a fresh exchange, and subscribeOn runs the create body,
        // including initRequest and createPosExchange, on the io scheduler.
        return Observable.defer(() -> Observable.<String>create(emitter -> {
            emitter.onNext("Установка связи с терминалом...");

            final SAParam paymentRequest = initRequest(amount);

            paymentRequest.putInteger(SAParam.ID.SAF_OPER_ID, 1);

            try {
                // The PAY listener records auth code, RRN and slip from every DONE response,
                // failed ones included, then sets isLastTxnSuccess by outcome so a later
                // emergencyCancel knows whether there is anything to cancel.
                mPosExchange = createPosExchange(paymentRequest, commonHandler(Operation.PAY.getTransactionDoneListener(emitter, response -> {
                    mAuthCode = response.getString(SAParam.ID.SAF_AUTH_CODE);
                    mRRN = response.getString(SAParam.ID.SAF_RRN);
                    mSlip = response.getString(SAParam.ID.SAF_RECEIPT_DATA);
                }, response -> {

                    isLastTxnSuccess = true;

                }, response -> {

                    isLastTxnSuccess = false;
                }), emitter));
            } catch (Exception e) {
                // initRequest already cleared mPosExchange, so a throwing createPosExchange leaves
                // it null and the check below turns that into a connection error.
                e.printStackTrace();
            }

            //Для простоты эмитерим ошибку только если соединение не установилось вообще
            if (mPosExchange == null) {
                if (!emitter.isDisposed())
                    emitter.onError(new BankTerminalException("Нет связи с терминалом"));
            } else {
                // The stream stays open after this; it ends only later, from the handler's
                // callbacks or its timeout.
                emitter.onNext("Обмен данными с терминалом...");
            }
        }))
                .doOnError(t -> disconnect())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as pay, with the original RRN and auth code added to the request; with no success
     * or failure consumers, a refund leaves isLastTxnSuccess unchanged.
     */
    @Override
    public Observable<String> refund(Money amount, String RRN, String authCode) throws PluggableDeviceException {

        setCancellable(false);

        return Observable.defer(() -> Observable.<String>create(emitter -> {
            emitter.onNext("Установка связи с терминалом...");

            final SAParam refundRequest = initRequest(amount);

            refundRequest.putInteger(SAParam.ID.SAF_OPER_ID, 4);
            refundRequest.putString(SAParam.ID.SAF_RRN, RRN);
            refundRequest.putString(SAParam.ID.SAF_AUTH_CODE, authCode);

            try {

                mPosExchange = createPosExchange(refundRequest, commonHandler(Operation.REFUND.getTransactionDoneListener(emitter, response -> {
                    mAuthCode = response.getString(SAParam.ID.SAF_AUTH_CODE);
                    mRRN = response.getString(SAParam.ID.SAF_RRN);
                    mSlip = response.getString(SAParam.ID.SAF_RECEIPT_DATA);
                }, null, null), emitter));

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Для простоты эмитерим ошибку только если соединение не установилось вообще
            if (mPosExchange == null) {
                if (!emitter.isDisposed())
                    emitter.onError(new BankTerminalException("Нет связи с терминалом"));
            } else {
                emitter.onNext("Обмен данными с терминалом...");
            }

        }))
                .doOnError(t -> disconnect())
                .subscribeOn(Schedulers.io());


    }

    /**
     * Sends a request with no amount or currency and keeps only the slip; CHECK_RESULTS accepts
     * any response whose transaction status is "1", without requiring a response code, auth code
     * or RRN.
     */
    @Override
    public Completable checkResults() throws PluggableDeviceException {

        setCancellable(false);
        return Completable.defer(() -> Completable.create(onComplete -> {

            final SAParam checkResultsRequest = initRequest(null);

            checkResultsRequest.putInteger(SAParam.ID.SAF_OPER_ID, 59);

            try {
                mPosExchange = createPosExchange(checkResultsRequest, commonHandler(Operation.CHECK_RESULTS.getTransactionDoneListener(onComplete, response -> {

                    mSlip = response.getString(SAParam.ID.SAF_RECEIPT_DATA);
                }, null, null), onComplete));

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Для простоты эмитерим ошибку только если соединение не установилось вообще
            if (mPosExchange == null) {
                if (!onComplete.isDisposed())
                    onComplete.onError(new BankTerminalException("Нет связи с терминалом"));
            }

        }))
                .doOnError(t -> disconnect())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fails at once, without contacting the terminal, unless the last pay succeeded. A successful
     * cancel clears isLastTxnSuccess, so the same payment cannot be cancelled twice this way; a
     * DONE failure leaves the flag set so a retry can run.
     */
    @Override
    public Completable emergencyCancel(Money amount) throws PluggableDeviceException {
        setCancellable(false);
        return Completable.defer(() -> Completable.create(onComplete -> {

            if (!isLastTxnSuccess) {
                onComplete.onError(new BankTerminalException("Отсутствует транзакция для автоматической отмены."));
                return;
            }

            final SAParam emergencyCancelRequest = initRequest(amount);

            emergencyCancelRequest.putInteger(SAParam.ID.SAF_OPER_ID, 53);

            try {

                mPosExchange = createPosExchange(emergencyCancelRequest, commonHandler(Operation.EMERGENCY_CANCEL.getTransactionDoneListener(onComplete, response -> {

                    mSlip = response.getString(SAParam.ID.SAF_RECEIPT_DATA);
                }, response -> isLastTxnSuccess = false, null), onComplete));

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Для простоты эмитерим ошибку только если соединение не установилось вообще
            if (mPosExchange == null) {
                if (!onComplete.isDisposed())
                    onComplete.onError(new BankTerminalException("Нет связи с терминалом"));
            }

        }))
                .doOnError(t -> disconnect())
                .subscribeOn(Schedulers.io());


    }

    /**
     * Returns the stored receipt without clearing it, unlike getSlipProcessor.
     */
    @Override
    public String getSlip() {
        return mSlip;
    }

    @Override
    public String getRRN() {
        return mRRN;
    }

    @Override
    public String getAuthcode() {
        return mAuthCode;
    }

    @Override
    public void setViewUpdater(IViewUpdater viewUpdater) {
        mCaptionUpdater = viewUpdater;
    }

    /**
     * Any button cancels the running exchange; disconnect signals no emitter itself, so the stream
     * ends through the handler's callbacks or its timeout.
     */
    @Override
    public void onButtonClick(int buttonId) {
        disconnect();
    }

    /**
     * Inserts the terminal id through %s and splices in subclass fields from getCustomFields;
     * since those fields become part of the format string, any % in them is read by String.format.
     * The currency list always marks the placeholder item as selected, whatever mCurrencyCode
     * holds.
     */
    @Override
    public String getPropertyPage() {
        return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<Settings>\n" +
                        "\n" +
                        "\t<Str Id=\"trmid\" Text=\"Номер терминала\" Value=\"%s\"/>"+
                        getCustomFields()+
                        "\t<List Id=\"curid\" Text=\"Код валюты\">" +
                        "  \t<ListItem Value=\"Не выбрано\" Selected=\"true\"/>" +
                        "  \t<ListItem Value=\"643\" Selected=\"false\"/>" +
                        "  \t<ListItem Value=\"810\" Selected=\"false\"/>" +
                        "</List>" +
                        "</Settings>",
                mTerminalId);
    }

    /**
     * Subclasses override this to add setting elements; the default adds none.
     */
    protected String getCustomFields(){
        return "";
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        return null;
    }

    /**
     * Values are stored as given; a missing key leaves the field null, and that null is what
     * initRequest then puts into requests.
     */
    @Override
    public void setProperties(Map<String,String> properties) {
        mTerminalId=properties.get("trmid");
        mCurrencyCode=properties.get("curid");
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        throw new PluggableDeviceException("Не поддерживается");
    }

    @Override
    public void connect() throws PluggableDeviceException {

    }

    /**
     * Always false, and connect does nothing; each operation makes its own connection through
     * initRequest and createPosExchange instead.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Cancels and drops the current exchange; with no exchange it only resets the field to null.
     */
    @Override
    public void disconnect() {
        if (mPosExchange != null)
            mPosExchange.cancel(true);
        mPosExchange = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Called with the response of a DONE exchange; anything it throws is caught and printed by
     * CustomAsyncHandler.OnDone.
     */
    private interface TransactionOnDoneListener {
        void onDone(SAParam params) throws Exception;
    }

    /**
     * Each constant carries its success rule: PAY and REFUND use the strict default check, while
     * EMERGENCY_CANCEL and CHECK_RESULTS need only transaction status "1".
     */
    enum Operation {
        PAY,
        REFUND,
        EMERGENCY_CANCEL{

           @Override
           protected boolean isSuccess(SAParam params) {
               return "1".equals(params.getString(SAParam.ID.SAF_TRX_STATUS));
           }

       },
        CHECK_RESULTS {

            @Override
            protected boolean isSuccess(SAParam params) {
                return "1".equals(params.getString(SAParam.ID.SAF_TRX_STATUS));
            }

        };

         /**
          * Completion logic for Completable operations: onAnyResponse runs first, then exactly one
          * of onSuccess or onFailure, and the emitter is then completed or failed with the
          * terminal's additional response text. Null consumers are skipped.
          */
         TransactionOnDoneListener getTransactionDoneListener(CompletableEmitter onComplete, @Nullable Consumer<SAParam> onAnyResponse,
                @Nullable Consumer<SAParam> onSuccess,
                @Nullable Consumer<SAParam> onFailure) {

            return params -> {


                if (onAnyResponse!=null) onAnyResponse.accept(params);


                if (isSuccess(params)) {

                    if (onSuccess!=null) onSuccess.accept(params);

                    if (!onComplete.isDisposed())
                        onComplete.onComplete();
                } else {

                    if (onFailure!=null) onFailure.accept(params);

                    if (!onComplete.isDisposed())
                        onComplete.onError(new BankTerminalException(params.getString(SAParam.ID.SAF_ADD_RESPONSE_DATA)));
                }
            };
        }


        /**
         * The same logic for Observable operations, where onComplete ends the progress-text
         * stream.
         */
        TransactionOnDoneListener getTransactionDoneListener(ObservableEmitter<String> onSubscribe, @Nullable Consumer<SAParam> onAnyResponse,
                                                                    @Nullable Consumer<SAParam> onSuccess,
                                                                    @Nullable Consumer<SAParam> onFailure) {

            return params -> {


                if (onAnyResponse!=null) onAnyResponse.accept(params);


                if (isSuccess(params)) {

                    if (onSuccess!=null) onSuccess.accept(params);

                    if (!onSubscribe.isDisposed())
                        onSubscribe.onComplete();
                } else {

                    if (onFailure!=null) onFailure.accept(params);

                    if (!onSubscribe.isDisposed())
                        onSubscribe.onError(new BankTerminalException(params.getString(SAParam.ID.SAF_ADD_RESPONSE_DATA)));
                }
            };
        }

         /**
          * Requires status "1", response code "00", and a non-empty auth code and RRN; a response
          * with status "1" and code "00" but no RRN therefore counts as a failure.
          */
         protected boolean isSuccess(SAParam params){
            return "1".equals(params.getString(SAParam.ID.SAF_TRX_STATUS))
                    && "00".equals(params.getString(SAParam.ID.SAF_RESPONSE_CODE))
                    && !StrUtils.isNullOrEmpty(params.getString(SAParam.ID.SAF_AUTH_CODE))
                    && !StrUtils.isNullOrEmpty(params.getString(SAParam.ID.SAF_RRN));
         }


    }

    /**
     * Hands out the current slip and clears mSlip, so a second call without a new transaction
     * yields a processor with no lines.
     */
    @Override
    public ISlipProcessor getSlipProcessor() {
        final String slip = mSlip;
        mSlip = null;
        return getSlipProcessor(slip);
    }

    @Override
    public TerminalDriver getTerminalDriverType() {
        return TerminalDriver.GALTATRA;
    }

    /**
     * The processor splits the trimmed slip on '~', and each next() consumes one segment: a
     * segment made of a known prefix plus "TOTAL" returns "TOTAL", while a segment shorter than
     * six characters or with another prefix returns "". hasNext needs more than one remaining
     * character, so a lone trailing character is never returned.
     */
    private ISlipProcessor getSlipProcessor(final String data) {
        return new ISlipProcessor() {
            // A null slip becomes empty, so hasNext is false at once.
            private String slip = data == null ? "" : data.trim();

            @Override
            public boolean hasNext() {
                return slip.length() > 1;
            }

            @Override
            public String next() {
                int endIndex = slip.indexOf('~');
                String rawData = endIndex > -1 ? slip.substring(0, endIndex) : slip;
                slip = endIndex > -1 ? slip.substring(endIndex + 1) : "";
                String flag = rawData.length() >= 6 ? rawData.substring(0, 6) : "";
                return flag.equals(FS) || flag.equals(IFS)? rawData.substring(6) : "";
            }

        };
    }

    /**
     * Bridges library callbacks to one emitter, and exactly one of mOnSubscribe and mOnComplete is
     * non-null. Because the handler is built before createPosExchange runs, its timeout starts
     * counting before the exchange exists.
     */
    private class CustomAsyncHandler implements ru.galtatra.connector.lib.PosExchange.IAsynHandler {
        private final TransactionOnDoneListener listener;
        private final ObservableEmitter<String> mOnSubscribe;
        private final CompletableEmitter mOnComplete;

        private ru.galtatra.connector.lib.PosExchange.Progress oldProgress;

        /**
         * If 5000 ms pass before the CONNECTED to RECEIVING transition or OnDone, this cancels the
         * exchange on the main thread and fails the emitter with a connection error. Once the card
         * wait begins, it is disposed and the library's receive timeout takes over.
         */
        private Disposable timer = Maybe.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        disconnect();

                        if (mOnSubscribe != null && !mOnSubscribe.isDisposed())
                            mOnSubscribe.onError(new BankTerminalException("Не удалось связаться с терминалом"));

                        if (mOnComplete != null && !mOnComplete.isDisposed())
                            mOnComplete.onError(new BankTerminalException("Не удалось связаться с терминалом"));
                    }
                }) ;

        private CustomAsyncHandler(TransactionOnDoneListener listener, ObservableEmitter<String> onSubscribe) {
            this.listener = listener;
            this.mOnSubscribe = onSubscribe;
            this.mOnComplete = null;

            if (onSubscribe == null)
                throw new IllegalArgumentException("onSubscribe is null");
        }
        private CustomAsyncHandler(TransactionOnDoneListener listener, CompletableEmitter onComplete) {
            this.listener = listener;
            this.mOnComplete = onComplete;
            this.mOnSubscribe = null;

            if (onComplete == null)
                throw new IllegalArgumentException("onSubscribe is null");
        }

        /**
         * Keeps the previous progress value so it reacts to transitions rather than states:
         * CONNECTED then RECEIVING means the terminal waits for a card, and repeated RECEIVING
         * produces exchange messages. Completable operations get no text, but the transition still
         * stops their timer.
         */
        @Override
        public void OnProgress(ru.galtatra.connector.lib.PosExchange.Progress progress) {

            log.d("galtatra onProgress: " + progress.name());

            //Ожидание карты - (CONNECTED, RECEIVING)
            if (oldProgress == ru.galtatra.connector.lib.PosExchange.Progress.CONNECTED && progress == ru.galtatra.connector.lib.PosExchange.Progress.RECEIVING) {

                timer.dispose();

                // The mPosExchange check drops the message once disconnect has cleared the
                // exchange.
                if (mPosExchange != null && mOnSubscribe != null && !mOnSubscribe.isDisposed())
                    mOnSubscribe.onNext("Ожидание карты...");
            }

            //Обмен данными с терминалом - (RECEIVING), в дальнейшем происходят повторные эмиты в рамках этого же статуса
            if (oldProgress == ru.galtatra.connector.lib.PosExchange.Progress.RECEIVING && progress == ru.galtatra.connector.lib.PosExchange.Progress.RECEIVING &&
                    mOnSubscribe != null && !mOnSubscribe.isDisposed())
                mOnSubscribe.onNext("Обмен данными с терминалом...");

            oldProgress = progress;
        }

        /**
         * Stops the timer. A DONE result fetches the response and lets the listener decide
         * completion; any other result clears isLastTxnSuccess and fails the emitter. The
         * isDisposed checks make a callback that arrives after a timeout or an error do nothing.
         */
        @Override
        public void OnDone(ru.galtatra.connector.lib.PosExchange.Result result) {
            log.d("galtatra onDone: " + result.name());

            timer.dispose();

            //Получен ответ от терминала...
            if (mOnSubscribe != null && !mOnSubscribe.isDisposed())
                mOnSubscribe.onNext("Получен ответ от терминала...");

            // Выводит список
            String info = "";
            if (result == ru.galtatra.connector.lib.PosExchange.Result.DONE){

                SAParam param = mPosExchange.GetResponse();

                if (listener!=null)
                try {
                    listener.onDone(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Builds a log dump of every non-empty response field as NAME(id): value, printing
                // integers, showing binary fields by byte count and quoting strings; it runs after
                // the listener and affects only the log.
                for (SAParam.ID id : SAParam.ID.values()) {
                    if (param.isEmpty(id))
                        continue;
                    info += id.toString() + String.format("(%d): ", id.getValue());
                    if (SAParam.isImteger(id))
                        info += param.getInteger(id).toString();
                    else if (SAParam.isBinary(id))
                        info += String.format("binary data, %d byte(s)", param.getBytes(id).length);
                    else
                        info += "\'" + param.getString(id) + "\'";
                    info += "\n";
                }
            }
            else {

                // Any result other than DONE counts as a failed transaction, even for refund,
                // checkResults or emergencyCancel.
                isLastTxnSuccess = false;

                if (mOnSubscribe != null && !mOnSubscribe.isDisposed())
                    mOnSubscribe.onError(new BankTerminalException("Транзакция завершилась с ошибкой"));

                if (mOnComplete != null && !mOnComplete.isDisposed())
                    mOnComplete.onError(new BankTerminalException("Транзакция завершилась с ошибкой"));
            }

            // For non-DONE results, info is still empty, so an empty message is logged.
            Log.i("Galtatra", info);
        }
    }
}
