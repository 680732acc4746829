/*
 * Converts objects between domain, catalog update and transport forms by looking up a converter
 * keyed on the input's exact runtime class. Dagger calls registerHandlers after constructing the
 * singleton, and that call fills the table; convert and convertAll only find handlers after it.
 * The caller's type argument picks the result type, and the cast is unchecked, so a wrong type
 * argument fails later with ClassCastException where the value is used.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.AssistantTransport;
import com.valrilix.kkt.data.network.models.GoodsGroupTransport;
import com.valrilix.kkt.data.network.models.PayTypeTransport;
import com.valrilix.kkt.data.network.models.RightTransport;
import com.valrilix.kkt.data.network.models.TaxGroupTransport;
import com.valrilix.kkt.data.network.models.TaxTransport;
import com.valrilix.kkt.model.domainobjects.Assistant;
import com.valrilix.kkt.model.domainobjects.ExtraProperty;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.user.Right;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransportMapper {
    /**
     * Keys are exact classes, so a subclass of a registered type finds no entry. Hashtable
     * synchronizes each individual access.
     */
    private Hashtable<Class<?>, Converter<?, ?>> handlers = new Hashtable<>();

    @Inject TransportMapper() { }

    private <T, R> void register(Class<T> cls, Converter<T, R> converter){
        handlers.put(cls, converter);
    }

    public <R> R convert(Object object) {
        if (object == null) {
            return null;
        }else {
            // Lookup uses getClass rather than instanceof, so for example a subclass of Money
            // would need its own registration.
            Converter converter = handlers.get(object.getClass());
            if (converter != null) {
                return (R) converter.convert(object);
            }else {
                // An object whose class has no registered converter ends the call with an
                // exception rather than returning null.
                throw new IllegalArgumentException("no suitable handler for " + object);
            }
        }
    }

    /**
     * A null list gives null, not an empty list. Null elements become null entries. One element
     * without a handler aborts the whole call with IllegalArgumentException, and no partial list
     * is returned.
     */
    public <R> List<R> convertAll(List<?> objects) {
        if (objects == null) {
            return null;
        }else {
            ArrayList<R> result = new ArrayList<>(objects.size());
            for (Object object : objects)
                result.add(this.<R>convert(object));
            return result;
        }
    }

    @Inject
    void registerHandlers() {

        // Most types are registered in pairs with their catalog or transport counterpart so both
        // directions resolve. PayType, Assistant and Right are registered only in the
        // domain-to-transport direction.
        register(Quantity.class, DomainQuantityConverter.getInstance());
        register( com.valrilix.kkt.catalog.goods.updates.Quantity.class, QuantityConverter.instance());

        register(Money.class, MoneyConverter.instance());
        register(com.valrilix.kkt.catalog.goods.updates.Money.class, UpdateMoneyConverter.instance());

        register(TaxGroup.class, TaxGroupConverter.instance());
        register(TaxGroupTransport.class, TaxGroupTransportConverter.instance());

        register(Tax.class, TaxConverter.instance());
        register(TaxTransport.class, TaxTransportConverter.instance());

        register(GoodsBarcode.class, GoodsBarcodeConverter.instance());
        register( com.valrilix.kkt.catalog.goods.updates.GoodsBarcode.class, GoodsBarcodeUpdateConverter.getInstance());

        register(ExtraProperty.class, ExtraPropertyConverter.getInstance());
        register(com.valrilix.kkt.catalog.goods.updates.ExtraProperty.class, ExtraPropertyUpdateConverter.getInstance());

        register(PayType.class, PayTypeConverter.getInstance());

        register(Assistant.class, AssistantConverter.getInstance());

        register(Right.class, RightConverter.getInstance());

        register(GoodsGroup.class, GoodsGroupConverter.getInstance());
        register(GoodsGroupTransport.class, GoodsGroupTransportConverter.getInstance());
    }
}
