// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging
// is not served here, and no push service can be reached): hands out a token made on this device,
// kept until deleteToken().
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private var current: String? = null

    /** The registration token, made on first use. */
    val token: Task<String>
        get() = synchronized(this) {
            // Kept only in memory, so each process gets a new token; FCM's token persists across
            // launches.
            Tasks.forResult(current ?: UUID.randomUUID().toString().also { current = it })
        }

    /** Drops the token; the next getToken() makes a new one. */
    fun deleteToken(): Task<Void> = synchronized(this) {
        current = null
        Tasks.forResult<Void>(null)
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
