/*
 * Posts the notification as a side effect of construction. Inside init it makes sure the
 * high-importance channel exists, builds an intent for LaunchActivity, wraps it in a pending
 * intent and shows the notification.
 */
package com.renbera.helpers.messaging

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.renbera.general.R
import com.renbera.general.appsetup.LaunchActivity

/**
 * Posts a push message as a notification. Tapping it opens LaunchActivity with the message's
 * notification_* extras, which the launch hands on to the home screen.
 */
class Notification(context: Context, message: String?, id: String?, moduleId: String? = null) {

    init {
        val manager = NotificationManagerCompat.from(context)
        // Creating a channel that already exists updates it rather than adding a second one, so
        // this can run for every message.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.notification_channel_name))
                .build()
        )
        val intent = Intent(context, LaunchActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK
            // removes the existing task, so the launch starts fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("notification_id", id)
            putExtra("notification_message", message)
            // The module extra is left out entirely when null, so a reader can test whether it is
            // present.
            if (moduleId != null) putExtra("notification_module_id", moduleId)
        }
        // The same id gives the same request code and notification id. A repeated message
        // therefore replaces the earlier notification, and UPDATE_CURRENT refreshes its extras. A
        // null id hashes to 0, so all messages without an id share one slot.
        val notificationId = id.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(notificationId, notification)
    }

    companion object {
        private const val CHANNEL_ID = "push_messages"
    }
}
