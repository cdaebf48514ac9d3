/*
 * Drives LaunchActivity against the stub server and checks where each launch path leads: home, app
 * search or an error dialog. Before each test the device is prepared and the stub serves the setup
 * for this build's app id; tests that need another case pick a different setup before launching.
 * launch builds the activity by hand so a test can reach the injected LaunchFragment before the
 * launch checks run. next polls the shadow for the started intent, since Robolectric records it
 * instead of opening it, and dialog checks clear the dismiss listener so exitApp never runs.
 */
package com.renbera.general.appsetup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.renbera.AppHost
import com.renbera.general.BuildConfig
import com.renbera.general.R
import com.renbera.general.datastore.AppData
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.appsearch.view.AppSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Started once for the class, before the application is created, so the app's base URLs point
     * at the stub.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun stub() = AppHost.startStub()
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The build's app id as text, used as the requested app and, by default, as the setup the stub
     * serves.
     */
    private val appId = BuildConfig.APP_ID.toString()

    @Before
    fun device() {
        AppHost.prepareDevice()
        // Tests call useSetup again to pick another case before launching.
        AppHost.stub.useSetup(appId, appId)
    }

    /** Starts LaunchActivity; `before` sees its fragment injected, before the launch checks run. */
    private fun launch(
        intent: Intent = Intent(context, LaunchActivity::class.java),
        before: (LaunchFragment) -> Unit = {}
    ): LaunchActivity {
        // Stopping after create leaves the launch checks unrun, so before can change the
        // fragment's state first.
        val controller = Robolectric.buildActivity(LaunchActivity::class.java, intent).create()
        before(controller.get().supportFragmentManager.findFragmentById(R.id.launchFragmentContainer) as LaunchFragment)
        return controller.start().postCreate(null).resume().visible().get()
    }

    private fun next(activity: Activity): Intent {
        var next: Intent? = null
        // Polls for up to the default 15 seconds, since the launch waits on the stub's network
        // answers.
        AppHost.idleUntil("next activity") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun opensHome(activity: Activity) =
        assertEquals(HomeActivity::class.java.name, next(activity).component!!.className)

    /** The error dialog's message; its dismiss action (exitApp) is dropped, as it would end the JVM. */
    private fun dialogMessage(): String {
        // The dialog shows only after background work finishes, so it is polled for.
        AppHost.idleUntil("dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        dialog.setOnDismissListener(null)
        return shadowOf(dialog).message.toString()
    }

    @Test
    fun standaloneAppOpensHomeWithTheLaunchNotification() {
        // The notification extras reach home under other keys: notification_message arrives as
        // notificationMessage, and showNotification is set to true.
        val next = next(launch(Intent(context, LaunchActivity::class.java)
            .putExtra("notification_id", "7").putExtra("notification_message", "Hello")))
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("Hello", next.getStringExtra("notificationMessage"))
        assertTrue(next.getBooleanExtra("showNotification", false))
    }

    @Test
    fun containerAppGoesOnWithTheLinkedAppsSetup() {
        // The stub serves another setup here, and the launch has to follow it through to the setup
        // named in the assertion below.
        AppHost.stub.useSetup(appId, "50001")
        val activity = launch()
        opensHome(activity)
        assertEquals("Lakeside Academy", activity.appSetupManager.currentAppSetup?.name)
    }

    @Test
    fun containerWithoutLinkedAppLetsTheUserPickAnApp() {
        AppHost.stub.useSetup(appId, "50002")
        // With no linked app, the launch goes to AppSearchActivity instead of home.
        val searchIntent = next(launch())
        assertEquals(AppSearchActivity::class.java.name, searchIntent.component!!.className)
        val search = Robolectric.buildActivity(AppSearchActivity::class.java, searchIntent).setup().get()
        // Searches as a user would, by typing and clicking; the results arrive later from the
        // stub, hence the wait below.
        search.findViewById<EditText>(R.id.appSearchInput)!!.setText("lakeside")
        search.findViewById<Button>(R.id.appSearchButton)!!.performClick()
        val results = search.findViewById<ListView>(R.id.appSearchResults)!!
        AppHost.idleUntil("apps found") { (results.adapter?.count ?: 0) > 0 }
        // Exactly one app matches "lakeside".
        assertEquals(1, results.adapter.count)
        // Picking the result starts a new intent, which is fed to a fresh LaunchActivity that must
        // then reach home with the picked app's setup.
        results.performItemClick(null, 0, 0)
        val relaunch = launch(next(search))
        opensHome(relaunch)
        assertEquals("Lakeside Academy", relaunch.appSetupManager.currentAppSetup?.name)
    }

    @Test
    fun requiredUpdateWithoutPlayUpdateShowsTheUpdateDialog() {
        AppHost.stub.useSetup(appId, "50004")
        launch()
        // Play's update service can't be bound on this device, so the in-app update takes its
        // failure path and the app's own update dialog shows.
        assertEquals(context.getString(R.string.update_message), dialogMessage())
    }

    @Test
    fun sisProfileIntegrationClearsTheSessionOnce() {
        AppHost.stub.useSetup(appId, "50005")
        // A full signed-in session, written before the launch checks run.
        val session = AppData(
            accessToken = "a", firebaseIdentifier = "fid", tokenId = "t", districtCode = "d", loginType = "sso",
            parentsWebDistrictCode = "p", pwCode = "c", loginTime = "now", appId = appId
        )
        opensHome(launch { it.dataStoreManager.updateAppData(session) })
        val cleared = DataStoreManager.getStoredAppData()!!
        // Every session field but the firebase id and the app id is cleared, and both force-login
        // flags are set; the expected values follow the order of the list below.
        assertEquals(
            listOf(null, "fid", null, null, null, null, null, null, appId, true, true),
            with(cleared) {
                listOf(accessToken, firebaseIdentifier, tokenId, districtCode, loginType, parentsWebDistrictCode,
                    pwCode, loginTime, appId, forceSisProfileIntegrationLogin, forceDistrictCodeFixLogin)
            }
        )
        // A second launch keeps a new token written into the already cleared data, so the clearing
        // runs once and not on every launch.
        opensHome(launch { it.dataStoreManager.updateAppData(cleared.copy(tokenId = "t2")) })
        assertEquals("t2", DataStoreManager.getStoredAppData()?.tokenId)
    }

    @Test
    fun ethernetOnlyCountsAsNoInternet() {
        // Replaces AppHost's Wi-Fi network with Ethernet only, which the launch treats as no
        // internet.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        launch()
        // This message is compared as a literal rather than as a string resource.
        assertEquals("Device doesn't have access to internet", dialogMessage())
    }

    @Test
    fun failedSetupRequestShowsTheSetupFailedDialog() {
        // An id the stub has no setup for, so the setup request fails.
        AppHost.stub.useSetup(appId, "unknown")
        launch()
        assertEquals(context.getString(R.string.app_setup_failed), dialogMessage())
    }
}
