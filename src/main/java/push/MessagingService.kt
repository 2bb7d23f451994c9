/*
 * Handles incoming pushes and token refreshes for an app whose subclass supplies the activity,
 * ids, icon, colour and sandbox flag. A message that passes the filter and has a notification
 * payload becomes a notification that opens launchActivity with its link when tapped. The link is
 * published to PushChannelRouter and then the notification is shown. New tokens are registered
 * asynchronously, and onDestroy disposes those subscriptions.
 */
package push

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import app.intercom2.RemoteMessageChecker
import app.intercom.IntercomTokenRegistrar
import lv.chi.spendo.business.R.string as ErrorStrings
import app.rx2.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.android.ext.android.getKoin
import timber.log.Timber

abstract class MessagingService : FirebaseMessagingService(){
    abstract val launchActivity : Class<*>
    abstract val appId: Int
    abstract val smallIconRes : Int
    abstract val defaultColorRes: Int
    abstract val isSandbox: Boolean
    /**
     * Koin lookups are deferred to first use, and SYNCHRONIZED ensures that concurrent first
     * access builds only one instance.
     */
    private val schedulers by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SchedulerProvider>(SchedulerProvider::class, null, null) }
    private val registerFirebaseTokenUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<IntercomTokenRegistrar>(IntercomTokenRegistrar::class, null, null) }
    private val messageFilter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RemoteMessageChecker>(RemoteMessageChecker::class, null, null)
    }
    private val channelRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PushChannelRouter>(PushChannelRouter::class, null, null)
    }
    private val disposables = CompositeDisposable()

    private fun buildContentIntent(link: String): PendingIntent {
        val context = applicationContext

        val deepLinkIntent = Intent(context, launchActivity).apply {
            action = getString(ErrorStrings.notification_open_action)
            data = Uri.parse(link)
            putExtra("branch", link)
        }
        // Every content intent uses request code 0, and Intent equality includes the data URI.
        // Each distinct link therefore gets its own PendingIntent, while a repeated link reuses
        // one whose extras FLAG_UPDATE_CURRENT refreshes.
        return PendingIntent.getActivity(context, 0, deepLinkIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
    /**
     * Uptime truncated to Int serves as the notification id, so notifications posted at different
     * moments usually stack instead of replacing each other.
     */
    private fun uptimeMillisAsInt() = SystemClock.uptimeMillis().toInt()

    private fun logError(e: Throwable) = Timber.e(e)


    private fun showNotification(notification: Notification) {
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(uptimeMillisAsInt(), notification)
    }


    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
    override fun onMessageReceived(message: RemoteMessage) {
        // Messages the filter claims are left alone here. The next line drops data-only messages,
        // which have no notification payload.
        if(messageFilter.isIntercomMessage(message.data)) return

        val remoteNotification = message.notification ?: return

        // A missing link becomes an empty string, which still reaches both the content intent and
        // the router.
        val deepLink = message.data[getString(ErrorStrings.notification_link_key)] ?: ""

        // The fallback must match an id registered in createChannels, because on API 26+ a
        // notification posted to an unknown channel is not shown.
        val channel = remoteNotification.channelId ?: getString(ErrorStrings.notification_channel_default_id)

        val notification = NotificationCompat.Builder(applicationContext, channel)
            .setSmallIcon(smallIconRes)
            .setContentTitle(remoteNotification.title)
            .setContentText(remoteNotification.body)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(remoteNotification.body)
            )
            .setContentIntent(buildContentIntent(deepLink))
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(applicationContext, defaultColorRes))
            .apply {
                // Below API 26 channels don't exist, so priority is set per notification
                if(Build.VERSION.SDK_INT < 26) {
                    setPriority(if(channel == getString(ErrorStrings.notification_channel_high_id)) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
                }
            }.build()

        // Router subscribers receive the link even if the notification is never tapped.
        channelRouter.publish(channel, deepLink)

        showNotification(notification)
    }

    override fun onNewToken(newToken: String) {
        // Success is ignored and failures are only logged, so a failed registration is not retried
        // here.
        disposables += registerFirebaseTokenUseCase.updateInstance(appId, newToken, isSandbox)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe({ noOp() }) { logError(it) }
    }

    private fun noOp() {}
}
