package app.intercom

import app.api.ApiService
import app.instance.InstanceHelper
import app.intercom2.TokenUpdater
import app.session.SessionManager
import ef.b_2
import vw.a_2

internal class IntercomTokenRegistrar(
    sessionService: SessionManager,
    apiService: ApiService,
    instanceHelper: InstanceHelper,
    registerTokenToIntercomUseCase: TokenUpdater
) {
    private val session = sessionService
    private val api = apiService
    private val instanceHelper = instanceHelper
    private val registerTokenUseCase = registerTokenToIntercomUseCase
    /**
     * Resolves the session token, then registers it with the given instance id.
     */
    fun updateInstance(type: Int, newInstanceId: String, isBusiness: Boolean) = with(session.tokenSingle) {
        // Errors are logged and swallowed, so the returned chain completes.
        j { userToken -> registerToken(isBusiness, userToken, newInstanceId, type) }.p {
            // log the error and complete instead of failing
            a_2.a.c(it)
            true
        }
    }

    fun refreshInstance(type: Int, isBusiness: Boolean) = with(session.tokenSingle) {
        // Pairs the token with the current instance id before registering.
        i {
            instanceHelper.instanceSingle().p { instance -> it to instance }
        }
        .j { (userToken, instanceId) ->
            registerToken(isBusiness, userToken, instanceId, type)
        }
        .p {
            a_2.a.c(it)
            true
        }
    }

    /**
     * The API call runs first; the token update starts only after it completes.
     */
    private fun registerToken(isBusiness: Boolean, token: String, instance: String, type: Int): b_2 =
        api.setServiceCount(token, isBusiness.userTypeLabel(), instance, type)
            .c(registerTokenUseCase.updateToken(instance, isBusiness))
            .p {
                a_2.a.c(it)
                true
            }
}
