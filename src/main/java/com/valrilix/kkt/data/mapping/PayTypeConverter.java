/*
 * Copies a PayType's id, name and ECR id into a new PayTypeTransport. The single instance from
 * getInstance is registered in TransportMapper for the PayType class.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.PayTypeTransport;
import com.valrilix.kkt.model.domainobjects.PayType;

final class PayTypeConverter implements Converter<PayType, PayTypeTransport> {
    private static final PayTypeConverter INSTANCE = new PayTypeConverter();

    private PayTypeConverter() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public PayTypeTransport convert(PayType input) {
        return new PayTypeTransport(input.getId(), input.getName(), input.getIdInECR());
    }
}
