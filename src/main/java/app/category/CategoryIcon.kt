/*
 * Matching ignores case, so "spa" gives Spa; null matches no name and also falls back to Default.
 */
package app.category

/**
 * Icon of a service category, named by the API's icon key; unknown keys give Default.
 */
enum class CategoryIcon {
    Auto, Beauty, Courses, Fun, Health, Kids, Legal, Pets, Piercing, Shopping, Spa, Sport, Default;

    companion object {
        fun lookup(icon: String?): CategoryIcon = entries.firstOrNull { it.name.equals(icon, ignoreCase = true) } ?: Default

        fun fromIcon(icon: String?): CategoryIcon = lookup(icon)
    }
}
