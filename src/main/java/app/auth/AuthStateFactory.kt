/*
 * Builds the NavDestination values for each step of a phone-code sign-in flow: idle, requesting a
 * code, verifying it, reset and success. The two code steps carry their arguments as a bundle and
 * pass through withProgress, which adds a flag to the extras. Success instead builds fresh extras
 * marked with a finish flag.
 */
package app.auth

import lv.chi.spendo.business.R.id as ViewIds
import login.CodeInputArgs
import app.navigation.NavDestination
import app.navigation.NavigationUi
import registration.NameInputFragmentArgs

object AuthStateFactory {

    /**
     * Copies the destination with inProgress stored in its extras under the success id; both
     * callers here keep the default false.
     */
    private fun withProgress(
        destination: NavDestination,
        inProgress: Boolean = false
    ): NavDestination = destination.copy(
        extras = destination.extras.put(ViewIds.success, inProgress)
    )


    fun createIdleState(): NavDestination = NavDestination(
        destinationId = ViewIds.idle
    )

    fun requestCode(phoneCode: String, phone: String): NavDestination = withProgress(
        destination = NavDestination(
            destinationId = ViewIds.request_code,
            bundle = CodeInputArgs(phoneCode, phone).toBundle()
        )
    )

    fun createResetState(): NavDestination = NavDestination(
        destinationId = ViewIds.reset
    )

    /**
     * The argument order differs from this method's own: NameInputFragmentArgs takes phone, code,
     * then phoneCode.
     */
    fun verifyCode(phoneCode: String, phone: String, code: String): NavDestination = withProgress(
        destination = NavDestination(
            destinationId = ViewIds.verify_code,
            bundle = NameInputFragmentArgs(phone, code, phoneCode).toBundle()
        )
    )

    /**
     * Starts from new NavigationUi extras rather than going through withProgress, so the only
     * added entry is finish set to true.
     */
    fun createSuccessState(): NavDestination = NavDestination(
        destinationId = ViewIds.success,
        bundle = null,
        extras = NavigationUi.createExtras().put(ViewIds.finish, true)
    )
}
