/*
 * Feeds messages straight into BusinessPushService, a new instance for each push. Results are read
 * from Robolectric's notification manager shadow and from the push tokens the backend stores. The
 * first test pushes a link to a client created after the clients list loaded. It expects one
 * notification on the given channel, the list reloaded with that client, and the notification's
 * content intent routing main to the profile. The second checks the four channels and which pushes
 * show nothing. The third checks that the device token, and a renewed one, reach the backend.
 */
package lv.chi.spendo.business.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Client
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.destination
import lv.chi.spendo.business.ui.clients.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** A push is shown, refreshes the open clients list and opens its link when tapped; the device's token is registered. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushNotificationTest {
    @get:Rule val backend = BackendRule()

    /**
     * This is a getter, so each read shadows the current application's NotificationManager.
     */
    private val notifications get() = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))

    /**
     * A notification part is built only when a title is given. Its body is the title plus " body",
     * and its channel stays null when none is passed.
     */
    private fun push(data: Map<String, String>, title: String? = null, channel: String? = null) =
        Robolectric.buildService(BusinessPushService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data, title?.let { RemoteMessage.Notification(it, "$it body", channel) }))

    private fun newClient(companyId: String, firstName: String): String = synchronized(backend.server.state) {
        val st = backend.server.state
        // Every client made here has the last name Liepa, so its row reads as the first name plus
        // " Liepa".
        Client(st.newId("cl"), companyId, firstName, "Liepa", updatedAt = st.now()).also { st.clients[it.id] = it }.id
    }

    private fun tokens(userId: String): Map<String, backend.PushToken> =
        synchronized(backend.server.state) { backend.server.state.pushTokens[userId to "business"].orEmpty().toMap() }

    @Test
    fun showsAPushRefreshesTheClientsAndOpensTheLinkWhenTapped() {
        val companyId = backend.server.seed().companyId
        val run = startLoggedIn()
        val main = run.get()
        main.view<View>(R.id.tab_clients).click()
        // John Smith's row is looked for first, so the list is showing before the new client
        // exists on the server.
        main.row(R.id.clients, "John Smith")

        val id = newClient(companyId, "Inga")
        push(mapOf("link" to "https://app.example/business/$companyId/clients/$id"), "New client", "notifications_reservations")

        // single fails if the push produced no notification or more than one.
        val shown = notifications.allNotifications.single()
        assertEquals("New client", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("notifications_reservations", shown.channelId)
        // Inga appearing in the list that was already open shows the push made it reload.
        main.row(R.id.clients, "Inga Liepa")

        // The notification's PendingIntent is unwrapped to its saved intent and delivered to main,
        // as a tap would deliver it.
        run.newIntent(shadowOf(shown.contentIntent).savedIntent)
        waitFor { main.destination().takeIf { it == R.id.clientProfileFragment && "Inga Liepa" in main.shownTexts() } }
    }

    @Test
    fun channelsAreMadeAndOnlyTheAppsOwnPushesAreShown() {
        val companyId = backend.server.seed().companyId
        val main = startLoggedIn().get()
        assertEquals(
            setOf("notifications_reservations", "notifications_payments", "notifications_reviews", "notifications_default"),
            notifications.notificationChannels.map { (it as android.app.NotificationChannel).id }.toSet()
        )
        main.view<View>(R.id.tab_clients).click()
        main.row(R.id.clients, "John Smith")

        // A push addressed to intercom_sdk, and a data-only push with no notification part, must
        // both show nothing.
        push(mapOf("receiver" to "intercom_sdk", "link" to "x"), "Support replied")
        push(mapOf("link" to "https://app.example/business/$companyId/reservations"))
        assertTrue(notifications.allNotifications.isEmpty())

        val id = newClient(companyId, "Inga")
        push(mapOf("link" to "https://app.example/business/$companyId/clients/$id"), "Reminder")
        // A titled push with no channel is shown on notifications_default.
        assertEquals("notifications_default", notifications.allNotifications.single().channelId)
        main.row(R.id.clients, "Inga Liepa")
    }

    @Test
    fun registersThePushTokenWhenMainStarts() {
        val owner = backend.server.seed().userId
        startLoggedIn()
        // The token is taken from the Firebase instance's task result without waiting.
        val token = FirebaseMessaging.getInstance().token.result
        val registered = waitFor { tokens(owner)[token] }
        // The stored registration carries the app's version code.
        assertEquals(1190011, registered.versionCode)

        // onNewToken on another service instance must register the renewed token as well.
        Robolectric.buildService(BusinessPushService::class.java).create().get().onNewToken("renewed-token")
        waitFor { tokens(owner)["renewed-token"] }
    }
}
