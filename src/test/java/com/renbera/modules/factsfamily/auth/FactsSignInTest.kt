/*
 * Drives the factsfamily sign-in under Robolectric, from a home tile through AppAuth's browser
 * flow against the stub. It then checks how the API layer handles tokens while the directory
 * loads. Robolectric only records the activities that get started, so each step takes the intent
 * the previous activity started and builds the next one by hand. The chain is home,
 * FactsAuthActivity, AuthorizationManagementActivity, the browser's HTTP request,
 * RedirectUriReceiverActivity and back. Later steps expire the token, stop the stub and fail a
 * refresh, reading the DirectoryViewModel's state after each. All steps share one stub and one
 * stored AuthState, so their order matters.
 */
package com.renbera.modules.factsfamily.auth

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.R
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.factsfamily.announcements.view.screens.FactsLogoutEntryPoint
import com.renbera.modules.factsfamily.api.AuthStateManager
import com.renbera.modules.factsfamily.directory.view.DirectoryFragment
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryAction.SelectSchool
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryAction.SelectTab
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryTab
import dagger.hilt.android.EntryPointAccessors
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** factsfamily sign-in, and the API layer's token and error rules as the directory meets them. */
@RunWith(RobolectricTestRunner::class)
class FactsSignInTest {
    /**
     * This is a getter, so each read sees the stub AppHost currently holds.
     */
    private val stub get() = AppHost.stub

    @Before
    fun startStub() = AppHost.startStub()

    /**
     * Reads the AuthStateManager from the Hilt graph, which is the instance the app uses, unlike
     * the new AuthStateManager(home) further down.
     */
    private fun authStateManager() = EntryPointAccessors.fromApplication(
        ApplicationProvider.getApplicationContext(), FactsLogoutEntryPoint::class.java
    ).authStateManager()

    @Test
    fun signInFromATileThenRefreshedTokensAndTheirFailures() {
        // A phone has a browser for AppAuth's authorization request.
        val pm = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
        // AppAuth chooses a browser from the installed packages and their signatures; with none it
        // could not start the authorization request.
        pm.installPackage(PackageInfo().apply { packageName = "browser"; signatures = arrayOf(Signature(byteArrayOf(1))) })
        val browser = ComponentName("browser", "browser.Main").also { pm.addActivityIfNotPresent(it) }
        // The filter accepts VIEW intents for http and https links.
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
        // Picks which setup the stub serves. The tile positions and module data below depend on
        // it.
        stub.useSetup("34934", "50005")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tiles = home.findViewById<RecyclerView>(R.id.home_recyclerview)
        // The adapter binds rows after setup, so the test waits for position 2 before clicking it.
        idleUntil("tiles") { tiles.findViewHolderForAdapterPosition(2) != null }
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // While signed out, the click starts FactsAuthActivity. Robolectric only records that
        // intent, so the activity is built from it here.
        val signIn = Robolectric.buildActivity(FactsAuthActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The last started activity is home's start of the sign-in until discovery has answered.
        idleUntil("authorization") {
            // peek leaves the intent queued, so nextStartedActivityForResult below takes the same
            // one.
            shadowOf(signIn).peekNextStartedActivityForResult()?.intent?.component?.className == AuthorizationManagementActivity::class.java.name
        }
        val request = shadowOf(signIn).nextStartedActivityForResult.intent
        // The extras hold a parcelled Intent, and the AppAuth class loader lets authIntent be read
        // back.
        request.setExtrasClassLoader(AuthorizationManagementActivity::class.java.classLoader)
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()

        // The browser's part: the stand-in signs the user in and redirects to the app's redirect URI.
        val authorize = URL(request.getParcelableExtra<Intent>("authIntent")!!.data.toString()).openConnection() as HttpURLConnection
        // The redirect is not followed, because the Location header itself, the app's redirect URI
        // with the code, is what the app must receive.
        authorize.instanceFollowRedirects = false
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(authorize.getHeaderField("Location")))
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).setup().get()
        // The receiver forwards the redirect to AuthorizationManagementActivity as a new intent.
        // Pausing and resuming mimics a return from the browser, so it ends with a result.
        management.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        // The result goes back to FactsAuthActivity, which exchanges the code and finishes once
        // signed in.
        shadowOf(signIn).receiveResult(request, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        idleUntil("signed in") { signIn.isFinishing }

        // A fresh AuthStateManager reads what was persisted.
        val signedIn = AuthStateManager(home).current
        assertTrue(signedIn.isAuthorized)
        // Sign-in also copies the tokens into DataStoreManager, together with the district code
        // and login type the stub's data yields.
        val data = DataStoreManager.getStoredAppData()!!
        assertEquals(listOf(signedIn.accessToken, signedIn.idToken, "RB-DEMO", "Parent"),
            listOf(data.accessToken, data.tokenId, data.districtCode, data.loginType))

        // Signed in, the tile opens the directory; a school without "Directory - School Information" (none of its items enabled) is masked.
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        idleUntil("directory") { host.childFragmentManager.primaryNavigationFragment is DirectoryFragment }
        // The view model is taken from the fragment so actions can be sent without tapping.
        val vm = (host.childFragmentManager.primaryNavigationFragment as DirectoryFragment).viewModel
        idleUntil("schools") { vm.studentScreenState.value.schools.size == 2 }
        val (elementary, middle) = vm.studentScreenState.value.schools
        // The elementary school keeps its address, while the middle school's address comes back
        // null.
        assertEquals(listOf("100 School Lane", null), listOf(elementary.address, middle.address))

        // Each call refreshes an expired token first (at the token endpoint, with the refresh token).
        val state = { vm.directoryScreenState.value }
        idleUntil("students") { state().people.size == 3 }
        // The flag is set on the Hilt instance's state, so the next API call goes through a
        // refresh grant.
        authStateManager().current.needsTokenRefresh = true
        vm.handleDirectoryAction(SelectTab(DirectoryTab.STAFF))
        idleUntil("staff") { state().people.size == 2 }
        val refreshed = authStateManager().current
        // The last token response now comes from a refresh_token grant, and DataStoreManager holds
        // the same new access token.
        assertEquals(GrantTypeValues.REFRESH_TOKEN, refreshed.lastTokenResponse!!.request.grantType)
        assertEquals(refreshed.accessToken, DataStoreManager.getStoredAppData()!!.accessToken)

        // networkBoundResource's other errors: the server can't be reached.
        stub.stop()
        vm.handleDirectoryAction(SelectTab(DirectoryTab.PARENTS))
        // With the stub stopped, the call cannot connect. The status becomes an empty string, not
        // null, which tells this case apart from a failed refresh.
        idleUntil("other error") { state().peopleErrorStatus == "" }
        // A refresh that fails clears the tokens.
        refreshed.needsTokenRefresh = true
        // The stub is still stopped, so the forced refresh cannot reach the token endpoint.
        vm.handleDirectoryAction(SelectSchool(middle))
        idleUntil("refresh failed") { state().peopleErrorStatus == "Token Refresh failed" }
        // A failed refresh clears the stored access token, and the stored AuthState is no longer
        // authorized.
        assertNull(DataStoreManager.getStoredAppData()!!.accessToken)
        assertFalse(authStateManager().current.isAuthorized)
    }
}
