/*
 * Wraps the auth screen in the Activity Result API for a caller: once added as a lifecycle
 * observer, onCreate registers a launcher, launch starts the flow, and each parsed AuthResult is
 * handed to onResult.
 */
package lv.chi.auth

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AuthHandler(
    private val registry: ActivityResultRegistry,
    private val onResult: (AuthResult) -> Unit,
) : DefaultLifecycleObserver {

    private lateinit var resultLauncher: ActivityResultLauncher<Unit>

    override fun onCreate(owner: LifecycleOwner) {
        resultLauncher =
            registry.register("auth_handler", AuthResultContract()) { result: AuthResult ->
                onResult.invoke(result)
            }
    }

    /**
     * Must come after onCreate, or the lateinit launcher throws.
     */
    fun launch() {
        resultLauncher.launch(Unit)
    }

    enum class AuthResult {
        LOGGED_IN,
        SIGNED_UP,
        CANCELLED,
    }
}
