/*
 * Loads the OAuth client settings from the raw auth_config JSON resource once, at construction,
 * and exposes them through getters. readConfiguration parses the bytes, hashes them, reads the
 * client id and the required scope, checks that an activity in this package handles the fixed
 * redirect URI, and takes the discovery URI from BaseUrls. Any InvalidConfigurationException
 * becomes a stored error message instead of being thrown, so callers check isValid before using
 * the values.
 */
package com.renbera.modules.factsfamily.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.renbera.general.R;
import com.renbera.general.api.BaseUrls;
import com.renbera.general.datastore.DataStoreManager;
import com.renbera.general.log.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfiguration {
    private static final String TAG = "Configuration";

    private final Resources mResources;

    /**
     * Null while the configuration is usable; the constructor sets it to the failure message, and
     * isValid tests it.
     */
    private String mConfigError;

    private Uri mDiscoveryUri;
    private Uri mAuthEndpointUri;
    private Uri mTokenEndpointUri;
    private Uri mRegistrationEndpointUri;
    private Uri mUserInfoEndpointUri;

    private String mClientId;
    private String mScope;

    private Uri mRedirectUri;

    private boolean mHttpsRequired;

    private JSONObject mConfigJson;

    /**
     * Base64 of the SHA-256 over the raw resource bytes, so any byte change, including whitespace,
     * gives a different value.
     */
    private String mConfigHash;

    private final Context mContext;

    public AuthConfiguration(Context context) {
        mContext = context;
        mResources = context.getResources();
        try {
            // On failure, fields set before the failing step keep their values and fields set
            // after it stay null.
            readConfiguration();
        } catch (InvalidConfigurationException ex) {
            mConfigError = ex.getMessage();
            LogUtils.log("Error in reading auth config: " + ex.getMessage(), null, Log.ERROR);
        }
    }

    /**
     * A missing stored hash counts as changed, since equals with null is false. The stored app
     * data itself must exist, or the lookup throws NullPointerException.
     */
    public boolean hasConfigurationChanged() {
        String lastHash = getLastKnownConfigHash();
        return !mConfigHash.equals(lastHash);
    }

    public boolean isValid() {
        return mConfigError == null;
    }

    public String getConfigurationError() {
        return mConfigError;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getScope() {
        return mScope;
    }

    public Uri getRedirectUri() {
        return mRedirectUri;
    }

    public Uri getDiscoveryUri() {
        return mDiscoveryUri;
    }

    public Uri getAuthEndpointUri() {
        return mAuthEndpointUri;
    }

    public Uri getTokenEndpointUri() {
        return mTokenEndpointUri;
    }

    public Uri getRegistrationEndpointUri() {
        return mRegistrationEndpointUri;
    }

    public Uri getUserInfoEndpointUri() {
        return mUserInfoEndpointUri;
    }

    public boolean isHttpsRequired() {
        return mHttpsRequired;
    }

    private String getLastKnownConfigHash() {
        return Objects.requireNonNull(DataStoreManager.getStoredAppData()).getLastHash();
    }

    private void readConfiguration() throws InvalidConfigurationException {

        String appEnvironment = null;
        if(DataStoreManager.getStoredAppData() != null && DataStoreManager.getStoredAppData().getFeatureFlagMap() != null) {
            appEnvironment = (String) DataStoreManager.getStoredAppData().getFeatureFlagMap().get("appEnvironment");
        }

        Buffer configData = new Buffer();
        // try-with-resources closes the resource stream whether the read succeeds or fails.
        try (BufferedSource configSource = Okio.buffer(Okio.source(mResources.openRawResource(R.raw.auth_config)))) {
            configSource.readAll(configData);
            // Read from a copy: the hash below is of the same bytes.
            mConfigJson = new JSONObject(configData.clone().readString(Charset.forName("UTF-8")));
        } catch (IOException ex) {
            // I/O and JSON failures are both wrapped with their message, so either one ends as a
            // stored configuration error.
            throw new InvalidConfigurationException(
                    "Failed to read configuration: " + ex.getMessage());
        } catch (JSONException ex) {
            throw new InvalidConfigurationException(
                    "Unable to parse configuration: " + ex.getMessage());
        }

        mConfigHash = configData.sha256().base64();

        // The client id is optional and may be null; the scope must be non-blank or reading stops
        // here.
        mClientId = getConfigString("client_id");
        mScope = getRequiredConfigString("authorization_scope");

        mRedirectUri = Uri.parse("com.example.accounts:/oauthredirect");
        // This check runs before the discovery URI and the https flag are set, so a failed check
        // leaves those unset too.
        if (!isRedirectUriRegistered()) {
            throw new InvalidConfigurationException("redirect_uri is not handled by any activity in this app! "
                    + "Ensure that the appAuthRedirectScheme in your build.gradle file "
                    + "is correctly configured, or that an appropriate intent filter "
                    + "exists in your app manifest.");
        }
        // The discovery URI comes from BaseUrls rather than the JSON file, so editing auth_config
        // does not change it.
        mDiscoveryUri = Uri.parse(BaseUrls.getFactsAuthDiscovery());

        // https_required defaults to true when the key is absent.
        mHttpsRequired = mConfigJson.optBoolean("https_required", true);
    }

    /**
     * Reads BaseUrls again on every call, so it can differ from getDiscoveryUri if the base URLs
     * change after construction.
     */
    public Uri fetchDiscoveryUri(){
        return Uri.parse(BaseUrls.getFactsAuthDiscovery());
    }

    /**
     * Reads a string from the configuration, conditioning empty strings to null.
     */
    String getConfigString(String propName) {
        // Missing, empty and whitespace-only values all end as null after the trim; for example "
        // abc  " gives "abc" and "   " gives null.
        String value = mConfigJson.optString(propName);
        if (value == null) {
            return null;
        }

        value = value.trim();
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        return value;
    }

    /**
     * Reads a string from the configuration, throwing an exception if the resulting value is null
     * or empty.
     */
    private String getRequiredConfigString(String propName)
            throws InvalidConfigurationException {
        String value = getConfigString(propName);
        if (null == value) {
            throw new InvalidConfigurationException(propName +
                    " is required but not specified in the configuration");
        }

        return value;
    }

    /**
     * Retrieves an URI configuration property from the configuration json.
     *
     * @throws InvalidConfigurationException if the property is missing or cannot be parsed into
     *                                       a valid URI.
     */
    Uri getRequiredConfigUri(String propName) throws InvalidConfigurationException {
        String uriStr = getRequiredConfigString(propName);
        Uri uri;
        try {
            uri = Uri.parse(uriStr);
        } catch (Throwable ex) {
            throw new InvalidConfigurationException(propName + " could not be parsed", ex);
        }

        if (!uri.isHierarchical() || !uri.isAbsolute()) {
            throw new InvalidConfigurationException(
                    propName + " must be hierarchical and absolute");
        }

        if (!TextUtils.isEmpty(uri.getEncodedUserInfo())) {
            throw new InvalidConfigurationException(propName + " must not have user info");
        }

        if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
            throw new InvalidConfigurationException(propName + " must not have query parameters");
        }

        if (!TextUtils.isEmpty(uri.getEncodedFragment())) {
            throw new InvalidConfigurationException(propName + " must not have a fragment");
        }

        return uri;
    }

    /**
     * Reads a URI configuration property from the configuration, throwing if the resulting value
     * is not a valid "web" URI (meaning a http or https URI).
     */
    Uri getRequiredConfigWebUri(String propName) throws InvalidConfigurationException {
        Uri uri = getRequiredConfigUri(propName);
        String scheme = uri.getScheme();
        // The comparison is case-sensitive, so a scheme written as "HTTPS" is rejected.
        if (TextUtils.isEmpty(scheme) || (!"http".equals(scheme) && !"https".equals(scheme))) {
            throw new InvalidConfigurationException(propName + " must have an http or https scheme");
        }

        return uri;
    }

    private boolean isRedirectUriRegistered() {
        // ensure that the redirect URI is handled by some activity
        // in the app, by querying the package manager speculatively
        Intent redirectIntent = new Intent();
        // Restricting the query to this package means an activity in another app that handles the
        // same scheme does not count.
        redirectIntent.setPackage(mContext.getPackageName());
        redirectIntent.setAction(Intent.ACTION_VIEW);
        redirectIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        redirectIntent.setData(mRedirectUri);
        return !mContext.getPackageManager().queryIntentActivities(redirectIntent, 0).isEmpty();
    }

    /**
     * Checked exception carrying only a message and an optional cause; its constructors are
     * package-private, so only code in this package creates it.
     */
    public static final class InvalidConfigurationException extends Exception {
        InvalidConfigurationException(String reason) {
            super(reason);
        }

        InvalidConfigurationException(String reason, Throwable cause) {
            super(reason, cause);
        }
    }
}
