/*
 * Takes only the token stream's first value, so later changes are not seen. An empty stream makes
 * the Single fail.
 */
package usecases

import app.session.TokenStorage
import io.reactivex.Single

/**
 * Logged in means a session token is stored.
 */
class IsLoggedInUseCase(private val tokenStorage: TokenStorage) {
    operator fun invoke(): Single<Boolean> =
        tokenStorage.observeToken().firstOrError().map { it.getOrNull() != null }
}
