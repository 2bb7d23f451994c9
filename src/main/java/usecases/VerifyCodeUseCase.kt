/*
 * Turns the verify response, or its error, into one Result value, so callers branch on a closed
 * set instead of on exceptions. Only errors outside the mapped kinds still reach onError.
 */
package usecases

import app.api.ApiService
import io.reactivex.Single
import lv.chi.core.errors.ResponseError

/**
 * Checks the SMS code: a known phone may log in, an unknown one must register first. A wrong code
 * may be retried; once the backend refuses further attempts (429) it may not.
 */
class VerifyCodeUseCase(private val apiService: ApiService) {

    sealed class Result {
        object Registered : Result()
        object MustRegister : Result()
        object CanRetry : Result()
        object CannotRetry : Result()
        object NetworkError : Result()
    }

    operator fun invoke(phoneNumber: String, code: String): Single<Result> =
        apiService.verifyCode(phoneNumber, code)
            .map<Result> { if (it.registered) Result.Registered else Result.MustRegister }
            .onErrorResumeNext { error: Throwable ->
                when {
                    // This branch must stay ahead of the general Api branch, which matches every
                    // other code. A 400 becomes CanRetry, while a 429 becomes CannotRetry.
                    error is ResponseError.Api && error.code == 429 -> Single.just(Result.CannotRetry)
                    error is ResponseError.Api -> Single.just(Result.CanRetry)
                    error is ResponseError.Network || error is ResponseError.NetworkTimeout -> Single.just(Result.NetworkError)
                    else -> Single.error(error)
                }
            }
}
