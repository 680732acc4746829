/*
 * Dagger members injector that sets TestScreenController's package-private usersRepository from a
 * Provider. injectMembers asks the provider for a value on each call. The static
 * injectUsersRepository assigns a given repository directly, without a provider.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.repositories.UsersRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TestScreenController_MembersInjector
    implements MembersInjector<TestScreenController> {

    private final Provider<UsersRepository> usersRepositoryProvider;

    public TestScreenController_MembersInjector(
        Provider<UsersRepository> usersRepositoryProvider
    ) {
        this.usersRepositoryProvider = usersRepositoryProvider;
    }

    public static MembersInjector<TestScreenController> create(
        Provider<UsersRepository> usersRepositoryProvider
    ) {
        return new TestScreenController_MembersInjector(usersRepositoryProvider);
    }

    @Override public void injectMembers(TestScreenController instance) {
        // Whether repeated injections receive the same repository depends on how the provider's
        // binding is scoped.
        injectUsersRepository(instance, usersRepositoryProvider.get());
    }

    public static void injectUsersRepository(
        TestScreenController instance,
        UsersRepository usersRepository
    ) {
        instance.usersRepository = usersRepository;
    }
}
