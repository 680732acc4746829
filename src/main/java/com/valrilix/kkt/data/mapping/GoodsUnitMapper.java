/*
 * Maps goods units between the domain GoodsUnit and GoodsUnitTransport, with fromRemote and
 * toRemote routed to fromTransport and toTransport. toTransport copies name and textECR directly,
 * and converts price, ratio and barcode through the injected TransportMapper. Dagger fills that
 * field after construction.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.GoodsUnitTransport;
import com.valrilix.kkt.model.domainobjects.GoodsUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsUnitMapper
        extends AbstractMapper<GoodsUnit, GoodsUnitTransport> {

    /**
     * The field is package-private so GoodsUnitMapperMembersInjector and GoodsUnitMapperProvider
     * can assign it from the same package.
     */
    @Inject
    TransportMapper domainMapper;

    @Inject
    GoodsUnitMapper() {
    }

    @Override
    public GoodsUnit fromRemote(GoodsUnitTransport goodsUnit) {
        return fromTransport(goodsUnit);
    }

    @Override
    public GoodsUnitTransport toRemote(GoodsUnit goodsUnit) {
        return toTransport(goodsUnit);
    }

    public GoodsUnitTransport toTransport(GoodsUnit unit) {
        // A null unit gives null, so toRemoteList keeps null entries in their place.
        if (unit == null) {
            return null;
        }

        return new GoodsUnitTransport(
                unit.getName(),
                unit.getTextECR(),
                domainMapper.convert(unit.getPrice()),
                domainMapper.convert(unit.getRatio()),
                domainMapper.convert(unit.getBarcode())
        );
    }

    public GoodsUnit fromTransport(GoodsUnitTransport unit) {
        return null;
    }
}
