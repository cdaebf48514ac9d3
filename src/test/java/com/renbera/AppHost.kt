package com.renbera

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.util.Log
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.renbera.general.App
import com.renbera.stub.StubServer
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part for tests and the runner: the stub server of the back ends (the app's base URLs
 * point at it), a connected Wi-Fi network, Play services installed as on a phone, and what the
 * platform sets up for an app's process.
 */
object AppHost {
    lateinit var stub: StubServer
        private set

    /**
     * A new stub server, with its data's state, for the app's base URLs; the previous one stops. Call
     * before the application starts (a @BeforeClass, or a test runner's setup) or before each test.
     */
    fun startStub() {
        if (::stub.isInitialized) stub.stop()
        stub = StubServer.start(0)
        System.setProperty("renbera.stub.url", stub.url())
    }

    fun prepareDevice() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Normal permissions of the manifest are granted at install.
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        installPlayServices(context)
        // The Play Store's update and review services can't be bound here, so Play's in-app update and
        // review take their failure paths.
        shadowOf(context).declareActionUnbindable("com.google.android.play.core.install.BIND_UPDATE_SERVICE")
        shadowOf(context).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        // The platform gives app threads a default handler of uncaught exceptions (it logs them); without
        // one, Crashlytics' handler ends the JVM. Robolectric binds Firebase Sessions' service without a
        // binder, so its background client throws.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("AndroidRuntime", "FATAL EXCEPTION: ${thread.name}", e) }
        // The platform creates the manifest's content providers at start; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.renbera.general.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.renbera.general.androidx-startup")
        // WorkManager keeps its instance in statics across tests: each test's app gets its own, with the
        // app's worker factory; work with constraints runs when the test's driver says they are met.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as App).workManagerConfiguration)
    }

    /** Play services and the Play Store, signed with the Google certificate the library checks. */
    private fun installPlayServices(context: Context) {
        val certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val certificateBytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf")
            .apply { isAccessible = true }.invoke(certificates[0]) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            val info = PackageInfo().apply {
                packageName = name
                longVersionCode = 250_000_000L
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(certificateBytes))
            }
            shadowOf(context.packageManager).installPackage(info)
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds, letting background work (network) go on. */
    fun idleUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
