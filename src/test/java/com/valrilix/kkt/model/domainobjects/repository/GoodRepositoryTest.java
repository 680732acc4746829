/*
 * Stores goods and tax groups through repositories built by their generated factories over a
 * DAOFactoryImpl on the Robolectric application, then reads them back by code. Each test builds
 * its own repository and checks that a good's price and balance, the barcodes of a feature and a
 * tax group's generated code survive the round trip.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsFeature;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodRepositoryTest {

    @Test
    public void goodIsStoredInTheLegacyDatabaseAndReadBackByCode() {
        // The factory takes a provider of the DAO factory, and get builds the repository on the
        // application's database.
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

        // The good is looked up by the id set above, so the check covers both the write and the
        // read by code.
        Good stored = goods.get(new SpecificationByCode("1001"));
        assertEquals(good, stored);
        // Price and balance are also checked on their own, against the same 45.9 and 3.5 that were
        // stored.
        assertEquals(new Money(45.9), stored.getPrice());
        assertEquals(3.5, stored.getBalance().getValue(), 0);
    }

    @Test
    public void everyBarcodeOfAFeatureIsStoredAndReadBack() {
        GoodRepository goods = GoodRepository_Factory.create(() -> new DAOFactoryImpl(RuntimeEnvironment.getApplication())).get();
        Good good = new Good();
        good.setId("1002");
        good.setName("Футболка");
        good.setUseFeatures(true);
        GoodsFeature feature = new GoodsFeature();
        feature.setCode("1");
        feature.setName("Размер M");
        feature.setOwner(good);
        // Each barcode points at both the good and the feature, and the feature's barcodes read
        // back must equal the stored ones.
        for (String code : new String[]{"4601234567801", "4601234567802"}) {
            GoodsBarcode barcode = new GoodsBarcode(code, good);
            barcode.setFeature(feature);
            feature.getBarcodes().add(barcode);
        }
        good.getFeatures().add(feature);
        goods.add(good);

        Good stored = goods.get(new SpecificationByCode("1002"));
        assertEquals(feature.getBarcodes(), stored.getFeatures().get(0).getBarcodes());
    }

    @Test
    public void newTaxGroupTakesItsGeneratedCode() {
        TaxGroupRepository groups = TaxGroupRepository_Factory.create(() -> new DAOFactoryImpl(RuntimeEnvironment.getApplication())).get();
        // A null code asks the repository to assign one on add, and the next assertion reads it
        // from the same object.
        TaxGroup group = new TaxGroup(null, "НДС 20%");
        groups.add(group);
        assertNotNull(group.getCode());
        assertEquals("НДС 20%", groups.get(new SpecificationByCode(group.getCode())).getName());
        // stored again, the group keeps its one row
        groups.add(group);
        // One row in all also shows that the table held nothing else in this test.
        assertEquals(1, groups.query(new SpecificationQueryAll()).size());
    }
}
