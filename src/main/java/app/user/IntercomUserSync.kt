/*
 * Records the chosen company for the current user and then registers that user with Intercom. The
 * steps run in order: the company id is saved, then the Intercom call runs. With no stored user,
 * nothing is saved or registered.
 */
package app.user

import app.company.UserCompanyInfo
import app.user2.UserInfo
import app.user2.UserStorage
import intercom.IntercomService
import io.reactivex.Completable

class IntercomUserSync(
    private val userStore: UserStorage,
    private val intercomWrapper: IntercomService
) {
    fun syncUser(company: UserCompanyInfo?): Completable =
        userStore.getFirstUser()
            .flatMapCompletable { (user) ->
                if (user != null) {
                    // A null company stores a null id. The Intercom step runs only after this save
                    // completes.
                    userStore.setCompanyId(company?.id)
                        .andThen(buildSyncAction(user, company))
                } else {
                    // Without a user the sync completes silently, leaving the stored company id
                    // untouched.
                    Completable.complete()
                }
            }

    private fun buildSyncAction(user: UserInfo, company: UserCompanyInfo?): Completable =
        Completable.fromAction { applyIntercomUpdate(company, user) }

    private fun applyIntercomUpdate(company: UserCompanyInfo?, user: UserInfo) {
        if (company != null) {
            intercomWrapper
                .registerUserWithCompany(
                    user = user,
                    companyId = company.id,
                    companyTitle = company.title
                )
        } else {
            intercomWrapper.registerUser(user)
        }
    }
}
