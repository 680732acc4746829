/*
 * Holds the email or phone number a receipt is sent to, plus an on/off flag for sending. The
 * constructor loads the saved address from settings on the second single-thread scheduler; until
 * that finishes the address is null and the flag false. setSendTo updates the field, the
 * registration service's client email and the flag, then saves the value on the same scheduler.
 * The dialog methods ask the view service for an address, pass the answer to setSendTo on the main
 * scheduler and report whether a non-empty address came back.
 */
package com.valrilix.kkt.model;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Maybe;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Модель данных email/телефон, куда будет отправлен чек электронного кассового аппарата.
 */
@Singleton
public class SendToModel {

    /**
     * Settings key under which the address is stored.
     */
    private final static String CUSTOM_KEY_SENDTO = "custom.key_sendto";

    private final ILog log = LogFactory.create(getClass());

    private final IRegistrationService mRegistrationService;
    private final IViewService mViewService;
    private final Schedulers schedulers;
    private final SettingsModel settings;

    private String sendTo = null;

    /**
     * True when sending is on; it follows the address in setSendTo and the user's choice in
     * onSendChequeChecked.
     */
    private boolean sendToFlag = false;


    @Inject
    SendToModel(IRegistrationService registrationService, IViewService viewService, Schedulers schedulers, SettingsModel settingsModel) {
        mRegistrationService = registrationService;
        this.mViewService = viewService;
        this.schedulers = schedulers;
        this.settings = settingsModel;

        // A null stored value makes the Maybe complete empty, leaving the field and flag
        // untouched; errors go only to the log.
        Maybe.fromCallable(() -> settings.get(CUSTOM_KEY_SENDTO).getValue())
                .subscribeOn(schedulers.getSecondSingleThreadScheduler())
                .subscribe(s -> {
                            sendTo = s;
                            sendToFlag = !StrUtils.isNullOrEmpty(sendTo);
                        },
                        log::e);
    }

    /**
     * A null or empty address turns the flag off; saving runs on a single-thread scheduler, so
     * saves happen in call order.
     */
    final void setSendTo(String sendTo) {
        this.sendTo = sendTo;
        mRegistrationService.setClientEmail(this.sendTo);
        sendToFlag = !StrUtils.isNullOrEmpty(this.sendTo);

        Completable.fromAction(() -> settings.set(CUSTOM_KEY_SENDTO , this.sendTo))
                .subscribeOn(schedulers.getSecondSingleThreadScheduler())
                .subscribe(() -> {}, log::e);
    }

    public String getSendTo() {
        if (StrUtils.isNullOrEmpty(sendTo)) {
            return sendTo;
        }
        // Skips the first character, such as a leading "+". A value of at least 10 characters whose
        // remaining characters are all digits is shown as a phone number.
        String nmb = sendTo.substring(1);
        if (sendTo.length() >= 10 && StrUtils.isDigitsOnly(nmb)) {
            return formatPhone(sendTo);
        } else {
            return sendTo;
        }
    }

    /**
     * Inserts separators counting from the end, e.g. "+71234567890" becomes "+7 (123) 456-78-90";
     * a 10-character value gets " (" at its very start.
     */
    private String formatPhone(String number) {
        StringBuilder sb = new StringBuilder(20);
        sb.append(number);
        sb.insert(sb.length() - 2, "-");
        sb.insert(sb.length() - 5, "-");
        sb.insert(sb.length() - 9, ") ");
        sb.insert(sb.length() - 14, " (");
        return sb.toString();
    }

    public boolean isSendToFlag() {
        return sendToFlag;
    }

    /**
     * An unchanged value returns at once. Turning on sets the flag before the dialog and yields
     * true only if a non-empty address is entered, after which setSendTo sets the flag from it.
     * Turning off clears the client email but keeps the stored address.
     */
    public Single<Boolean> onSendChequeChecked(boolean newValue) {
        if (sendToFlag == newValue) return Single.just(newValue);
        sendToFlag = newValue;
        if (sendToFlag) {
            return mViewService.showChequeSendDialog(sendTo)
                    .observeOn(schedulers.getMainScheduler())
                    .doOnSuccess(this::setSendTo)
                    .map(s -> !StrUtils.isNullOrEmpty(s));
        } else {
            mRegistrationService.setClientEmail(null);
            return Single.just(false);
        }
    }

    public boolean isSendToChecked() {
        return sendToFlag;
    }

    /**
     * Opens the dialog only while sending is on; otherwise answers false without showing it.
     */
    public Single<Boolean> onSendPanelClick() {
        if (sendToFlag) {
            return mViewService.showChequeSendDialog(sendTo)
                    .observeOn(schedulers.getMainScheduler())
                    .doOnSuccess(this::setSendTo)
                    .map(s -> !StrUtils.isNullOrEmpty(s));
        } else {
            return Single.just(false);
        }
    }

    /**
     * Сбросить введенный адрес для отправки чека
     */
    public void clearClientInfo() {
        // Clears the field, the client email and the flag, and saves null under the settings key.
        setSendTo(null);
    }
}
