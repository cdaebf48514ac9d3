/*
 * Encrypts a string with an RSA public key that is downloaded once over HTTP and then kept in
 * memory for later calls. encryptData lazily calls getPublicKey, which launches fetchKeyJob on the
 * IO dispatcher and suspends until that job ends. The PEM text is then stripped of its header and
 * footer, Base64-decoded as an X.509 key and used with PKCS#1 padding. Any exception along the way
 * is logged, and the caller gets an empty string instead.
 */
package com.renbera.helpers.encryption

import android.util.Base64
import com.renbera.general.api.BaseUrls
import com.renbera.general.log.LogUtils
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object EncryptionUtility {
    /**
     * Cached PEM text; a failed download leaves it null, so the next encryptData call tries the
     * download again.
     */
    private var publicKey: String? = null
    private val PUBLIC_KEY_URL get() = BaseUrls.encryptKeyUrl

    suspend fun encryptData(stringData: String): String {
        try {
            if (publicKey == null) {
                publicKey = getPublicKey()
            }
            val keyFactory = KeyFactory.getInstance("RSA")
            // Only the header (with its newline) and the footer are removed, and any other line
            // breaks in the body are passed on to the decoder.
            val publicKeyBytes = publicKey?.replace("-----BEGIN PUBLIC KEY-----\n", "")
                ?.replace("-----END PUBLIC KEY-----", "")?.toByteArray()
            val publicKeySpec = X509EncodedKeySpec(Base64.decode(publicKeyBytes, Base64.DEFAULT))
            val rsaPublicKey = keyFactory.generatePublic(publicKeySpec) as RSAPublicKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            // PKCS#1 padding limits the input to the key size in bytes minus 11, for example 245
            // bytes for a 2048-bit key; longer input throws and ends as an empty result.
            val encryptedBytes = cipher.doFinal(stringData.toByteArray())
            // Base64.DEFAULT encoding inserts line breaks, so the returned string can contain
            // newlines.
            return String(Base64.encode(encryptedBytes, Base64.DEFAULT))
        } catch (e: Throwable) {
            LogUtils.log("Error in encryptData: ${e.message}")
            return ""
        }
    }

    // Fetches the PEM public key on the IO dispatcher and waits for the result.
    private suspend fun getPublicKey(): String? {
        var fetchedKey: String? = null
        val url = URL(PUBLIC_KEY_URL)
        val timeoutInMillis = 10000

        // The scope is not tied to the caller; join suspends until the job ends, so the callback's
        // write to fetchedKey happens before it is read below.
        val job = CoroutineScope(Dispatchers.IO).launch {
            fetchKeyJob(url, timeoutInMillis) { key ->
                fetchedKey = key
            }
        }
        job.join()

        return fetchedKey
    }

    // Reads the PEM key the URL serves and hands it to onResult; a failed request is logged and
    // onResult is not called.
    private fun fetchKeyJob(url: URL, timeoutInMillis: Int, onResult: (String) -> Unit) {
        try {
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutInMillis
            connection.readTimeout = timeoutInMillis
            onResult(connection.inputStream.bufferedReader().use { it.readText() })
        } catch (e: Throwable) {
            LogUtils.log("Error in fetchKeyJob: ${e.message}")
        }
    }
}
