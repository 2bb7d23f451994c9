package appointments.ui

/**
 * Handles tap on an appointment row.
 */
fun interface DetailsListener {
    /**
     * Receives the row's deep link to open its details.
     */
    fun onDetailsRequested(deepLink: String)
}
