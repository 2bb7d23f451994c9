package app.util

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Parcelable text that defers resource lookup until a Context is available, so it can survive
 * state restoration.
 */
sealed class FormatText : Parcelable {
    @Parcelize
    data class Just(private val string: String) : FormatText() {
        override fun resolve(context: Context): String = string
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class SingleArg(
        @StringRes private val stringRes: Int,
        private val arg: String
    ) : FormatText() {
        /**
         * The argument is passed as a format argument, so the string resource must contain a
         * matching placeholder.
         */
        override fun resolve(context: Context): String = context.getString(stringRes, arg)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class SingleIntArg(
        @StringRes private val stringRes: Int,
        private val arg: Int
    ) : FormatText() {
        /**
         * The Int is passed boxed, so the resource placeholder must accept an integer, such as %d.
         */
        override fun resolve(context: Context): String = context.getString(stringRes, arg)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class NoArg(@StringRes private val stringRes: Int) : FormatText() {
        override fun resolve(context: Context): String = context.getString(stringRes)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class TwoArg(
        @StringRes private val stringRes: Int,
        private val arg0: String,
        private val arg1: String
    ) : FormatText() {
        override fun resolve(context: Context): String = context.getString(stringRes, arg0, arg1)
    }

    @Parcelize
    @Suppress("ArrayInData")
    data class ThreeArg(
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
    data class TwoIntArg(
        @StringRes private val stringRes: Int,
        private val arg0: Int,
        private val arg1: Int
    ) : FormatText() {
        /**
         * Both arguments are substituted in order, for example "%1$d h %2$d min" with 2 and 5.
         */
        override fun resolve(context: Context): String = context.getString(stringRes, arg0, arg1)
    }

    abstract fun resolve(context: Context): String

    companion object {
        /**
         * Shared empty value; resolves to an empty string without touching resources.
         */
        val empty = Just("")
    }
}
