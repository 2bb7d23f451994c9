/*
 * Zips a session token with an optional company id into a pair, turning an empty Option into a
 * null second value.
 */
package app.slot2

import app.option.Option
import io.reactivex.functions.BiFunction

internal class SlotBookingZipper : BiFunction<String, Option<String>, Pair<String, String?>> {
    override fun apply(
        token: String,
        companyId: Option<String>,
    ): Pair<String, String?> {
        return token to companyId.getOrNull()
    }
}
