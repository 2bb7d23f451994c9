/*
 * Reads the stored token once and turns it into a WebConfig that opens the self-service site at
 * the given route, in the app's current language.
 */
package app.account

import app.locale.LocaleManager
import app.session.TokenStorage
import app.user2.UserStorage
import config.WebConfig
import configuration.ConfigStore
import io.reactivex.Single
import lv.chi.domain.session.AuthorizationException

/**
 * Builds the web session for a route of the self-service site from the stored tokens.
 */
class SessionRepository(
    private val userStorage: UserStorage,
    private val tokenStorage: TokenStorage,
    private val localeManager: LocaleManager,
    private val configStore: ConfigStore
) {
    /**
     * firstOrError takes only the value stored at call time; a stored empty value fails the Single
     * with AuthorizationException.Missing.
     */
    operator fun invoke(startingRoute: String): Single<WebConfig> =
        tokenStorage.observeToken().firstOrError().map { stored ->
            val token = stored.getOrNull() ?: throw AuthorizationException.Missing
            // Only one leading slash is removed, so "/bookings" and "bookings" give the same
            // starting URL.
            WebConfig(
                urlBase = configStore.selfServiceUrl,
                startingUrl = configStore.selfServiceUrl + startingRoute.removePrefix("/"),
                accessToken = token.accessToken,
                refreshToken = token.refreshToken,
                locale = localeManager.currentLocale.language
            )
        }
}
