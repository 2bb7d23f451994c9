package export

import android.os.Parcelable
import app.util.FormatText
import kotlinx.parcelize.Parcelize

/**
 * An event to hand to the device calendar: times in epoch milliseconds, its title and a link back.
 */
@Parcelize
data class ExportData(
    val startDate: Long,
    val endDate: Long,
    val title: FormatText,
    val url: String? = null
) : Parcelable
