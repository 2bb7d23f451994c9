package ui.decoration

import android.content.Context
import androidx.core.content.ContextCompat
import res.ColorIds

object AvatarPalette {

    /**
     * Both palettes hold 21 ids in the same shuffled order, so one index picks a matching primary
     * and secondary colour. Adding or removing an entry changes which colour every existing index
     * maps to.
     */
    private val colorIdsPrimary = intArrayOf(
        ColorIds.avatarPrimary4, ColorIds.avatarPrimary13, ColorIds.avatarPrimary20,
        ColorIds.avatarPrimary10, ColorIds.avatarPrimary3, ColorIds.avatarPrimary9,
        ColorIds.avatarPrimary18, ColorIds.avatarPrimary14, ColorIds.avatarPrimary6,
        ColorIds.avatarPrimary1, ColorIds.avatarPrimary5, ColorIds.avatarPrimary8,
        ColorIds.avatarPrimary21, ColorIds.avatarPrimary2, ColorIds.avatarPrimary7,
        ColorIds.avatarPrimary12, ColorIds.avatarPrimary19, ColorIds.avatarPrimary15,
        ColorIds.avatarPrimary11, ColorIds.avatarPrimary17, ColorIds.avatarPrimary16
    )

    private val colorIdsSecondary = intArrayOf(
        ColorIds.avatarSecondary4, ColorIds.avatarSecondary13, ColorIds.avatarSecondary20,
        ColorIds.avatarSecondary10, ColorIds.avatarSecondary3, ColorIds.avatarSecondary9,
        ColorIds.avatarSecondary18, ColorIds.avatarSecondary14, ColorIds.avatarSecondary6,
        ColorIds.avatarSecondary1, ColorIds.avatarSecondary5, ColorIds.avatarSecondary8,
        ColorIds.avatarSecondary21, ColorIds.avatarSecondary2, ColorIds.avatarSecondary7,
        ColorIds.avatarSecondary12, ColorIds.avatarSecondary19, ColorIds.avatarSecondary15,
        ColorIds.avatarSecondary11, ColorIds.avatarSecondary17, ColorIds.avatarSecondary16
    )

    /**
     * Uses the secondary palette, not the primary one.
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
        // Sums character codes, so the order of the letters does not matter: "AB" and "BA" both
        // give 65 + 66 = 131, and 131 % 21 = 5. An empty string gives 0, the first entry.
        val hash = initials.map(Char::code).sum()
        return getPrimary(context, hash % colorIdsPrimary.size)
    }

    /**
     * Colour from the secondary palette, picked by the sum of the
     * character codes of the initials.
     */
    fun getSecondaryForInitials(context: Context, initials: String): Int {
        val hash = initials.map(Char::code).sum()
        return getSecondary(context, hash % colorIdsSecondary.size)
    }

    fun getPrimary(context: Context, index: Int): Int {
        // Indexes of any size wrap around the palette: 21 maps to 0 and 22 maps to 1. A negative
        // index gives a negative remainder and throws.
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
