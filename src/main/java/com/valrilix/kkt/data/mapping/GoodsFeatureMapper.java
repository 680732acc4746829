package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.GoodsFeature;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsFeatureMapper
        extends AbstractMapper<com.valrilix.kkt.model.domainobjects.GoodsFeature, GoodsFeature> {

    /**
     * The field is package-private so GoodsFeatureMapperMembersInjector and
     * GoodsFeatureMapperProvider, which sit in the same package, can assign it.
     */
    @Inject
    TransportMapper domainMapper;

    @Inject
    GoodsFeatureMapper() {
    }

    @Override
    public com.valrilix.kkt.model.domainobjects.GoodsFeature fromRemote(GoodsFeature message) {
        return toDomainFeature(message);
    }

    @Override
    public GoodsFeature toRemote(com.valrilix.kkt.model.domainobjects.GoodsFeature object) {
        return toRemoteFeature(object);
    }

    public GoodsFeature toRemoteFeature(com.valrilix.kkt.model.domainobjects.GoodsFeature feature) {
        // A null feature maps to null instead of failing, which lets toRemoteList carry null
        // elements through unchanged.
        if (feature == null) return null;

        return new GoodsFeature(
                feature.getCode(),
                feature.getName(),
                feature.getTextECR(),
                feature.getDepartment(),
                domainMapper.convert(feature.getPrice()),
                domainMapper.convert(feature.getBalance()),
                domainMapper.convertAll(feature.getBarcodes())
        );
    }

    public com.valrilix.kkt.model.domainobjects.GoodsFeature toDomainFeature(GoodsFeature messageFeature) {
        com.valrilix.kkt.model.domainobjects.GoodsFeature feature =
                new com.valrilix.kkt.model.domainobjects.GoodsFeature();

        feature.setBalance(domainMapper.convert(messageFeature.getBalance()));
        feature.setCode(messageFeature.getCode());
        feature.setDepartment(messageFeature.getDepartment());
        feature.setName(messageFeature.getName());
        // The owner is left null here; GoodsUpdateMapper.toGood sets it to the enclosing Good once
        // this method returns.
        feature.setOwner(null);
        feature.setPrice(domainMapper.convert(messageFeature.getPrice()));
        feature.setBalance(domainMapper.convert(messageFeature.getBalance()));
        feature.setTextECR(messageFeature.getTextECR());
        // Clearing first makes the new feature hold only the message's barcodes, or none at all
        // when the message's list is null.
        feature.getBarcodes().clear();
        if (messageFeature.getBarcodes() != null) {
            feature.getBarcodes().addAll(domainMapper.convertAll(
                    messageFeature.getBarcodes()));
        }

        return feature;
    }
}
