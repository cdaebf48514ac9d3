package com.renbera.general.datastore

import androidx.datastore.core.DataStore
import com.renbera.modules.feedback.model.Feedback
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Reads the stored app data once when it is made and keeps it for the static readers; each update
 * replaces the kept data at once and is written to DataStore in the background.
 */
@Singleton
class DataStoreManager @Inject constructor(
    private val dataStore: DataStore<AppData>,
    private val externalScope: CoroutineScope
) {

    init {
        // The install identifier is made once, at the first read, and stored with the app data.
        storedAppData = runBlocking {
            dataStore.updateData { it.copy(firebaseIdentifier = it.firebaseIdentifier ?: UUID.randomUUID().toString()) }
        }
    }

    fun updateAppData(appData: AppData) {
        storedAppData = appData
        // Each write stores the latest kept data, so writes that run out of order still end on it.
        externalScope.launch {
            dataStore.updateData { storedAppData ?: appData }
        }
    }

    fun incrementFeatureUsageCounter() {
        storedAppData?.let {
            updateAppData(it.copy(featureUsageCounter = (it.featureUsageCounter ?: 0) + 1))
        }
    }

    fun storeNewFeedback(feedback: Feedback) {
        storedAppData?.let {
            updateAppData(it.copy(lastSubmittedFeedback = feedback))
        }
    }

    /** Clears the saved geofenced notification. */
    fun removeNotification() {
        storedAppData?.let {
            updateAppData(
                it.copy(
                    notificationId = null,
                    notificationMessage = null,
                    notificationModuleId = null,
                    notificationEndTime = null
                )
            )
        }
    }

    companion object {
        @Volatile
        @get:JvmName("storedAppDataValue")
        var storedAppData: AppData? = null
            private set

        @JvmStatic
        fun getStoredAppData(): AppData? = storedAppData
    }
}
