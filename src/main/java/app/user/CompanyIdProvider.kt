/*
 * Exposes the stored company id, still wrapped as an option.
 */
package app.user

import app.option.Option
import app.user2.UserStorage
import io.reactivex.Single

class CompanyIdProvider(private val userStore: UserStorage) {
    fun getCompanyIdStream(): Single<Option<String>> = userStore.observeCompanyId()
}
