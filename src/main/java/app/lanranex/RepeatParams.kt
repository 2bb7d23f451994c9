/*
 * Repeat rules held as plain data; each RepeatFrequency carries the string form of its frequency.
 */
package app.lanranex

/**
 * How a reservation or slot repeats: weekly rules name the weekdays (Monday first) and the period in
 * weeks.
 */
data class RepeatParams(
    val frequency: RepeatFrequency,
    val daysOfWeek: List<Boolean>? = null,
    val interval: Int? = null
)

enum class RepeatFrequency(val value: String) {
    Daily("daily"),
    Weekly("weekly"),
    Monthly("monthly")
}
