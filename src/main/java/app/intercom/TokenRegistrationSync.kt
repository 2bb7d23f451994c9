package app.intercom

import app.api.ApiService
import app.instance.InstanceHelper
import app.session.SessionManager
import ef.b_2
import ef.s_2
import vw.a_2

internal class TokenRegistrationSync(
    sessionService: SessionManager,
    apiService: ApiService,
    instanceHelper: InstanceHelper
) {
    private val session = sessionService
    private val api = apiService
    private val instanceHelper = instanceHelper


    // zips the session token with the instance id, errors are logged and completed
    fun syncTokenRegistration(isBusiness: Boolean): b_2 = s_2.z(
        session.tokenSingle,
        instanceHelper.instanceSingle(),
        TokenInstanceZipper()
    )
        .j { (userToken, instanceId) ->
            api.removeSlotReservation(userToken, isBusiness.userTypeLabel(), instanceId)
                .p {
                    a_2.a.c(it)
                    true
                }
        }
        .c(instanceHelper.logout())
        .p {
            a_2.a.c(it)
            true
        }

    /**
     * Combines the two results for zip into a token-first pair.
     */
    private class TokenInstanceZipper : kf.b_2<String, String, Pair<String, String>> {
        override fun apply(token: String, instanceId: String): Pair<String, String> {
            return token to instanceId
        }
    }
}
