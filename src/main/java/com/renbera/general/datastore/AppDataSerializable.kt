/*
 * DataStore stores AppData as encrypted JSON. Writes turn the object into JSON with Gson, encode
 * it to bytes and hand them to DataStoreEncryption; reads decrypt the stream and parse it back.
 */
package com.renbera.general.datastore

import androidx.datastore.core.Serializer
import com.renbera.general.log.LogUtils
import com.google.gson.Gson
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject

class AppDataSerializable @Inject constructor(
    private val dataStoreEncryption: DataStoreEncryption,
    private val gson: Gson
) : Serializer<AppData> {
    override val defaultValue: AppData
        get() = AppData()

    override suspend fun readFrom(input: InputStream): AppData {
        return try {
            val bytes = dataStoreEncryption.decrypt(input)
            // decodeToString reads the bytes as UTF-8, the same encoding that encodeToByteArray
            // uses in writeTo.
            gson.fromJson(bytes.decodeToString(), AppData::class.java)
        } catch (e: Throwable) {
            LogUtils.log("Error reading from DataStore ${e.message}")
            // Any decrypt or parse error yields a fresh AppData, so readers get defaults instead
            // of an exception.
            defaultValue
        }
    }

    override suspend fun writeTo(t: AppData, output: OutputStream) {
        try {
            dataStoreEncryption.encrypt(gson.toJson(t).encodeToByteArray(), output)
        } catch (e: Throwable) {
            // Errors are only logged here, so the caller is not told that the write failed.
            LogUtils.log("Error writing to DataStore ${e.message}")
        }
    }
}
