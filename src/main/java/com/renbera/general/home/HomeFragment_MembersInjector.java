/*
 * Fills the three injected fields of a HomeFragment from providers held since construction.
 * injectMembers asks each provider for a value at the time of the call and assigns it. The
 * AppSetupManager goes through the base fragment's injector, and the other two go through the
 * static helpers here, which write the fragment's fields directly.
 */
package com.renbera.general.home;

import com.renbera.general.appsetup.AppSetupManager;
import com.renbera.general.base.BaseFeatureFragment_MembersInjector;
import com.renbera.general.datastore.DataStoreManager;
import com.google.android.play.core.review.ReviewManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the three providers, so one injector can be reused for many fragments.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<AppSetupManager> appSetupManagerProvider;

    private final Provider<DataStoreManager> dataStoreManagerProvider;

    private final Provider<ReviewManager> reviewManagerProvider;

    public HomeFragment_MembersInjector(Provider<AppSetupManager> appSetupManagerProvider,
            Provider<DataStoreManager> dataStoreManagerProvider,
            Provider<ReviewManager> reviewManagerProvider) {
        this.appSetupManagerProvider = appSetupManagerProvider;
        this.dataStoreManagerProvider = dataStoreManagerProvider;
        this.reviewManagerProvider = reviewManagerProvider;
    }

    public static MembersInjector<HomeFragment> create(
            Provider<AppSetupManager> appSetupManagerProvider,
            Provider<DataStoreManager> dataStoreManagerProvider,
            Provider<ReviewManager> reviewManagerProvider) {
        return new HomeFragment_MembersInjector(appSetupManagerProvider, dataStoreManagerProvider, reviewManagerProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // The AppSetupManager field belongs to the base fragment, so it is set by the base class's
        // injector rather than by a helper in this class.
        BaseFeatureFragment_MembersInjector.injectAppSetupManager(instance, appSetupManagerProvider.get());
        injectDataStoreManager(instance, dataStoreManagerProvider.get());
        injectReviewManager(instance, reviewManagerProvider.get());
    }

    /**
     * Static, so a value can be assigned without any provider. The field must be visible to this
     * package for the direct assignment to compile.
     */
    public static void injectDataStoreManager(HomeFragment instance, DataStoreManager dataStoreManager) {
        instance.dataStoreManager = dataStoreManager;
    }

    public static void injectReviewManager(HomeFragment instance, ReviewManager reviewManager) {
        instance.reviewManager = reviewManager;
    }
}
