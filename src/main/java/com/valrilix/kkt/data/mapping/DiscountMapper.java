package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.data.network.models.DiscountTransport;
import com.valrilix.kkt.model.domainobjects.FixedDiscount;
import com.valrilix.kkt.model.domainobjects.IDiscount;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stateless apart from the injected mapper. The field is package-private so
 * DiscountMapperMembersInjector can assign it after construction; until then it is null.
 */
@Singleton
public class DiscountMapper extends AbstractMapper<IDiscount, DiscountTransport> {
    @Inject
    TransportMapper mapper;

    @Override
    public IDiscount fromRemote(DiscountTransport objectTransport) {
        return toDomain(objectTransport);
    }

    @Override
    public DiscountTransport toRemote(IDiscount objectDomain) {
        return toTransport(objectDomain);
    }

    @Inject
    DiscountMapper() {
    }

    public DiscountTransport toTransport(IDiscount discount) {
        DiscountTransport transport;
        // The discount code is sent only for a FixedDiscount; every other discount carries null.
        // Null amounts stay null, and an unregistered amount class throws
        // IllegalArgumentException.
        transport = new DiscountTransport(
                discount.getPercent(),
                mapper.<Money>convert(discount.getAmount()),
                mapper.<Money>convert(discount.getCalculatedAmount()),
                discount.getName(),
                discount.getTextECR(),
                (discount instanceof FixedDiscount) ? ((FixedDiscount) discount).getCode() : null
        );
        return transport;
    }

    public IDiscount toDomain(DiscountTransport transport) {
        return null;
    }
}
