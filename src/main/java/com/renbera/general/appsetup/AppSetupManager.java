package com.renbera.general.appsetup;

import androidx.annotation.Nullable;

import com.renbera.general.BuildConfig;
import com.renbera.general.api.model.AppObject;
import com.renbera.general.appsetup.models.AppFeature;
import com.renbera.general.appsetup.models.AppSetup;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the app that is running (the build's own app, or the app a container app linked to), its
 * current setup and the feature that is open. Written in Java so that callers may read each value
 * both as a property and through its getter.
 */
@Singleton
public class AppSetupManager {
    public static final String NOTIFICATIONS_TYPE = "notifications";
    public static final String PROFILE_TYPE = "profile";

    private AppObject currentApp = new AppObject(String.valueOf(BuildConfig.APP_ID), null);
    private AppSetup currentAppSetup;
    private AppFeature currentFeature;
    /** The last setup set, for readers that have no instance (ProfileManager). */
    private static AppSetup storedAppSetup;

    @Inject
    public AppSetupManager() {
    }

    @Nullable
    public AppObject getCurrentApp() {
        return currentApp;
    }

    public void setCurrentApp(@Nullable AppObject app) {
        currentApp = app;
    }

    @Nullable
    public AppSetup getCurrentAppSetup() {
        return currentAppSetup;
    }

    public void setCurrentAppSetup(@Nullable AppSetup appSetup) {
        currentAppSetup = appSetup;
        storedAppSetup = appSetup;
    }

    @Nullable
    public static AppSetup getStoredAppSetup() {
        return storedAppSetup;
    }

    @Nullable
    public AppFeature getCurrentFeature() {
        return currentFeature;
    }

    public void updateCurrentFeature(@Nullable AppFeature feature) {
        currentFeature = feature;
    }

    @Nullable
    public AppFeature getNotificationFeature() {
        return firstOfType(NOTIFICATIONS_TYPE);
    }

    @Nullable
    public AppFeature getProfileFeature() {
        return firstOfType(PROFILE_TYPE);
    }

    public boolean isInAppProfileDisabled() {
        return currentAppSetup != null && Boolean.TRUE.equals(currentAppSetup.getInAppProfileDisabled());
    }

    /** The feature whose id is the given text, or null. */
    @Nullable
    public AppFeature getSingleFeature(@Nullable String id) {
        for (AppFeature feature : features()) {
            if (feature.getId() != null && String.valueOf(feature.getId()).equals(id)) return feature;
        }
        return null;
    }

    @Nullable
    private AppFeature firstOfType(String type) {
        for (AppFeature feature : features()) {
            if (type.equals(feature.getType())) return feature;
        }
        return null;
    }

    private List<AppFeature> features() {
        List<AppFeature> features = currentAppSetup != null ? currentAppSetup.getFeatures() : null;
        return features != null ? features : java.util.Collections.emptyList();
    }
}
