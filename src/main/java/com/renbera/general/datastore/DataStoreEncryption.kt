package com.renbera.general.datastore

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * AES-GCM encryption of the stored app data. The key is generated once and kept in the app's
 * no-backup folder, so the data reads back after a restart. Each write is the 12-byte IV followed
 * by the cipher text.
 */
@Singleton
class DataStoreEncryption @Inject constructor(@ApplicationContext private val context: Context) {

    private val key: SecretKey by lazy {
        val file = File(context.noBackupFilesDir, KEY_FILE)
        if (file.exists()) {
            SecretKeySpec(file.readBytes(), "AES")
        } else {
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
                file.writeBytes(it.encoded)
            }
        }
    }

    fun encrypt(bytes: ByteArray, output: OutputStream) {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        output.write(iv)
        output.write(cipher.doFinal(bytes))
    }

    fun decrypt(input: InputStream): ByteArray {
        val data = input.readBytes()
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
        return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
    }

    companion object {
        private const val KEY_FILE = "app_data.key"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val TAG_BITS = 128
    }
}
