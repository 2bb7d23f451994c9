/*
 * Maps a CategoryIcon to title and subtitle resource ids taken from the resource class imported as
 * ColorIds. Each of the twelve named icons gets its own pair. Both functions list the same icons,
 * so a new category must be added to both to get matching texts.
 */
package app.mapper

import app.category.CategoryIcon
import lv.chi.spendo.business.R.color as ColorIds

/**
 * Recursos de presentación para cada [CategoryIcon].
 */

fun CategoryIcon.categoryTitleRes(): Int = when (this) {
    CategoryIcon.Auto -> ColorIds.category_auto_title
    CategoryIcon.Beauty -> ColorIds.category_beauty_title
    CategoryIcon.Courses -> ColorIds.category_courses_title
    CategoryIcon.Fun -> ColorIds.category_fun_title
    CategoryIcon.Health -> ColorIds.category_health_title
    CategoryIcon.Kids -> ColorIds.category_kids_title
    CategoryIcon.Legal -> ColorIds.category_legal_title
    CategoryIcon.Pets -> ColorIds.category_pets_title
    CategoryIcon.Piercing -> ColorIds.category_piercing_title
    CategoryIcon.Shopping -> ColorIds.category_shopping_title
    CategoryIcon.Spa -> ColorIds.category_spa_title
    CategoryIcon.Sport -> ColorIds.category_sport_title
    else -> ColorIds.category_default_title
}

/**
 * Unlike the status mappings, both functions end in else. Any icon not listed, including a newly
 * added one, falls back to the default title and subtitle instead of failing to compile. For
 * example, Spa gives category_spa_subtitle.
 */
fun CategoryIcon.categorySubtitleRes(): Int = when (this) {
    CategoryIcon.Auto -> ColorIds.category_auto_subtitle
    CategoryIcon.Beauty -> ColorIds.category_beauty_subtitle
    CategoryIcon.Courses -> ColorIds.category_courses_subtitle
    CategoryIcon.Fun -> ColorIds.category_fun_subtitle
    CategoryIcon.Health -> ColorIds.category_health_subtitle
    CategoryIcon.Kids -> ColorIds.category_kids_subtitle
    CategoryIcon.Legal -> ColorIds.category_legal_subtitle
    CategoryIcon.Pets -> ColorIds.category_pets_subtitle
    CategoryIcon.Piercing -> ColorIds.category_piercing_subtitle
    CategoryIcon.Shopping -> ColorIds.category_shopping_subtitle
    CategoryIcon.Spa -> ColorIds.category_spa_subtitle
    CategoryIcon.Sport -> ColorIds.category_sport_subtitle
    else -> ColorIds.category_default_subtitle
}
