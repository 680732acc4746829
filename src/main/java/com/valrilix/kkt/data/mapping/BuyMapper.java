/*
 * Converts a domain Buy, one line of a cheque, into the BuyTransport sent to the server. Nested
 * goods, feature, unit and discount parts go through their own injected mappers, while money,
 * quantity, taxes and tax group go through the shared TransportMapper. The no-argument constructor
 * leaves every dependency field null. BuyMapperFactory or BuyMapperMembersInjector fills them
 * afterwards, so toRemote must not run before that injection.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.catalog.goods.updates.Quantity;
import com.valrilix.kkt.data.network.models.BuyTransport;
import com.valrilix.kkt.data.network.models.TaxGroupTransport;
import com.valrilix.kkt.model.domainobjects.Buy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BuyMapper extends AbstractMapper<Buy, BuyTransport> {

    @Inject
    GoodsUpdateMapper goodMapper;

    @Inject
    GoodsFeatureMapper featureMapper;

    @Inject
    GoodsUnitMapper unitMapper;

    @Inject
    DiscountMapper discountMapper;

    @Inject
    TransportMapper converter;

    @Inject
    public BuyMapper() {
    }


    @Override
    public BuyTransport toRemote(Buy obj) {
        // Arguments are positional and must follow the BuyTransport constructor order. Each
        // converter.convert result is cast to the type its slot expects, so a conversion that
        // yields another type fails here with ClassCastException. Barcode, code, department and
        // excise marks pass through unchanged.
        return new BuyTransport(
                obj.isReversal(),
                goodMapper.toGoodsUpdate(obj.getGood()),
                (Quantity) converter.convert(obj.getQuantity()),
                (Money) converter.convert(obj.getPrice()),
                obj.getBarcode(),
                obj.getCode(),
                unitMapper.toTransport(obj.getUnit()),
                featureMapper.toRemoteFeature(obj.getFeature()),
                (Money) converter.convert(obj.getAmount()),
                (Money) converter.convert(obj.getDiscountAmount()),
                (Money) converter.convert(obj.getChequePathDiscountAmount()),
                obj.getDepartment(),
                discountMapper.toRemoteList(obj.getDiscounts()),
                obj.getExciseMarks(),
                converter.convertAll(obj.getTaxes()),
                (TaxGroupTransport) converter.convert(obj.getTaxGroup()));

    }

    @Override
    public Buy fromRemote(BuyTransport obj) {
        return null;
    }

}
