package com.valrilix.kkt.model.domainobjects.repository;

import static org.junit.Assert.assertEquals;


import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodRepositoryTest {

    @Test
    public void goodIsStoredInTheLegacyDatabaseAndReadBackByCode() {
        GoodRepository goods = GoodRepository_Factory.create(() -> new DAOFactoryImpl(RuntimeEnvironment.getApplication())).get();
        Good good = new Good();
        good.setId("1001");
        good.setName("Хлеб");
        good.setTextECR("ХЛЕБ");
        good.setDepartment(2);
        good.setTaxGroupCode("1");
        good.setPartitiveAllow(true);
        good.setUid(77);
        good.setPrice(new Money(45.9));
        good.setBalance(new Quantity(3.5));
        good.getBarcodes().add(new GoodsBarcode("4601234567890", good));
        goods.add(good);

        Good stored = goods.get(new SpecificationByCode("1001"));
        assertEquals(good, stored);
        assertEquals(new Money(45.9), stored.getPrice());
        assertEquals(3.5, stored.getBalance().getValue(), 0);
    }
}
