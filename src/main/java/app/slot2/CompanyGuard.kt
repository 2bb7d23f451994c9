/*
 * Used with flatMap to turn a token and an optional company id into a non-null pair. It fails with
 * IllegalStateException("No company") when the id is null.
 */
package app.slot2

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Fails with an error when no company is selected.
 */
object CompanyGuard : Function<Pair<String, String?>, SingleSource<out Pair<String, String>>> {
    override fun apply(p: Pair<String, String?>): SingleSource<out Pair<String, String>> {
        val (token, companyId) = p
        return if (companyId == null) Single.error(IllegalStateException("No company"))
        else Single.just(token to companyId)
    }
}
