// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not served here):
// a push message's data and its optional notification part.
package com.google.firebase.messaging

/**
 * FCM builds this from a Bundle instead.
 */
class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null
) {
    class Notification(
        val title: String?,
        val body: String?,
        val channelId: String? = null
    )
}
