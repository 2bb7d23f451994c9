package app.navigation

import lv.chi.spendo.business.R
import nav.LinkDestination

/**
 * Returns a copy with changed options; the receiver is left unchanged.
 */
fun LinkDestination.withAppointmentFragment(appStarted : Boolean = false) = copy(options = options.destinationFor(R.id.appointmentFragment, appStarted))

fun LinkDestination.withTabsFragment(appStarted : Boolean = false) = copy(options = options.destinationFor(R.id.tabsFragment, appStarted))
