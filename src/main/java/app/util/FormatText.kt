/*
 * Describes display text that becomes a String only when a Context is supplied, so it can be built
 * without resources and passed between components as a Parcelable. Each subclass keeps either
 * literal text or a string resource id with zero to three String or Int arguments. resolve hands
 * the id and arguments to Context.getString, which formats them into the resource's placeholders;
 * format is a second name for resolve. The companion holds a shared empty value and aliases that
 * build JustText, NoArgText, SingleArgText or ThreeArgText.
 */
package app.util

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class FormatText : Parcelable {
    @Parcelize
    data class JustText(private val string: String) : FormatText() {
        /**
         * Literal text is returned as is and the context is ignored.
         */
        override fun resolve(context: Context): String = string
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class SingleArgText(
        @StringRes private val stringRes: Int,
        private val arg: String
    ) : FormatText() {
        /**
         * The resource's placeholders must match the count and type of the stored arguments, or
         * formatting fails only when resolve runs.
         */
        override fun resolve(context: Context): String = context.getString(stringRes, arg)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class SingleIntArgText(
        @StringRes private val stringRes: Int,
        private val arg: Int
    ) : FormatText() {
        /**
         * An Int argument needs an integer placeholder such as %d in the resource.
         */
        override fun resolve(context: Context): String = context.getString(stringRes, arg)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class NoArgText(@StringRes private val stringRes: Int) : FormatText() {
        override fun resolve(context: Context): String = context.getString(stringRes)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class TwoArgText(
        @StringRes private val stringRes: Int,
        private val arg0: String,
        private val arg1: String
    ) : FormatText() {
        override fun resolve(context: Context): String = context.getString(stringRes, arg0, arg1)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class ThreeArgText(
        @StringRes private val stringRes: Int,
        private val arg0: String,
        private val arg1: String,
        private val arg2: String
    ) : FormatText() {
        override fun resolve(context: Context): String =
            context.getString(stringRes, arg0, arg1, arg2)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class TwoIntArgText(
        @StringRes private val stringRes: Int,
        private val arg0: Int,
        private val arg1: Int
    ) : FormatText() {
        override fun resolve(context: Context): String = context.getString(stringRes, arg0, arg1)
    }

    abstract fun resolve(context: Context): String

    /**
     * Subclasses override only resolve, so format always gives the same result.
     */
    fun format(context: Context): String = resolve(context)

    @Suppress("FunctionName")
    companion object {
        // A single shared instance; EMPTY returns it on every read.
        val empty: FormatText = JustText("")
        val EMPTY: FormatText get() = empty

        fun Resource(@StringRes stringRes: Int): FormatText = NoArgText(stringRes)
        fun Res(@StringRes stringRes: Int): FormatText = NoArgText(stringRes)
        fun Text(string: String): FormatText = JustText(string)
        fun StringText(string: String): FormatText = JustText(string)
        fun Plain(string: String): FormatText = JustText(string)
        fun Formatted(@StringRes stringRes: Int, arg: String): FormatText = SingleArgText(stringRes, arg)
        fun TextArgText(@StringRes stringRes: Int, arg: String): FormatText = SingleArgText(stringRes, arg)
        fun FormatThreeArgText(@StringRes stringRes: Int, arg0: String, arg1: String, arg2: String): FormatText =
            ThreeArgText(stringRes, arg0, arg1, arg2)
    }
}
