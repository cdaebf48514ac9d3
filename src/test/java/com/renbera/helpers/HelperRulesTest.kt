/*
 * Checks helper rules under Robolectric: Gson's DateTime adapter, deep-link validation, RSA
 * encryption in EncryptionUtil, native feature flags, and the handling of parent web codes in
 * StudentInfoObserver. The stub starts once for the class. A DataStoreManager is built lazily from
 * AppModule providers on a coroutine scope that runs on Dispatchers.IO, and that scope is
 * cancelled after each test. The feature flag list and the stored app data are static, so their
 * state carries between tests, and the flag test empties its list again at the end.
 */
package com.renbera.helpers

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParseException
import com.renbera.AppHost
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.EncryptionUtil
import com.renbera.general.appsetup.models.FeatureFlag
import com.renbera.general.datastore.AppData
import com.renbera.general.datastore.AppDataSerializable
import com.renbera.general.datastore.DataStoreEncryption
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.di.AppModule
import com.renbera.helpers.featureflags.FeatureFlagManager
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.chat.api.ChatApiService
import com.renbera.modules.factsfamily.api.model.UserInfo
import com.renbera.modules.factsfamily.auth.FactsUserInfoCallback
import com.renbera.modules.factsfamily.responsiveweb.viewmodel.ResponsiveWebViewModel
import com.renbera.modules.factsfamily.responsiveweb.viewmodel.StudentInfoObserver
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The helpers' rules. */
@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {
    companion object { @BeforeClass @JvmStatic fun stub() = AppHost.startStub() }

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * With a SupervisorJob, one failing child does not cancel the whole scope. JUnit builds a new
     * instance, and so a new scope, for each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = AppModule.provideGson()
    /**
     * Lazy, so only the tests that use it build the DataStore, which serializes through Gson with
     * DataStoreEncryption.
     */
    private val dataStoreManager by lazy {
        DataStoreManager(AppModule.provideAppDataStore(context, AppDataSerializable(DataStoreEncryption(context), gson), scope), scope)
    }

    @After
    fun stop() = scope.cancel()

    @Test
    fun dateTimeAdapterReadsTimestampsAndDatesAndRejectsTheRest() {
        // 08:00 at +02:00 is 06:00 UTC. Comparing millis makes the check independent of the zone
        // the parser assigns.
        val stamp = gson.fromJson("\"2020-01-31T08:00:00+02:00\"", DateTime::class.java)
        assertEquals(DateTime(2020, 1, 31, 6, 0, DateTimeZone.UTC).millis, stamp.millis)
        // A date-only string reads as the start of that day.
        val date = gson.fromJson("\"2020-01-31\"", DateTime::class.java)
        assertEquals(LocalDate(2020, 1, 31).toDateTimeAtStartOfDay().millis, date.millis)
        // A slash date, a space-separated time and a JSON number each throw JsonParseException.
        for (bad in listOf("\"31/01/2020\"", "\"2020-01-31 08:00\"", "42")) {
            assertThrows(JsonParseException::class.java) { gson.fromJson(bad, DateTime::class.java) }
        }
        // Writing keeps the DateTime's own offset instead of converting to UTC.
        assertEquals("\"2020-01-31T08:00:00+02:00\"", gson.toJson(DateTime(2020, 1, 31, 8, 0, DateTimeZone.forOffsetHours(2))))
    }

    @Test
    fun deepLinksPassOnlyTheProfileLinkWithKnownShortParameters() {
        val base = "aware3://${context.packageName}/profile"
        // Parses non-null strings and passes null through, so null is one of the rejected cases.
        fun valid(link: String?) = UrlUtils.validateDeepLinkParameters(link?.let(Uri::parse), context)
        // source and ref are accepted parameters, and a link without a query passes too.
        assertTrue(valid("$base?source=mail&ref=x"))
        assertTrue(valid(base))
        // Rejected cases: null, another scheme, another host, another path, an unknown parameter,
        // and a ref of 101 characters.
        listOf(
            null, "https://${context.packageName}/profile", "aware3://other.app/profile",
            "aware3://${context.packageName}/home", "$base?token=1", "$base?ref=${"a".repeat(101)}"
        ).forEach { assertFalse(it, valid(it)) }
    }

    @Test
    fun encryptionUtilIsEmptyWithoutKeyAndRsaWithOne() {
        // Without a public key, encryptData returns an empty string instead of ciphertext.
        assertEquals("", EncryptionUtil().encryptData("{}"))
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        // A PEM built from the X.509-encoded key. Base64.DEFAULT ends with a newline, so the END
        // line follows directly.
        val pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(keys.public.encoded, Base64.DEFAULT) + "-----END PUBLIC KEY-----"
        val encrypted = EncryptionUtil().apply { setPublicKey(pem) }.encryptData("{\"a\":1}")
        // Decrypting with the matching private key and PKCS#1 padding shows the output is Base64
        // RSA ciphertext of the input.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("{\"a\":1}", String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))))
    }

    @Test
    fun featureFlagsFromSetupAreOnlyTheNativeOnes() {
        val manager = FeatureFlagManager(dataStoreManager)
        // Only flags with native names are kept, so "unknown" comes back null even though the
        // setup sent it enabled.
        manager.setUpNativeFeatureFlags(listOf(FeatureFlag("sis-service-hours", "from setup", true), FeatureFlag("unknown", "x", true)))
        assertNull(FeatureFlagManager.getNativeFeatureFlag("unknown"))
        manager.setUpNativeFeatureFlags(emptyList()) // the list is static: no setup values for later tests
    }

    @Test
    fun studentInfoObserverStoresOnlyAGivenParentWebCodeAndAnswersAnEmptyOneWithAnError() {
        // Real managers, with the chat API built from AppModule's Retrofit, are wired into the
        // view model.
        val setup = AppSetupManager()
        val chat = ChatManager(ChatApiService(AppModule.provideChatApi(AppModule.provideAppRetrofit(gson))), setup)
        val model = ResponsiveWebViewModel(dataStoreManager, setup, chat)
        // Stores OLD first, so the test can see whether an empty code overwrites it.
        model.dataStoreManager.updateAppData(AppData(pwCode = "OLD"))
        val answers = mutableListOf<String?>()
        val callback = object : FactsUserInfoCallback {
            override fun onUserInfoRetrieved(pwCode: String?) { answers += pwCode }
            override fun onError(e: Throwable) { answers += "error" }
        }
        // An empty pwCode goes to onError, and the stored code stays OLD.
        StudentInfoObserver(callback, model).onNext(UserInfo(pwCode = ""))
        // Pairing the answers with the stored code checks both in one assertion.
        assertEquals(listOf<String?>("error") to "OLD", answers.toList() to DataStoreManager.storedAppData?.pwCode)
        // A non-empty code reaches onUserInfoRetrieved and replaces the stored one.
        StudentInfoObserver(callback, model).onNext(UserInfo(pwCode = "PW7"))
        assertEquals(listOf<String?>("error", "PW7") to "PW7", answers.toList() to DataStoreManager.storedAppData?.pwCode)
    }
}
