/*
 * Builds the fixed list of repeat choices offered to the user, each pairing a label with repeat
 * parameters. Null parameters mean no repetition. The weekly and biweekly choices take their
 * weekday from the given date.
 */
package app.repeat

import app.lanranex.RepeatFrequency
import app.lanranex.RepeatParams
import app.util.FormatText
import app.util.FormatText.NoArgText
import lv.chi.spendo.business.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.ZonedDateTime

data class RepeatRuleItem(
    val label: FormatText,
    val params: RepeatParams?
) {
    companion object {
        /**
         * List order is display order. Daily and Monthly leave every other RepeatParams field at
         * its default.
         */
        fun defaultRules(date: ZonedDateTime): List<RepeatRuleItem> {
            val dayOfWeek = date.dayOfWeek
            return listOf(
                RepeatRuleItem(
                    label = NoArgText(R.string.repeat_rules_none),
                    params = null
                ),
                RepeatRuleItem(
                    label = NoArgText(R.string.repeat_rules_daily),
                    params = RepeatParams(
                        frequency = RepeatFrequency.Daily
                    )
                ),
                RepeatRuleItem(
                    label = NoArgText(R.string.repeat_rules_workdays),
                    params = RepeatParams(
                        frequency = RepeatFrequency.Weekly,
                        daysOfWeek = listOf(true, true, true, true, true, false, false),
                        interval = 1
                    )
                ),
                RepeatRuleItem(
                    label = NoArgText(R.string.repeat_rules_weekly),
                    params = RepeatParams(
                        frequency = RepeatFrequency.Weekly,
                        daysOfWeek = DayOfWeek.values().map { it == dayOfWeek },
                        interval = 1
                    )
                ),
                RepeatRuleItem(
                    label = NoArgText(R.string.repeat_rules_biweekly),
                    params = RepeatParams(
                        frequency = RepeatFrequency.Weekly,
                        daysOfWeek = DayOfWeek.values().map { it == dayOfWeek },
                        interval = 2
                    )
                ),
                RepeatRuleItem(
                    label = NoArgText(R.string.repeat_rules_monthly),
                    params = RepeatParams(
                        frequency = RepeatFrequency.Monthly
                    )
                )
            )
        }
    }
}
