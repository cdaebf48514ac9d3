/*
 * Checks that app data survives a simulated restart in encrypted form, and that generated data and
 * view bindings inflate. startManager builds DataStoreManager the way the app's Hilt module does,
 * with the given scope for both the data store and the manager. Cancelling one scope and building
 * with a new one therefore stands for a process restart. The first test writes, joins the scope's
 * child jobs so the write lands, checks the file's raw bytes, then rebuilds and reads back through
 * the static accessors.
 */
package com.renbera.general

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.datastore.dataStoreFile
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.renbera.AppHost
import com.renbera.general.databinding.FragmentHeaderBinding
import com.renbera.general.databinding.FragmentHeaderBindingImpl
import com.renbera.general.databinding.FragmentLaunchBinding
import com.renbera.general.datastore.AppData
import com.renbera.general.datastore.AppDataSerializable
import com.renbera.general.datastore.DataStoreEncryption
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.di.AppModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stored data: encrypted app data, data and view binding (the Room table of fetch times: DirectoryTest). */
@RunWith(RobolectricTestRunner::class)
class StoredDataTest {
    /**
     * The stub starts before the application does, as AppHost requires.
     */
    companion object { @BeforeClass @JvmStatic fun stub() = AppHost.startStub() }

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The app's DataStoreManager as its Hilt module builds it; a new call is a new process's. */
    private fun startManager(scope: CoroutineScope) = DataStoreManager(
        AppModule.provideAppDataStore(context, AppDataSerializable(DataStoreEncryption(context), AppModule.provideGson()), scope),
        scope
    )

    @Test
    fun appDataIsStoredEncryptedAndReadBackAfterRestart() {
        // SupervisorJob keeps one failed child from cancelling the others, and IO keeps the file
        // work off the test thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        startManager(scope).updateAppData(AppData(accessToken = "token-1", pwCode = "PW42"))
        // The write runs in the scope's background work: it lands before the scope ends.
        runBlocking { scope.coroutineContext.job.children.forEach { it.join() } }
        // Cancelling ends the first data store, since DataStore allows only one active instance
        // per file.
        scope.cancel()
        val file = context.dataStoreFile("app_data.pb")
        // ISO-8859-1 maps each byte to one char, so a plain "PW42" anywhere in the file would be
        // found.
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("PW42"))

        val restarted = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        startManager(restarted)
        // Read straight after construction, so these assertions pass only if building the manager
        // makes the stored data available at once.
        assertEquals("PW42", DataStoreManager.getStoredAppData()?.pwCode)
        // Checks both static accessors, getStoredAppData() and storedAppData.
        assertEquals("token-1", DataStoreManager.storedAppData?.accessToken)
        restarted.cancel()
    }

    @Test
    fun dataAndViewBindingLayoutsInflateToTheirBindings() {
        val inflater = LayoutInflater.from(context)
        val header = DataBindingUtil.inflate<FragmentHeaderBinding>(inflater, R.layout.fragment_header, null, false)
        // DataBindingUtil returns the generated Impl for a data binding layout, and getBinding on
        // its root finds the same instance.
        assertTrue(header is FragmentHeaderBindingImpl)
        assertEquals(header, DataBindingUtil.getBinding<FragmentHeaderBinding>(header.root))
        // A view binding layout only has to inflate without throwing.
        FragmentLaunchBinding.inflate(inflater)
    }
}
