/*
 * Reads payment fields from the launching Intent and closes itself if any of them is absent.
 * Otherwise it adds one position, priced from sumFrom, to the registration service and then
 * closes. Dependencies are injected from the application component at the start of onCreate, so
 * they are ready before the Intent is parsed. On success a VIEW_PAY notification is posted, and on
 * failure the error text is shown through the view service.
 */
package com.valrilix.kkt.app.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.ExtraProperty;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.pluggabledevices.AlignedString;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Inject;

/**
 * Разбирает данные платежа из Intent и добавляет соответствующую позицию в регистрационный сервис.
 * Сам не печатает.
 */
public class QiwiCashierCheckHandler extends FullScreenActivity {
    /**
     * Filled by the component inject call in onCreate, and null until then.
     */
    @Inject
    IRegistrationService registrationService;

    @Inject
    IViewService viewService;

    @Inject
    INotificationService notificationService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ShtrihCashApplication) getApplication()).getComponent().inject(this);

        // Разбираем Intent
        Intent i = getIntent();

        // Without an Intent there is nothing to register, so the activity closes at once.
        if (i == null) {
            finish();
            return;
        }

        String providerName = i.getStringExtra(IntentExtras.PROVIDER_NAME);
        // Numeric extras default to -1 so that an absent key can be detected. A genuine value of
        // -1 is treated the same as an absent one.
        int providerId = i.getIntExtra(IntentExtras.PROVIDER_ID, -1);
        long txnId = i.getLongExtra(IntentExtras.TXN_ID, -1L);
        long sumTo = i.getLongExtra(IntentExtras.SUM_TO, -1L);
        long sumFrom = i.getLongExtra(IntentExtras.SUM_FROM, -1L);
        long commission = i.getLongExtra(IntentExtras.COMMISSION, -1L);
        int terminalId = i.getIntExtra(IntentExtras.TERMINAL_ID, -1);
        String account = i.getStringExtra(IntentExtras.ACCOUNT);

        // All eight values are required, and any missing one closes the activity without
        // registering anything.
        if (providerId == -1 || txnId == -1L || sumFrom == -1L || sumTo == -1L || commission == -1L
                || terminalId == -1 || providerName == null || account == null) {
            finish();
            return;
        }

        //Strings для чека
        final AlignedString[] billHeader = {
            new AlignedString("На счёт: " + new Money(sumTo)),
            new AlignedString("Комиссия: " + new Money(commission)),
            new AlignedString("Агент: " + terminalId),
            new AlignedString("Транзакция: " + txnId)
        };

        //Good
        Good good = new CashierCheckGood(sumFrom, providerName, providerId);
        // Adds one unit of the good. Success sends VIEW_PAY through the notification service, and
        // an error shows its message.
        registrationService.addBuy(new Buyable(good), new Quantity(1))
                .subscribe(() -> notificationService.notify(INotification.Code.VIEW_PAY),
                        e -> viewService.showError(e.getMessage()));

        // Runs immediately after subscribing, without waiting for addBuy to complete.
        finish();
    }

    /* Ключи экстр и построитель Intent */

    interface IntentExtras {
        /**
         * Keys for the Intent extras, each one equal to its constant's name.
         */
        String PROVIDER_NAME = "PROVIDER_NAME";
        String PROVIDER_ID = "PROVIDER_ID";
        String TXN_ID = "TXN_ID";
        String SUM_FROM = "SUM_FROM";
        String SUM_TO = "SUM_TO";
        String COMMISSION = "COMMISSION";
        String TERMINAL_ID = "TERMINAL_ID";
        String ACCOUNT = "ACCOUNT";

        /**
         * Fluent contract for building a launch Intent: every with-method returns a builder so the
         * calls can be chained, and build returns the Intent.
         */
        interface IntentBuilder {
            public IntentBuilder withProviderName(String providerName);

            public IntentBuilder withProviderId(int providerId);

            public IntentBuilder withTxnId(long txnId);

            public IntentBuilder withAccount(String account);

            public IntentBuilder withTerminalId(int terminalId);

            public IntentBuilder withSumFrom(long sumFrom);

            public IntentBuilder withSumTo(long sumTo);

            public IntentBuilder withCommission(long commission);

            public Intent build();
        }
    }

    class CashierCheckGood extends Good {
        /**
         * The price is sum divided by 100.0, so a sumFrom of 15050 becomes a price of 150.5. The
         * name holds providerId as text, and textECR holds the provider name.
         */
        CashierCheckGood(long sum, String textECR, int providerId) {
            this.parentCode = "0";
            this.id = "0";
            this.uid = 0L;
            this.textECR = textECR;
            this.price = new Money(sum/100.0);
            this.name = String.valueOf(providerId);

            // Adds one extra property under key 1L.
            this.extraProperties.put(1L, new ExtraProperty(1L, "qiwi"));
        }
    }
}
