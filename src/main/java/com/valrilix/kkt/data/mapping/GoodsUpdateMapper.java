/*
 * Converts goods between the domain Good and the GoodsUpdate message in both directions.
 * toGoodsUpdate builds the message itself and wraps barcodes, features, price and balance directly
 * in message types. toGood converts price, balance and barcodes through the injected
 * TransportMapper and converts features through GoodsFeatureMapper. It also points each new
 * barcode and feature back at the new Good, so the domain objects come out with their owners set.
 * Dagger sets both collaborators after construction, and toGood needs them present.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.ExtraProperty;
import com.valrilix.kkt.catalog.goods.updates.GoodsFeature;
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdate;
import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.catalog.goods.updates.Quantity;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsUpdateMapper
        extends AbstractMapper<Good, GoodsUpdate> {

    /**
     * The field is package-private so the same-package injector and provider can assign it; of the
     * two directions, only toGood reads it.
     */
    @Inject
    TransportMapper domainMapper;

    @Inject
    GoodsFeatureMapper featureMapper;

    @Inject
    GoodsUpdateMapper() {
    }

    @Override
    public Good fromRemote(GoodsUpdate goodsUpdate) {
        return toGood(goodsUpdate);
    }

    @Override
    public GoodsUpdate toRemote(Good good) {
        return toGoodsUpdate(good);
    }

    public GoodsUpdate toGoodsUpdate(Good good) {
        // A null good maps to null, so toRemoteList keeps null elements in their place.
        if (good == null) {
            return null;
        }

        // Extra properties become a map under the same keys, with each value turned into text by
        // toString; for example, key 5 holding 12 becomes entry 5 -> ExtraProperty(5, "12").
        Map<Long, ExtraProperty> props = new HashMap<>();
        for (Long key : good.getExtraKeys()) {
            props.put(key, new ExtraProperty(key, good.getExtraProperty(key).toString()));
        }

        // Barcodes are rebuilt here directly from each barcode value instead of going through
        // GoodsBarcodeConverter or TransportMapper.
        List<com.valrilix.kkt.catalog.goods.updates.GoodsBarcode> barcodes = new ArrayList<>();
        for (GoodsBarcode barcode : good.getBarcodes()) {
            barcodes.add(new com.valrilix.kkt.catalog.goods.updates.GoodsBarcode(barcode.getBarcode()));
        }

        // Each feature is rebuilt inline with its own barcode list, with price wrapped in Money
        // and balance wrapped in Quantity from their raw values; this direction does not use
        // featureMapper.
        List<GoodsFeature> features = new ArrayList<>();
        for (com.valrilix.kkt.model.domainobjects.GoodsFeature feature : good.getFeatures()) {
            List<com.valrilix.kkt.catalog.goods.updates.GoodsBarcode> barcodesList = new ArrayList<>();
            for (GoodsBarcode barcode : feature.getBarcodes()) {
                barcodesList.add(new com.valrilix.kkt.catalog.goods.updates.GoodsBarcode(barcode.getBarcode()));
            }

            features.add(new GoodsFeature(
                    feature.getCode(),
                    feature.getName(),
                    feature.getTextECR(),
                    feature.getDepartment(),
                    new Money(feature.getPrice().getValue()),
                    new Quantity(feature.getBalance().getValue()),
                    barcodesList));
        }

        // Arguments must stay in the GoodsUpdate constructor's order. The parent id is sent as
        // text through String.valueOf, so 42 becomes "42", and toGood turns it back into a number
        // with Long.parseLong.
        return new GoodsUpdate(
                good.getCode(),
                good.getUid(),
                good.isDisabled(),
                String.valueOf(good.getRemoteParentId()),
                good.getName(),
                good.getTextECR(),
                good.getPartitiveAllow(),
                good.getDepartment(),
                good.getMaxDiscount(),
                good.getMaxBonus(),
                good.getTaxGroupCode(),
                good.getArticle(),
                good.getQueryMark(),
                good.getUseFeatures(),
                new Quantity(good.getBalance().getValue()),
                new Money(good.getPrice().getValue()),
                barcodes,
                features,
                props,
                false,
                good.getCounrtyId(),
                good.getMaxPriceIncrease(),
                good.getVendorsMapping()
        );
    }

    public Good toGood(GoodsUpdate message) {
        // A fresh Good is created, and every value below is copied or converted from the message
        // onto it.
        Good good = new Good();

        // The Good's uid comes from getGoodId and its id from getPlusGoodId.
        good.setUid(message.getGoodId());
        good.setId(message.getPlusGoodId());
        good.setDisabled(message.isDisabled());
        // Long.parseLong throws NumberFormatException when parentGroupId is null or is not a
        // decimal long, and that exception ends the whole mapping; "42" gives 42.
        good.setRemoteParentId(Long.parseLong(message.getParentGroupId()));
        good.setName(message.getName());
        good.setTextECR(message.getTextECR());
        good.setPartitiveAllow(message.isPartitiveAllow());
        good.setDepartment(message.getDepartment());
        good.setMaxDiscount(message.getMaxDiscount());
        good.setMaxBonus(message.getMaxBonus());
        good.setTaxGroupCode(message.getTaxGroupCode());
        good.setArticle(message.getArticle());
        good.setQueryMark(message.isQueryMark());
        good.setUseFeatures(message.isUseFeatures());
        // Balance and price go through TransportMapper here, whereas toGoodsUpdate wraps the raw
        // values itself.
        good.setBalance(domainMapper.convert(message.getBalance()));
        good.setPrice(domainMapper.convert(message.getPrice()));
        good.setCounrtyId(message.getCountryId());
        good.setMaxPriceIncrease(message.getMaxPriceIncrease());

        // Clearing before filling makes the Good hold exactly the message's barcodes; when the
        // message's list is null, the Good's list is left empty.
        good.getBarcodes().clear();
        if (message.getBarcodes() != null) {
            for (com.valrilix.kkt.catalog.goods.updates.GoodsBarcode barcode :
                    message.getBarcodes()) {
                GoodsBarcode kktBarcode = domainMapper.convert(barcode);
                // Each converted barcode is pointed back at this Good, so its owner matches the
                // list it sits in.
                kktBarcode.setOwner(good);
                good.getBarcodes().add(kktBarcode);
            }
        }

        good.getFeatures().clear();
        if (message.getFeatures() != null) {
            for (GoodsFeature feature : message.getFeatures()) {
                com.valrilix.kkt.model.domainobjects.GoodsFeature domainFeature =
                        featureMapper.toDomainFeature(feature);
                domainFeature.setOwner(good);
                for (GoodsBarcode barcode : domainFeature.getBarcodes()) {
                    barcode.setOwner(good);
                    barcode.setFeature(domainFeature);
                }
                good.getFeatures().add(domainFeature);
            }
        }

        // Each entry is stored under its map key, using the ExtraProperty's value. The map is
        // iterated without a null check, so the message must supply a non-null map.
        for (Map.Entry<Long,ExtraProperty> entry : message.getExtraProperties().entrySet()) {
            good.setExtraProperty(entry.getKey(), entry.getValue().getValue());
        }

        Map<String, String> vendorsMapping = message.getVendorsMapping();

        // Vendor entries are merged into the Good's existing map; when the mapping is null, that
        // map stays as the Good was constructed.
        if (vendorsMapping != null) {
            good.getVendorsMapping().putAll(vendorsMapping);
        }

        return good;
    }
}
