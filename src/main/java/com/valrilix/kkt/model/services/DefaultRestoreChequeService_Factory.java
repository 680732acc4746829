/*
 * Produces DefaultRestoreChequeService objects for Dagger purely through constructor injection.
 * get() resolves all eight providers and passes the results straight to the constructor, with no
 * field injection and no init step afterwards. create wraps the providers, and
 * newDefaultRestoreChequeService builds from values already in hand.
 */
package com.valrilix.kkt.model.services;

import dagger.internal.Factory;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.repositories.UsersRepository;

import javax.inject.Provider;

/**
 * Eight providers, kept in the exact order the constructor expects its arguments.
 */
public final class DefaultRestoreChequeService_Factory implements Factory<DefaultRestoreChequeService> {
    private final Provider<Schedulers> poolProvider;
    private final Provider<IViewService> vsProvider;
    private final Provider<IDiscountCalculatorService> dcsProvider;
    private final Provider<GoodRepository> grProvider;
    private final Provider<UsersRepository> urProvider;
    private final Provider<TransactionRepository> trProvider;
    private final Provider<FixedDiscountRepository> fdrProvider;
    private final Provider<CommonDocumentRepository> cdrProvider;

    /**
     * Only stores the providers. None is called here, so building the factory never creates a
     * dependency.
     */
    public DefaultRestoreChequeService_Factory(Provider<Schedulers> poolProvider, Provider<IViewService> vsProvider, Provider<IDiscountCalculatorService> dcsProvider, Provider<GoodRepository> grProvider, Provider<UsersRepository> urProvider, Provider<TransactionRepository> trProvider, Provider<FixedDiscountRepository> fdrProvider, Provider<CommonDocumentRepository> cdrProvider) {
        this.poolProvider = poolProvider;
        this.vsProvider = vsProvider;
        this.dcsProvider = dcsProvider;
        this.grProvider = grProvider;
        this.urProvider = urProvider;
        this.trProvider = trProvider;
        this.fdrProvider = fdrProvider;
        this.cdrProvider = cdrProvider;
    }

    @Override
    public DefaultRestoreChequeService get() {
        // Arguments are resolved left to right, and each get() resolves every provider again. If
        // one throws, the later ones are not called and no service is built.
        return new DefaultRestoreChequeService(poolProvider.get(), vsProvider.get(), dcsProvider.get(), grProvider.get(), urProvider.get(), trProvider.get(), fdrProvider.get(), cdrProvider.get());
    }

    /**
     * No checks are made on the providers, so a null one fails only when get() later calls it.
     */
    public static Factory<DefaultRestoreChequeService> create(Provider<Schedulers> poolProvider, Provider<IViewService> vsProvider, Provider<IDiscountCalculatorService> dcsProvider, Provider<GoodRepository> grProvider, Provider<UsersRepository> urProvider, Provider<TransactionRepository> trProvider, Provider<FixedDiscountRepository> fdrProvider, Provider<CommonDocumentRepository> cdrProvider) {
        return new DefaultRestoreChequeService_Factory(poolProvider, vsProvider, dcsProvider, grProvider, urProvider, trProvider, fdrProvider, cdrProvider);
    }

    /**
     * Given the same resolved values, this produces the same kind of object get() would, because
     * this service takes everything through its constructor and needs no follow-up injection.
     */
    public static DefaultRestoreChequeService newDefaultRestoreChequeService(Schedulers pool, IViewService vsProvider, IDiscountCalculatorService dcsProvider, GoodRepository grProvider, UsersRepository urProvider, TransactionRepository trProvider, FixedDiscountRepository fdrProvider, CommonDocumentRepository cdrProvider) {
        return new DefaultRestoreChequeService(pool, vsProvider, dcsProvider, grProvider, urProvider, trProvider, fdrProvider, cdrProvider);
    }
}
