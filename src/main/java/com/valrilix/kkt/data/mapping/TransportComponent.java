/*
 * Dagger component interface that exposes the mappers, the report transport factory and the
 * authenticator. It draws on the three listed modules and is implemented by
 * DaggerTransportComponent.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.EncryptionSafeModule;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.data.network.ReportsTransportFactory;
import com.valrilix.kkt.model.qiwi.AuthenticateInterractor;

import dagger.Component;
import javax.inject.Singleton;

/**
 * Component for mappers creation
 */
@Singleton
@Component(
        modules = {TransportModule.class, NetworkClientFactoryModule.class, EncryptionSafeModule.class}
)
public interface TransportComponent {
    // @Singleton on the component scopes the @Singleton mappers, so each getter yields one
    // instance per component.
    BuyMapper getBuyMapper();
    GoodsUpdateMapper getGoodMapper();
    ChequeMapper getChequeMapper();
    ReportsTransportFactory getClient();
    AuthenticateInterractor getAuthenticator();
}
