/*
 * Maps the backend response to its tmpCode wrapped by of(), so callers get an Option rather than
 * the raw field.
 */
package usecases

import app.api.ApiService
import app.option.Option
import app.option.of
import io.reactivex.Single

/**
 * Asks the backend to send a login code by SMS; a development backend also returns the code.
 */
class RequestCodeUseCase(private val apiService: ApiService) {
    operator fun invoke(phoneNumber: String): Single<Option<String>> =
        apiService.requestTemporaryCode(phoneNumber).map { it.tmpCode.of() }
}
