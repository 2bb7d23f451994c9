/*
 * Registers four notification channels on API 26 and above, building each one's id, name and
 * description from string resources. The high and important channels use IMPORTANCE_HIGH, while
 * the normal and default channels use IMPORTANCE_DEFAULT.
 */
package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import lv.chi.spendo.business.R.string as ErrorStrings

/**
 * Must run before pushes arrive, since MessagingService posts to these ids and an unregistered
 * channel shows nothing.
 */
fun createChannels(context: Context) {
    // Older versions have no channels, so MessagingService sets a priority on each notification
    // instead.
    if(Build.VERSION.SDK_INT >= 26) {
        val notificationManager = NotificationManagerCompat.from(context.applicationContext)
        // Registering an existing id again only updates its name and description, so calling this
        // at every start does not create duplicates.
        notificationManager.createNotificationChannels(
            listOf(
                NotificationChannel(
                    context.getString(ErrorStrings.notification_channel_high_id),
                    context.getString(ErrorStrings.notification_channel_high_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description =
                        context.getString(ErrorStrings.notification_channel_high_description)
                },
                NotificationChannel(
                    context.getString(ErrorStrings.notification_channel_normal_id),
                    context.getString(ErrorStrings.notification_channel_normal_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description =
                        context.getString(ErrorStrings.notification_channel_normal_description)
                },
                NotificationChannel(
                    context.getString(ErrorStrings.notification_channel_important_id),
                    context.getString(ErrorStrings.notification_channel_important_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description =
                        context.getString(ErrorStrings.notification_channel_important_description)
                },
                NotificationChannel(
                    context.getString(ErrorStrings.notification_channel_default_id),
                    context.getString(ErrorStrings.notification_channel_default_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    // This is the channel MessagingService falls back to when a message names
                    // none.
                    description =
                        context.getString(ErrorStrings.notification_channel_default_description)
                }
            )
        )
    }
}
