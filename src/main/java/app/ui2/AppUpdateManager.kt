/*
 * Checks Play for an available app update and either starts an immediate update flow or lets the
 * caller continue. The caller runs `checkForUpdate` first, then passes the host activity's result
 * to `onActivityResult`. The same request code links the two calls.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import app.base.BaseActivity
import logging.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateManager(
    context: Context,
    private val appUpdateHelper: com.google.android.play.core.appupdate.AppUpdateManager = AppUpdateManagerFactory.create(context)
) {

    fun checkForUpdate(activity: BaseActivity, proceed: () -> Unit) {
        // The update-info task runs asynchronously, so `proceed` runs later from a listener, not
        // before this method returns.
        appUpdateHelper.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                val shouldUpdate =
                    appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                        appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

                if (shouldUpdate) {
                    startUpdateFlow(activity, appUpdateInfo)
                } else {
                    proceed()
                }
            }
            .addOnFailureListener { exception ->
                Logger.logException(exception, "Update check failed, continue anyway")
                // A failed check does not block the app. It is logged and treated like "no
                // update".
                proceed()
            }
    }

    private fun startUpdateFlow(activity: BaseActivity, appUpdateInfo: AppUpdateInfo) {
        appUpdateHelper.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.IMMEDIATE,
            activity,
            REQUEST_CODE_APP_UPDATE,
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, onFail: () -> Unit) {
        // Only a non-OK result for this request code counts as failure. For example, a user who
        // cancels returns `RESULT_CANCELED` (0), not `RESULT_OK` (-1), so `onFail` runs.
        // `RESULT_OK` and results for other request codes are ignored.
        if (requestCode == REQUEST_CODE_APP_UPDATE && resultCode != Activity.RESULT_OK) {
            Logger.logMessage("Update flow failed! Result code: $resultCode")
            onFail()
        }
    }

    companion object {
        private const val REQUEST_CODE_APP_UPDATE = 234
    }
}
