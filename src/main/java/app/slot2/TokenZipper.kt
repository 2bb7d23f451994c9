/*
 * Pairs a token with an optional company id, giving null as the second value when the Option is
 * empty.
 */
package app.slot2

import app.option.Option
import io.reactivex.functions.BiFunction

internal class TokenZipper : BiFunction<String, Option<String>, Pair<String, String?>> {
    override fun apply(
        token: String,
        companyId: Option<String>,
    ): Pair<String, String?> {
        return token to companyId.getOrNull()
    }
}
