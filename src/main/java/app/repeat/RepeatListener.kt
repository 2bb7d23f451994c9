/*
 * Callback through which the repeat pickers report a chosen rule or end time.
 */
package app.repeat

import org.threeten.bp.ZonedDateTime

interface RepeatListener {
    fun onRepeatRuleSelected(item: RepeatRuleItem)
    fun onRepeatUntilSelected(time: ZonedDateTime?)
}
