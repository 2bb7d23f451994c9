/*
 * Exposes the stored guest feed value as a Single that reads SharedPreferences on each
 * subscription. It passes the string, or null when the key is absent, to the imported of function.
 */
package config2

import android.content.SharedPreferences
import app.option.Option
import app.option.of as toOptional
import io.reactivex.Single

class GuestFeedPreferences(
    private val sharedPreferences: SharedPreferences
) {
    fun observeGuestFeed(): Single<Option<String>> =
        Single.fromCallable { readGuestFeedPreference() }

    private fun readGuestFeedPreference() =
        sharedPreferences.getString(GUEST_FEED_PREFERENCE, null).toOptional()

    companion object {
        private const val GUEST_FEED_PREFERENCE = "guest_feed_preference"
    }
}
