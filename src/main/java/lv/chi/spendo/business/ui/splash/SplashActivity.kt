package lv.chi.spendo.business.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.base.BaseActivity
import app.ui2.AppUpdateManager
import auth.login.LoginStore
import lv.chi.auth.AuthHandler
import lv.chi.spendo.business.ui.main.MainActivity
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Entry screen that waits for an update check, then routes to main when logged in or to the auth
 * flow otherwise.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    private val stateViewModel: LoginStore by lazy { viewModel<LoginStore>() }
    private val dataSource: AppUpdateManager by lazy { getKoin().get<AppUpdateManager>() }
    private lateinit var authHandler: AuthHandler

    companion object {

        /**
         * Generates Intent for SplashActivity.
         * Starts it as the root of a new task and
         * clears every other entry.
         *
         * @param context Interface to global information about an application environment
         *
         * @return new Intent that can be started via start*Activity(Intent)
         */
        fun createIntent(context: Context): Intent = Intent(context, SplashActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    /**
     * Nothing happens until the store sets proceed, so earlier emissions are ignored.
     */
    private fun handleState(state: LoginStore.State) {
        if (state.proceed) {
            if (state.loggedIn) openMain() else {
                authHandler.launch()
            }
        }
    }

    private fun openMain() {
        // Forwards the launch intent's data URI so a deep link survives the hop to main.
        val intent = Intent(this, MainActivity::class.java).apply { data = getIntent().data }
        // Clearing the task drops this splash from the back stack, so Back from main cannot return
        // here.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The update manager sees every result first and may finish this screen through its
        // callback.
        this.dataSource.onActivityResult(requestCode, resultCode) { finish() }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Registered in onCreate because activity result callbacks must be registered before the
        // activity is started.
        authHandler = AuthHandler(activityResultRegistry) { result ->
            when (result) {
                // A cancelled login closes the app; any other result moves the store on to main.
                AuthHandler.AuthResult.CANCELLED -> finish()
                else -> stateViewModel.dispatch(LoginStore.Action.LoginSucceeded)
            }
        }
        lifecycle.addObserver(authHandler)

        stateViewModel.state()
            .subscribe(::handleState)
            .bindUntilDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the store is only started after the update check completes.
        dataSource.checkForUpdate(this) { stateViewModel.ensureStarted() }
    }
}
