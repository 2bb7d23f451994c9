/*
 * Pairs the token with the company id, unwrapping the Option with getOrNull so callers can test
 * for null.
 */
package app.reservation4

import io.reactivex.functions.BiFunction
import app.option.Option

internal object TokenCompanyCombiner : BiFunction<String, Option<String>, Pair<String, String?>> {
    override fun apply(token: String, companyId: Option<String>) = token to companyId.getOrNull()
}
