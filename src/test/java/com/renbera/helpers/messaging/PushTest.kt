/*
 * Tests FirebaseMessageService, geofence delivery and token registration under Robolectric, with
 * the stub as server. receive builds a RemoteMessage with default data, id m1 and message Buses
 * are late, which each test overrides or extends. posted and shown read notifications from the
 * shadow NotificationManager. Geofence events are built as Play services intents and passed to the
 * job service's onHandleWork by reflection. Token tests go from onNewToken, or from the
 * UpdateTokenWorker enqueued at launch, to the stub's registered tokens and the stored fcmStatus.
 * Some of them stop the stub to force a failure and start it again in finally.
 */
package com.renbera.helpers.messaging

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.firebase.messaging.RemoteMessage
import com.renbera.AppHost
import com.renbera.general.R
import com.renbera.general.appsetup.LaunchActivity
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.system.SystemSettingsFragment
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Push messages and the push token, through the app's FCM service as Firebase calls it. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object { @BeforeClass @JvmStatic fun stub() = AppHost.startStub() }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val service by lazy { Robolectric.buildService(FirebaseMessageService::class.java).create().get() }
    /**
     * A token of 164 characters: 4 for the prefix and 10 for each of 16 repeats.
     */
    private val token = "fcm:" + "A1b2-C3d4_".repeat(16)
    /**
     * A getter, so each read gets the app data as stored at that moment; it throws if nothing is
     * stored.
     */
    private val saved get() = DataStoreManager.storedAppData!!

    @Before fun device() = AppHost.prepareDevice()

    /**
     * Map addition lets later pairs replace defaults with the same key, for example "id" to "m2"
     * replaces m1.
     */
    private fun receive(vararg data: Pair<String, String>) = service.onMessageReceived(
        RemoteMessage.Builder("app@fcm").setData(mapOf("id" to "m1", "message" to "Buses are late") + data).build()
    )

    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * The text of each posted notification, in posting order, so tests can compare lists.
     */
    private fun shown() = posted().map { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString() }

    /**
     * The intent extras from which Play services reads a geofencing event: the transition and a
     * list of geofences, each marshalled to bytes.
     */
    private fun geofenceEvent(transition: Int) = Intent()
        .putExtra("com.google.android.location.intent.extra.transition", transition)
        .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(Parcel.obtain().run {
            (Geofence.Builder().setRequestId("m1").setCircularRegion(40.0, -75.0, 200f).setExpirationDuration(60_000)
                .setTransitionTypes(transition).build() as Parcelable).writeToParcel(this, 0)
            // marshall returns the parcel's bytes, so the list holds a single byte array for
            // geofence m1.
            marshall()
        }))

    // The job's work: the service's onHandleWork with the receiver's intent.
    private fun handleGeofenceWork(intent: Intent) = GeofenceTransitionsJobIntentService::class.java
        .getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        .invoke(Robolectric.buildService(GeofenceTransitionsJobIntentService::class.java).create().get(), intent)

    @Test
    fun dataMessageShowsANotificationThatOpensTheLaunch() {
        // module_id 7 should come through as notification_module_id in the content intent.
        receive("module_id" to "7")
        assertEquals(listOf("Buses are late"), shown())
        // single() requires exactly one notification. savedIntent is the intent wrapped in its
        // PendingIntent.
        val intent = shadowOf(posted().single().contentIntent).savedIntent
        assertEquals(listOf(LaunchActivity::class.java.name, "m1", "Buses are late", "7"), listOf(intent.component?.className) +
            listOf("notification_id", "notification_message", "notification_module_id").map { intent.getStringExtra(it) })
    }

    @Test
    fun inTheForegroundAnIgnoredIfActiveMessageIsNotShown() {
        // An activity of the app started: the process lifecycle (androidx.startup's) is in the foreground.
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // finally tears the activity down even when an assertion fails, so later tests do not run
        // with the app in the foreground.
        try {
            // The ignored message posts nothing while the app is active. The second message, with
            // its own id, is shown.
            receive("is_ignored_if_active" to "true")
            receive("id" to "m2", "message" to "Shown while active")
            assertEquals(listOf("Shown while active"), shown())
        } finally {
            activity.pause().stop().destroy()
        }
    }

    @Test
    fun geoTargetedMessageIsGeofencedAndEnterShowsItOnce() {
        // Geofences are registered only with fine location granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Ends an hour from now, so the message is still current when the geofence triggers.
        receive("is_geo_targeted" to "true", "lat" to "40.0", "lng" to "-75.0", "radius" to "200",
            "end" to DateTime.now().plusHours(1).toString(), "module_id" to "7")
        // A geo-targeted message is not shown on receipt. Its text and module are stored until the
        // geofence triggers.
        assertEquals(listOf<String>(), shown())
        assertEquals(listOf("Buses are late", "7"), listOf(saved.notificationMessage, saved.notificationModuleId))
        // Play fills the geofence event into the PendingIntent: it must be mutable.
        assertFalse(PendingIntent.getBroadcast(app, 0, Intent(app, GeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!.isImmutable)

        // Play services delivers the ENTER to the receiver, which enqueues the service's job.
        val enter = geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER)
        GeofenceBroadcastReceiver().onReceive(app, enter)
        // The receiver schedules a JobScheduler job. A pending job under id 573 shows the enqueue
        // took place.
        assertNotNull(shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(573))
        // The same ENTER event is handled twice, yet only one notification with that text is
        // posted.
        repeat(2) { handleGeofenceWork(enter) }
        assertEquals(1, shown().count { it == "Buses are late" })
        val notification = posted()[shown().indexOf("Buses are late")]
        assertEquals("7", shadowOf(notification.contentIntent).savedIntent.getStringExtra("notification_module_id"))
        // The stored message is cleared once it has been shown.
        assertNull(saved.notificationMessage)
    }

    @Test
    fun expiredGeoMessagesAreDroppedAndOtherEventsOnlyLogged() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The end is a minute in the past, so the message is dropped and nothing is stored.
        receive("is_geo_targeted" to "true", "end" to DateTime.now().minusMinutes(1).toString())
        assertNull(saved.notificationMessage)

        // An EXIT event has transition value 2 and is only logged as invalid.
        handleGeofenceWork(geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT))
        // An error code in the intent is logged and shows nothing.
        handleGeofenceWork(Intent().putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE))
        assertEquals(listOf("Geofence transition of an invalid type: 2", "Geofence service is not available now"),
            ShadowLog.getLogsForTag("GeofenceTransitionsIS").map { it.msg })
        assertEquals(listOf<String>(), shown())
    }

    @Test
    fun newTokenIsRegisteredAndTheSettingsSwitchUnregistersIt() {
        service.onNewToken(token)
        // Registration is asynchronous, so the test waits until both the stub and the stored
        // status reflect it.
        AppHost.idleUntil("registered") { token in AppHost.stub.registeredTokens("34934") && saved.fcmStatus == "registered" }

        // The menu's Settings feature: its push messages switch opts out (a setup without onboarding).
        AppHost.stub.useSetup("34934", "50005")
        // finally puts back the default setup for later tests, even if the Settings steps fail.
        try {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val menu = home.findViewById<LinearLayout>(R.id.nav_drawer_menu)
            // The drawer menu fills after setup loads, so the test waits for the Settings entry
            // before clicking it.
            AppHost.idleUntil("settings entry") { menu.children.any { (it as TextView).text == "Settings" } }
            menu.children.first { (it as TextView).text == "Settings" }.performClick()
            val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            AppHost.idleUntil("settings") { (host.childFragmentManager.primaryNavigationFragment as? SystemSettingsFragment)?.view != null }
            val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ComposeView
            // A depth-first search for the first semantics node that has a ToggleableState, which
            // is the push switch.
            fun switch(node: SemanticsNode): SemanticsNode? = node.takeIf { SemanticsProperties.ToggleableState in it.config }
                ?: node.children.firstNotNullOfOrNull { switch(it) }
            // Runs the switch's OnClick semantics action, as a tap on it would.
            switch((screen.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)!!
                .config[SemanticsActions.OnClick].action!!()
        } finally {
            AppHost.stub.useSetup("34934", "34934")
        }
        // Opting out removes the token from the stub, sets opted_out and clears the stored token.
        AppHost.idleUntil("unregistered") { token !in AppHost.stub.registeredTokens("34934") && saved.fcmStatus == "opted_out" }
        assertNull(saved.fcmToken)
    }

    @Test
    fun failedRegistrationLeavesTheStatusNotSet() {
        // With the stub stopped, registration fails. finally restarts it for the tests that
        // follow.
        AppHost.stub.stop()
        try {
            service.onNewToken(token)
        } finally {
            AppHost.startStub()
        }
        // After a failed registration the token stays stored with not_set, so a later try can use
        // it.
        AppHost.idleUntil("not set") { saved.fcmStatus == "not_set" }
        assertEquals(token, saved.fcmToken)
    }

    @Test
    fun anOptOutTheServerMissesKeepsTheToken() {
        // Seeds a registered token, so the test can see whether a failed unregister changes it.
        service.dataStoreManager.updateAppData(saved.copy(fcmToken = token, fcmStatus = "registered"))
        AppHost.stub.stop()
        try {
            // unRegister suspends, so runBlocking waits for it to finish before the stub starts
            // again.
            runBlocking { service.notificationHandler.unRegister(context = app) }
        } finally {
            AppHost.startStub()
        }
        // The server never got the opt-out, so both the token and the registered status stay.
        assertEquals(token to "registered", saved.fcmToken to saved.fcmStatus)
    }

    /** A token left not_set, the next start's worker once a network is there: its work when it has run. */
    private fun startAndRunTheTokenWorker(): UUID {
        // Stores the token as not_set, which is the state the worker picks up.
        service.dataStoreManager.updateAppData(saved.copy(fcmToken = token, fcmStatus = "not_set"))
        // Launching LaunchActivity enqueues UpdateTokenWorker under its class name as tag, and
        // single() requires exactly one.
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val work = WorkManager.getInstance(app).getWorkInfosByTag(UpdateTokenWorker::class.java.name).get().single()
        // Marks the constraints as met through the WorkManager test driver, so the worker runs as
        // if a network were there.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        return work.id
    }

    @Test
    fun aTokenLeftNotSetIsRegisteredByTheNextStartOnceANetworkIsThere() {
        startAndRunTheTokenWorker()
        AppHost.idleUntil("registered") { token in AppHost.stub.registeredTokens("34934") && saved.fcmStatus == "registered" }
    }

    @Test
    fun aRegistrationTheServerMissesStaysNotSetForTheNextTry() {
        AppHost.stub.stop()
        try {
            val work = startAndRunTheTokenWorker()
            // Waits for any finished state. Success is not required, because the stub is down.
            AppHost.idleUntil("tried") { WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state.isFinished }
        } finally {
            AppHost.startStub()
        }
        // The worker's failed try leaves the status not_set for a later start.
        assertEquals("not_set", saved.fcmStatus)
    }
}
