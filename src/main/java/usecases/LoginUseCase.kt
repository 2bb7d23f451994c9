package usecases

import app.session.SessionManager
import io.reactivex.Completable

class LoginUseCase(private val sessionManager: SessionManager) {
    operator fun invoke(phoneNumber: String, code: String): Completable = sessionManager.signIn(phoneNumber, code)
}
