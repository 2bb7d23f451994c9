package export

import app.util.FormatText

/**
 * An event to hand to the device calendar: times in epoch milliseconds, its title and a link back.
 */
data class ExportData(
    val startDate: Long,
    val endDate: Long,
    val title: FormatText,
    val url: String? = null
)
