/*
 * Builds HomeViewModel instances from four providers given at construction. Each get call asks
 * every provider for a value and passes the four results, in constructor order, to newInstance,
 * which calls the HomeViewModel constructor. create is a static way to build the factory itself.
 */
package com.renbera.general.home;

import com.renbera.general.appsetup.AppSetupManager;
import com.renbera.general.appsetup.api.LaunchApiService;
import com.renbera.modules.chat.ChatManager;
import com.renbera.modules.profile.api.ProfileJPCApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
    private final Provider<LaunchApiService> launchApiServiceProvider;

    private final Provider<ProfileJPCApiService> profileApiServiceProvider;

    private final Provider<AppSetupManager> appSetupManagerProvider;

    private final Provider<ChatManager> chatManagerProvider;

    public HomeViewModel_Factory(Provider<LaunchApiService> launchApiServiceProvider,
            Provider<ProfileJPCApiService> profileApiServiceProvider,
            Provider<AppSetupManager> appSetupManagerProvider,
            Provider<ChatManager> chatManagerProvider) {
        this.launchApiServiceProvider = launchApiServiceProvider;
        this.profileApiServiceProvider = profileApiServiceProvider;
        this.appSetupManagerProvider = appSetupManagerProvider;
        this.chatManagerProvider = chatManagerProvider;
    }

    @Override
    public HomeViewModel get() {
        // Nothing is cached here: every call queries all four providers and returns a new
        // HomeViewModel.
        return newInstance(launchApiServiceProvider.get(), profileApiServiceProvider.get(), appSetupManagerProvider.get(), chatManagerProvider.get());
    }

    public static HomeViewModel_Factory create(
            Provider<LaunchApiService> launchApiServiceProvider,
            Provider<ProfileJPCApiService> profileApiServiceProvider,
            Provider<AppSetupManager> appSetupManagerProvider,
            Provider<ChatManager> chatManagerProvider) {
        return new HomeViewModel_Factory(launchApiServiceProvider, profileApiServiceProvider, appSetupManagerProvider, chatManagerProvider);
    }

    /**
     * Takes ready values instead of providers, so a HomeViewModel can be built without going
     * through them. The argument order must match the HomeViewModel constructor's.
     */
    public static HomeViewModel newInstance(LaunchApiService launchApiService,
            ProfileJPCApiService profileApiService,
            AppSetupManager appSetupManager, ChatManager chatManager) {
        return new HomeViewModel(launchApiService, profileApiService, appSetupManager, chatManager);
    }
}
