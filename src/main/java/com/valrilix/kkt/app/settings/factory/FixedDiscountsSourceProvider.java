/*
 * Serves the FixedDiscountsDTO source entry, whose editor sits under a different key,
 * FixedDiscountEditDTO; each createSource call returns a new OwnerFilteredSource for
 * FixedDiscounts.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

final class FixedDiscountsSourceProvider implements SettingsRegistry.SourceProvider {
    private final IDAOFactory daoFactory;

    private FixedDiscountsSourceProvider(IDAOFactory _factory) {this.daoFactory = _factory;}

    public static SettingsRegistry.SourceProvider of(IDAOFactory _factory) {
        return new FixedDiscountsSourceProvider(_factory);
    }

    @Override
    public RecordSource createSource() {
        return new OwnerFilteredSource("FixedDiscounts", daoFactory);
    }
}
