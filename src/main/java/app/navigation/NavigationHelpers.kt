/*
 * Extensions that rebuild a destination's options for the appointment or tabs fragment, plus a
 * shortcut that shows export data through DialogHelper.
 */
package app.navigation

import android.content.Context
import app.util.DialogHelper
import export.ExportData
import lv.chi.spendo.business.R
import app.navigation.NavDestination as LinkDestination

/**
 * copy keeps the id and args and swaps only the options.
 */
fun LinkDestination.withAppointmentFragment(appStarted : Boolean = false) = copy(options = options.destinationFor(R.id.appointmentFragment, appStarted))

fun LinkDestination.withTabsFragment(appStarted : Boolean = false) = copy(options = options.destinationFor(R.id.tabsFragment, appStarted))

/**
 * Opens the calendar app's new-event screen filled from the export data.
 */
fun ExportData.show(context: Context) = DialogHelper.openExport(this, context)
