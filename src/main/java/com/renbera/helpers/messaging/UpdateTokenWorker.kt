package com.renbera.helpers.messaging

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Registers the stored push token again when its status is "not_set" (a registration that
 * failed). WorkManager makes it through the app's HiltWorkerFactory.
 */
@HiltWorker
class UpdateTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val notificationHandler: NotificationHandler
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        notificationHandler.saveTokenOnStatusNotSet(applicationContext)
        return Result.success()
    }
}
