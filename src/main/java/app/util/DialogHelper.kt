/*
 * Builds intents for sharing, opening links, dialing, emailing and adding calendar events, and
 * starts them all through one helper that logs instead of crashing when no app can take them; also
 * shows simple alert dialogs and the language picker.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.annotation.StringRes
import app.locale.LocaleManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import export.ExportData
import logging.Logger

/**
 * Dialogs and the intents that hand text, links, numbers and events to other apps.
 */
object DialogHelper {

    fun shareText(text: String, context: Context) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // A chooser with no title, so the user picks the app each time.
        start(context, Intent.createChooser(intent, null))
    }

    fun share(text: String, context: Context) = shareText(text, context)

    /**
     * Shares this app's store page link, built from the package name.
     */
    fun shareApp(context: Context) =
        shareText("https://play.google.com/store/apps/details?id=${context.packageName}", context)

    fun openLink(link: String, context: Context) = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    fun openUrl(url: String, context: Context) = openLink(url, context)

    /**
     * The dialer only fills in the number; the user still places the call.
     */
    fun sendToPhone(phone: String, context: Context) =
        start(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))

    /**
     * SENDTO with a mailto uri limits the choice to email apps.
     */
    fun sendToEmail(email: String, context: Context) =
        start(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))

    /**
     * Opens the calendar's insert screen prefilled, so the user confirms the event.
     */
    fun openExport(data: ExportData, context: Context) {
        val intent = Intent(Intent.ACTION_INSERT).apply {
            this.data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.startDate)
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, data.endDate)
            // The title is resolved to a string with the given context.
            putExtra(CalendarContract.Events.TITLE, data.title.resolve(context))
            // The url, when present, goes into the event description.
            data.url?.let { putExtra(CalendarContract.Events.DESCRIPTION, it) }
        }
        start(context, intent)
    }

    /**
     * Same dialog as showTextDialog but from string resources; OK only dismisses it.
     */
    fun showInfoDialog(context: Context, @StringRes title: Int, @StringRes message: Int) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showTextDialog(context: Context, title: String, message: String) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Lists the supported languages; picking one stores it and recreates the activity in it.
     */
    fun showLocaleDialog(activity: Activity, localeManager: LocaleManager) {
        // Each language name is shown in its own language with an uppercase first letter.
        val names = localeManager.supportedAppLocales.map { it.getDisplayLanguage(it).replaceFirstChar(Char::uppercase) }
        MaterialAlertDialogBuilder(activity)
            .setSingleChoiceItems(names.toTypedArray(), localeManager.currentLocaleIndex) { dialog, index ->
                dialog.dismiss()
                // Picking the current language only closes the dialog, with no recreate.
                if (index != localeManager.currentLocaleIndex) {
                    localeManager.setAppLocaleByIndex(index)
                    // Recreating the activity reloads its resources in the new language.
                    activity.recreate()
                }
            }
            .show()
    }

    /**
     * All intents start here; only ActivityNotFoundException is caught and logged with the
     * intent's action, so other failures still throw.
     */
    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error(e, "No app to handle ${intent.action}")
        }
    }
}
