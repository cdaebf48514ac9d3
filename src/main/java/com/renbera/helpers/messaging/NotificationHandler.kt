/*
 * Keeps this device's push messaging token in step with a backend server. register reads the
 * stored token. If none is stored, it asks Firebase through retrieveExistingToken, stores the
 * token and runs itself again. Otherwise serverRegister encrypts a JSON payload and sends it
 * through messageTokenApi. unRegister sends the same kind of payload to the unregister call and
 * clears the token only when that call succeeds. Token, status and app id all live in
 * DataStoreManager.storedAppData, and each write replaces it with a changed copy. The status
 * values "registered" and "not_set" let saveTokenOnStatusNotSet and onNewTokenReceived register
 * again later.
 */
package com.renbera.helpers.messaging

import android.content.Context
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.helpers.encryption.EncryptionUtility
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.SocketTimeoutException
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

@Suppress("TooManyFunctions")
class NotificationHandler @Inject constructor(
    val appSetupManager: AppSetupManager,
    private val messageTokenApi: MessagingTokenApi,
    private val dataStoreManager: DataStoreManager
) {
    /**
     * Used as a flag that blocks overlapping requests: 0 means no Firebase token request is
     * pending and 1 means one is. It is set in retrieveExistingToken and cleared in that method's
     * completion listener.
     */
    private var directRetrievalAttempts = 0

    suspend fun register(context: Context?): Unit = withContext(Dispatchers.IO) {
        val currentToken = getToken()

        // The first branch is also taken when a token is stored but context is null, because
        // serverRegister needs a non-null Context for its package name.
        when {
            currentToken.isNullOrBlank() || context == null -> {
                try {
                    retrieveExistingToken {
                        // The completion callback runs outside this coroutine, so register is
                        // relaunched in a fresh scope. That scope is not tied to the caller's
                        // cancellation. Without a context the token is only stored: register
                        // would send it back to retrieval without end.
                        if (context != null) CoroutineScope(Dispatchers.IO).launch {
                            this@NotificationHandler.register(context)
                        }
                    }
                } catch (e: NoSuchMethodException) {
                    LogUtils.log("Failed to register for push notifications: NoSuchMethodException ${e.message}")
                } catch (e: Throwable) {
                    LogUtils.log("Failed to register for push notifications: Exception ${e.message}")
                }
            }

            else -> {
                try {
                    // Here the token is non-blank and context is non-null, since the first branch
                    // caught every other case. The result code is ignored because serverRegister
                    // has already written the status.
                    serverRegister(currentToken, context)
                } catch (e: ExecutionException) {
                    LogUtils.log("ExecutionException in FirebaseMessageService.register()", HashMap<String, Any>().apply { this["exception"] = e })
                } catch (e: InterruptedException) {
                    LogUtils.log("InterruptedException in FirebaseMessageService.register()", HashMap<String, Any>().apply { this["exception"] = e })
                } catch (e: Throwable) {
                    LogUtils.log("Exception in FirebaseMessageService.register()", HashMap<String, Any>().apply { this["exception"] = e })
                }
            }
        }
    }

    /**
     * On success serverUnRegister writes successStatusToSet as the stored status. If no token is
     * stored, the method returns at once without a server call.
     */
    suspend fun unRegister(successStatusToSet: String = "opted_out", context: Context?): Unit {
        return withContext(Dispatchers.IO) {
            try {
                val currentToken = getToken()
                if (currentToken.isNullOrBlank()) return@withContext

                // The token is removed only when the server took the unregistration, so a failed
                // opt-out keeps it for another try.
                if (serverUnRegister(currentToken, successStatusToSet, context) == DE_REGISTRATION_RESULT_SUCCESS) {
                    removeToken()
                }
            } catch (e: IOException) {
                LogUtils.log("IOException in FirebaseMessageService.unRegister()", HashMap<String, Any>().apply { this["exception"] = e })
            } catch (e: Throwable) {
                LogUtils.log("Exception in FirebaseMessageService.unRegister()", HashMap<String, Any>().apply { this["exception"] = e })
            }
        }
    }

    /**
     * Writes nothing when storedAppData is null, so a token fetched before app data exists is not
     * kept.
     */
    private fun storeToken(token: String) {
        DataStoreManager.storedAppData?.let {
            dataStoreManager.updateAppData(it.copy(fcmToken = token))
        }
    }

    private fun removeToken() {
        DataStoreManager.storedAppData?.let {
            dataStoreManager.updateAppData(it.copy(fcmToken = null))
        }
    }

    /**
     * Reads the shared storedAppData on DataStoreManager's companion, not the injected instance.
     * It gives null when no app data is loaded, and register treats that like a missing token.
     */
    private fun getToken(): String? = DataStoreManager.storedAppData?.fcmToken

    private fun getAppId(): String? = DataStoreManager.storedAppData?.appId

    /**
     * Fetches the current token from Firebase (one request at a time), stores it and then calls [onNext].
     */
    internal fun retrieveExistingToken(onNext: () -> Unit) {
        // Only one token request runs at a time. The counter is cleared when the task completes,
        // so a later call can make a new request after a failed one.
        if (directRetrievalAttempts > 0) return
        // The counter is raised before the request starts, so a second call made before completion
        // returns at the check above.
        directRetrievalAttempts++

        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener { task ->
                directRetrievalAttempts = 0

                // On failure the counter is already back to 0, but onNext is not called. The
                // relaunch of register therefore does not happen, and a later call has to start
                // again.
                if (!task.isSuccessful) return@addOnCompleteListener

                val existing = task.result

                // An empty token is not stored, but onNext still runs, so register is run again
                // with the old or missing token.
                if (existing!!.isNotEmpty()) storeToken(existing)

                // Only the two reflection exceptions are caught here. Any other exception thrown
                // by onNext leaves this completion listener.
                try {
                    onNext()
                } catch (e: IllegalAccessException) {
                    LogUtils.log(
                        "IllegalAccessException in FirebaseMessageService.retrieveExistingToken()",
                        HashMap<String, Any>().apply { this["exception"] = e }
                    )
                } catch (e: InvocationTargetException) {
                    LogUtils.log(
                        "InvocationTargetException in FirebaseMessageService.retrieveExistingToken()",
                        HashMap<String, Any>().apply { this["exception"] = e }
                    )
                }
            }
    }

    private fun setMessagingStatus(status: String) {
        DataStoreManager.storedAppData?.let {
            dataStoreManager.updateAppData(it.copy(fcmStatus = status))
        }
    }

    /**
     * Only the exact value "not_set" triggers registration. A null status (no stored app data) or
     * any other value, such as "registered" or "opted_out", does nothing.
     */
    suspend fun saveTokenOnStatusNotSet(context: Context?) {
        if ("not_set" == getMessagingStatus()) {
            register(context)
        }
    }

    private fun getMessagingStatus(): String? = DataStoreManager.storedAppData?.fcmStatus

    fun onNewTokenReceived(context: Context, newToken: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val currentToken = getToken()
                // A repeated delivery of the same token leaves the stored data and the server
                // untouched.
                if (newToken == currentToken) return@launch

                // The token is stored before the server call, so if registration fails, a later
                // register call finds it and tries serverRegister again.
                storeToken(newToken)
                // serverRegister already writes the status on success and on failure. This when
                // adds something only for REGISTRATION_RESULT_NO_APP_ID, which serverRegister
                // returns before any status is written.
                when (serverRegister(newToken, context)) {
                    REGISTRATION_RESULT_SUCCESS -> setMessagingStatus("registered")
                    // A failed registration, or one without an app id, is marked "not_set" so
                    // that saveTokenOnStatusNotSet will register again later.
                    REGISTRATION_RESULT_FAILURE, REGISTRATION_RESULT_NO_APP_ID -> setMessagingStatus("not_set")
                }
            } catch (e: Throwable) {
                LogUtils.log("Error in onNewToken: ${e.message}")
            }
        }
    }

    /**
     * Builds the token payload sent to the server.
     */
    private fun buildJsonObjectPayload(token: String, app: String?, packageName: String, identifier: String): JSONObject {
        // Example: token "abc", app "42", package "com.x" and identifier "" give
        // {"platform":"GCM","token":"abc","package_name":"com.x","app_id":"42"}. app_id is left
        // out when app is null, and identifier is left out when it is empty.
        val obj = JSONObject()

        try {
            obj.put("platform", "GCM")
            obj.put("token", token)
            obj.put("package_name", packageName)

            if (app != null) obj.put("app_id", app)
            if (identifier != "") obj.put("identifier", identifier)

            LogUtils.log("FCM Registration Payload: $obj", HashMap<String, Any>().apply { this["caller"] = "FirebaseMessageService.buildJsonObjectPayload()" })
        } catch (e: JSONException) {
            LogUtils.log(
                "Exception in FirebaseMessageService.buildJsonObjectPayload()",
                HashMap<String, Any>().apply { this["exception"] = e }
            )
        }

        return obj
    }

    internal suspend fun serverRegister(token: String, context: Context): Int {
        // The app id from the current app setup is used first, then the stored one. If neither
        // exists, 12 is returned with no network call and no status change.
        val currentAppId = appSetupManager.getCurrentApp()?.appId ?: getAppId() ?: return REGISTRATION_RESULT_NO_APP_ID
        val encryptedPayload = EncryptionUtility.encryptData(
            buildJsonObjectPayload(token, currentAppId, context.packageName, DataStoreManager.storedAppData?.firebaseIdentifier ?: "").toString()
        )

        // The status is "registered" when the server call succeeds, else "not_set" for a retry
        return try {
            // registerToken's return value is not read. Completing without an exception counts as
            // success, and any Exception counts as failure; the IOException branch differs only in
            // its log text.
            messageTokenApi.registerToken(encryptedPayload)
            setMessagingStatus("registered")
            REGISTRATION_RESULT_SUCCESS
        } catch (e: IOException) {
            LogUtils.log(
                "IOException in FirebaseMessageService.serverRegister()",
                HashMap<String, Any>().apply { this["exception"] = e }
            )
            setMessagingStatus("not_set")
            REGISTRATION_RESULT_FAILURE
        } catch (e: Exception) {
            LogUtils.log(
                "Exception in FirebaseMessageService.serverRegister()",
                HashMap<String, Any>().apply { this["exception"] = e }
            )
            setMessagingStatus("not_set")
            REGISTRATION_RESULT_FAILURE
        }
    }

    /**
     * Unlike serverRegister, this sends even when there is no app id (app_id is then left out) and
     * accepts a null context, which sends an empty package name.
     */
    private suspend fun serverUnRegister(
        token: String,
        successStatusToSet: String,
        context: Context?
    ): Int {
        val extras: HashMap<String, Any> = HashMap()
        extras["caller"] = "FirebaseMessageService::serverUnregister()"

        LogUtils.log("Un-registering device (token = $token)", extras)

        val identifier = DataStoreManager.storedAppData?.firebaseIdentifier ?: ""
        val packageName = context?.packageName ?: ""
        val currentAppId = appSetupManager.getCurrentApp()?.appId ?: getAppId()
        val encryptedPayload = EncryptionUtility.encryptData(
            buildJsonObjectPayload(token, currentAppId, packageName, identifier).toString()
        )

        return try {
            messageTokenApi.unregisterToken(encryptedPayload)

            // The status changes only here. On any failure below, the stored status and token stay
            // as they were.
            setMessagingStatus(successStatusToSet)
            DE_REGISTRATION_RESULT_SUCCESS
        } catch (e: SocketTimeoutException) {
            extras["exception"] = e
            LogUtils.log("SocketTimeoutException in FirebaseMessageService.serverUnRegister()", extras)
            DE_REGISTRATION_RESULT_FAILURE
        } catch (e: IOException) {
            extras["exception"] = e
            LogUtils.log("IOException in FirebaseMessageService.serverUnRegister()", extras)
            DE_REGISTRATION_RESULT_FAILURE
        } catch (e: Exception) {
            extras["exception"] = e
            LogUtils.log("Exception in FirebaseMessageService.serverUnRegister()", extras)
            DE_REGISTRATION_RESULT_FAILURE
        }
    }

    companion object {
        /**
         * These codes are compared only inside this class. The five values are distinct, so
         * register and unregister results cannot be mistaken for each other.
         */
        private const val REGISTRATION_RESULT_SUCCESS = 10
        private const val REGISTRATION_RESULT_NO_APP_ID = 12
        private const val REGISTRATION_RESULT_FAILURE = 11

        private const val DE_REGISTRATION_RESULT_SUCCESS = 13
        private const val DE_REGISTRATION_RESULT_FAILURE = 14
    }
}
