/*
 * Dagger members injector that sets KeypadController's viewService from a provider. injectMembers
 * goes through injectView to the static injectViewService, which writes the package-private field
 * directly, so this class has to stay in KeypadController's package.
 */
package com.valrilix.kkt.app.utils;

import com.valrilix.kkt.model.services.IViewService;

public final class KeypadControllerMembersInjector implements dagger.MembersInjector<KeypadController> {
    private final javax.inject.Provider<IViewService> viewServiceProvider;

    public KeypadControllerMembersInjector(javax.inject.Provider<IViewService> viewServiceProvider) {  
        this.viewServiceProvider = viewServiceProvider;
    }

    @Override
    public void injectMembers(KeypadController instance) {  
        injectView(instance);
    }

    public static dagger.MembersInjector<KeypadController> create(javax.inject.Provider<IViewService> viewServiceProvider) {  
        return new KeypadControllerMembersInjector(viewServiceProvider);
    }
    
    public void injectView(KeypadController instance) {
        injectViewService(instance, viewServiceProvider.get());
    }

    public static void injectViewService(KeypadController instance, IViewService viewService) {
        instance.viewService = viewService;
    }
}
