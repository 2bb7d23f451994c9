package app.mapper

import app.category.CategoryIcon
import lv.chi.spendo.business.R.color as StringRes

/**
 * Recursos de presentación para cada [CategoryIcon].
 */

fun CategoryIcon.categoryTitleRes(): Int = when (this) {
    // Any icon not listed here falls through to the default title. Adding a value to CategoryIcon
    // compiles without a change but shows the generic text until it gets its own branch here.
    CategoryIcon.Auto -> StringRes.category_auto_title
    CategoryIcon.Beauty -> StringRes.category_beauty_title
    CategoryIcon.Courses -> StringRes.category_courses_title
    CategoryIcon.Fun -> StringRes.category_fun_title
    CategoryIcon.Health -> StringRes.category_health_title
    CategoryIcon.Kids -> StringRes.category_kids_title
    CategoryIcon.Legal -> StringRes.category_legal_title
    CategoryIcon.Pets -> StringRes.category_pets_title
    CategoryIcon.Piercing -> StringRes.category_piercing_title
    CategoryIcon.Shopping -> StringRes.category_shopping_title
    CategoryIcon.Spa -> StringRes.category_spa_title
    CategoryIcon.Sport -> StringRes.category_sport_title
    else -> StringRes.category_default_title
}

/**
 * The branches mirror categoryTitleRes one for one. Keep both lists in sync so an icon never gets
 * a specific title with the default subtitle, or the reverse.
 */
fun CategoryIcon.categorySubtitleRes(): Int = when (this) {
    CategoryIcon.Auto -> StringRes.category_auto_subtitle
    CategoryIcon.Beauty -> StringRes.category_beauty_subtitle
    CategoryIcon.Courses -> StringRes.category_courses_subtitle
    CategoryIcon.Fun -> StringRes.category_fun_subtitle
    CategoryIcon.Health -> StringRes.category_health_subtitle
    CategoryIcon.Kids -> StringRes.category_kids_subtitle
    CategoryIcon.Legal -> StringRes.category_legal_subtitle
    CategoryIcon.Pets -> StringRes.category_pets_subtitle
    CategoryIcon.Piercing -> StringRes.category_piercing_subtitle
    CategoryIcon.Shopping -> StringRes.category_shopping_subtitle
    CategoryIcon.Spa -> StringRes.category_spa_subtitle
    CategoryIcon.Sport -> StringRes.category_sport_subtitle
    else -> StringRes.category_default_subtitle
}
