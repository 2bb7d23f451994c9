/*
 * Callback through which a date picker hands the confirmed date to its host.
 */
package datepicker

import org.threeten.bp.LocalDate

interface DateSelectionListener {
    fun onDateSelected(selectedDate: LocalDate)
}
