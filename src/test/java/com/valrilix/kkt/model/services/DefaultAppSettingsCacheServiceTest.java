/*
 * Tests two behaviours of DefaultAppSettingsCacheService under Robolectric. The first is how
 * createTaxTable compares the printer's tax list with the taxes stored in the database. The second
 * is that an EGAIS setting saved from its page holds after the next cheque. The first test builds
 * its repositories straight from a DAOFactoryImpl over the Robolectric application. The second
 * takes the service and the settings manager from the AppTestSupport component.
 */
package com.valrilix.kkt.model.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.repository.TaxGroupRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxRepository_Factory;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultAppSettingsCacheServiceTest {

    /** The gate BasePresenter.startRegistration passes before a cheque can be opened. */
    @Test
    public void registrationTaxCheckComparesPrinterAndDatabaseTaxes() {
        IDAOFactory database = new DAOFactoryImpl(RuntimeEnvironment.getApplication());
        TaxRepository taxes = TaxRepository_Factory.create(() -> database).get();
        DefaultAppSettingsCacheService service = new DefaultAppSettingsCacheService();
        // The service is made with new here, so its tax group repository is set by hand, over the
        // same database as the tax repository.
        service.mTaxGroupRepository = TaxGroupRepository_Factory.create(() -> database).get();
        // a fresh install has no database taxes: the printer's table is taken
        assertTrue(service.createTaxTable(asList(new Tax(1, 20), new Tax(2, 10)), taxes.query(new SpecificationQueryAll())));

        taxes.add(new Tax(1, 20));
        taxes.add(new Tax(2, 10));
        // With the same two taxes now stored, an equal printer table is accepted; changing tax 1
        // from 20 to 18 makes the tables differ, and the check returns false.
        assertTrue(service.createTaxTable(asList(new Tax(1, 20), new Tax(2, 10)), taxes.query(new SpecificationQueryAll())));
        assertFalse(service.createTaxTable(asList(new Tax(1, 18), new Tax(2, 10)), taxes.query(new SpecificationQueryAll())));
    }

    /** EGAIS switched on in its settings page is in force from the next cheque. */
    @Test
    public void egaisSwitchedOnInSettingsHoldsFromTheNextCheque() {
        IAppSettingsCacheService service = AppTestSupport.component().getAppSettingsCacheService();
        // The value goes into the settings tree first; the test then calls onSavePage for the page
        // holding it and onNewCheque, in that order, before reading getEgais.
        AppTestSupport.component().getSettingsManager().getSettings().findElement("egais.General.UseEGAIS").setValue("true");
        service.onSavePage("egais.xml");
        service.onNewCheque();
        assertTrue(service.getEgais().getUseEgais());
    }
}
