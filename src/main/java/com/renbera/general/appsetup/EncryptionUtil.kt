/*
 * Encrypts a string with an RSA public key held as PEM text. The key is set once through
 * setPublicKey. Each encryptData call then strips the PEM header and footer, Base64-decodes the
 * rest into an X.509 key, encrypts with PKCS#1 padding and returns Base64 text. Any failure, a
 * missing key included, gives an empty string instead of an exception.
 */
package com.renbera.general.appsetup

import android.util.Base64
import com.renbera.general.CommonUtilities
import com.renbera.general.log.LogUtils
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class EncryptionUtil {

    private var publicKey: String? = null

    fun setPublicKey(key: String) {
        this.publicKey = key
    }

    fun encryptData(jsonString: String): String {
        try {

            if (publicKey == null) {
                // The payload itself is not logged, as it may hold credentials
                LogUtils.log("Public Key was null!!!  when attempting to encryptData from jsonString")
                return ""
            }

            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            // The header is removed only when a \n follows it, and the remaining text, line breaks
            // included, goes to the Base64 decoder.
            val decoded: ByteArray = Base64.decode(
                publicKey!!
                    .replace("-----BEGIN PUBLIC KEY-----\n", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .toByteArray(), Base64.DEFAULT
            )

            val rsaPublicKey: RSAPublicKey =
                keyFactory.generatePublic(X509EncodedKeySpec(decoded)) as RSAPublicKey
            // PKCS#1 padding caps the input at the key size in bytes minus 11; a 2048-bit key
            // takes at most 245 bytes, and longer JSON makes doFinal throw, which the catch turns
            // into "".
            val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            // Base64.DEFAULT wraps the output in lines and adds a trailing newline.
            return String(Base64.encode(cipher.doFinal(jsonString.toByteArray()), Base64.DEFAULT))
        } catch (e: Exception) {
            CommonUtilities.logException(e)
            return ""
        }
    }
}
