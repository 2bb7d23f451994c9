/*
 * Maps an integer index, or a string of initials, to an avatar colour from two parallel 21-entry
 * palettes. Indexes wrap with a modulo. Initials are hashed as the sum of their character codes.
 * ContextCompat resolves the resource id to a colour int. getColor and getColorId always use the
 * secondary palette.
 */
package ui.decoration

import android.content.Context
import androidx.core.content.ContextCompat
import lv.chi.spendo.business.R.color as ColorIds

object AvatarPalette {

    /**
     * The order here is not numeric, and an index's position in this array decides its colour, so
     * reordering changes every avatar's colour.
     */
    private val colorIdsPrimary = intArrayOf(
        ColorIds.avatar_primary_4, ColorIds.avatar_primary_13, ColorIds.avatar_primary_20,
        ColorIds.avatar_primary_10, ColorIds.avatar_primary_3, ColorIds.avatar_primary_9,
        ColorIds.avatar_primary_18, ColorIds.avatar_primary_14, ColorIds.avatar_primary_6,
        ColorIds.avatar_primary_1, ColorIds.avatar_primary_5, ColorIds.avatar_primary_8,
        ColorIds.avatar_primary_21, ColorIds.avatar_primary_2, ColorIds.avatar_primary_7,
        ColorIds.avatar_primary_12, ColorIds.avatar_primary_19, ColorIds.avatar_primary_15,
        ColorIds.avatar_primary_11, ColorIds.avatar_primary_17, ColorIds.avatar_primary_16
    )

    /**
     * Kept in the same order as the primary array, so index i in either palette names the matching
     * pair of colours.
     */
    private val colorIdsSecondary = intArrayOf(
        ColorIds.avatar_secondary_4, ColorIds.avatar_secondary_13, ColorIds.avatar_secondary_20,
        ColorIds.avatar_secondary_10, ColorIds.avatar_secondary_3, ColorIds.avatar_secondary_9,
        ColorIds.avatar_secondary_18, ColorIds.avatar_secondary_14, ColorIds.avatar_secondary_6,
        ColorIds.avatar_secondary_1, ColorIds.avatar_secondary_5, ColorIds.avatar_secondary_8,
        ColorIds.avatar_secondary_21, ColorIds.avatar_secondary_2, ColorIds.avatar_secondary_7,
        ColorIds.avatar_secondary_12, ColorIds.avatar_secondary_19, ColorIds.avatar_secondary_15,
        ColorIds.avatar_secondary_11, ColorIds.avatar_secondary_17, ColorIds.avatar_secondary_16
    )

    /**
     * Defaults to the secondary palette; getColorId picks the same entry as an id rather than a
     * resolved colour.
     */
    fun getColor(context: Context, index: Int): Int {
        return getSecondary(context, index)
    }

    fun getColorId(index: Int): Int {
        return getSecondaryId(index)
    }

    /**
     * Colour from the primary palette, picked by the sum of the
     * character codes of the initials.
     */
    fun getPrimaryColorForInitials(context: Context, initials: String): Int {
        // Example: "AB" gives 65 + 66 = 131, and 131 % 21 = 5 selects avatar_primary_9. Empty
        // initials sum to 0 and select avatar_primary_4.
        val hash = initials.map(Char::code).sum()
        return getPrimary(context, hash % colorIdsPrimary.size)
    }

    /**
     * Colour from the secondary palette, picked by the sum of the
     * character codes of the initials.
     */
    fun getSecondaryForInitials(context: Context, initials: String): Int {
        // The sum of character codes is the same hash as the primary variant, so the same initials
        // land on matching entries in both palettes.
        val hash = initials.map(Char::code).sum()
        return getSecondary(context, hash % colorIdsSecondary.size)
    }

    fun getPrimary(context: Context, index: Int): Int {
        // The modulo wraps only non-negative indexes: 23 maps to 2, but a negative index leaves a
        // negative remainder and the array access throws.
        return ContextCompat.getColor(context, colorIdsPrimary[index % colorIdsPrimary.size])
    }

    fun getPrimaryId(index: Int): Int {
        return colorIdsPrimary[index % colorIdsPrimary.size]
    }

    private fun getSecondary(context: Context, index: Int): Int {
        return ContextCompat.getColor(context, colorIdsSecondary[index % colorIdsSecondary.size])
    }

    private fun getSecondaryId(index: Int): Int {
        return colorIdsSecondary[index % colorIdsSecondary.size]
    }
}
