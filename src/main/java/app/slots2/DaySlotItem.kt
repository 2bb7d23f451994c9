/*
 * Holds one slot row's display values, which DaySlotsAdapter binds into the day slots item layout.
 */
package app.slots2

import app.util.FormatText

data class DaySlotItem(
        val id: String,
        val dateTime: String,
        val serviceTitle: String,
        val spots: String,
        val takenSpots: Int,
        val maxSpots: Int,
        val numericDate: String,
        val time: FormatText,
        val editable: Boolean
)
