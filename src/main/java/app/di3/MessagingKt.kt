/*
 * Wraps the Firebase Messaging singleton in an InstanceHelper for injection.
 */
package app.di3

import app.messaging.InstanceHelper
import com.google.firebase.messaging.FirebaseMessaging

fun providePushService(): InstanceHelper {
    return InstanceHelper(FirebaseMessaging.getInstance())
}
