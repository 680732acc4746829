/*
 * Converts a domain Payment into the PaymentTransport sent to the server. The injected
 * TransportMapper converts the pay type and both money amounts, and the converter field stays null
 * until field injection runs.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.data.network.models.PayTypeTransport;
import com.valrilix.kkt.data.network.models.PaymentTransport;
import com.valrilix.kkt.model.domainobjects.Payment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PaymentMapper extends AbstractMapper<Payment, PaymentTransport> {

    @Inject
    TransportMapper converter;

    @Inject
    PaymentMapper() {
    }

    @Override
    public PaymentTransport toRemote(Payment obj) {
        // RRN, authcode and terminal type pass through unchanged. Only the converted values are
        // cast, and a mismatched conversion fails with ClassCastException.
        return new PaymentTransport((PayTypeTransport) converter.convert(obj.getPayType()),
                (Money) converter.convert(obj.getAmount()),
                (Money) converter.convert(obj.getAmountBack()),
                obj.getRRN(),
                obj.getAuthcode(),
                obj.getTerminalType());
    }

    @Override
    public Payment fromRemote(PaymentTransport obj) {
        return null;
    }

}
