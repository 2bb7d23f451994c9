/*
 * Adds spans to a SpannableString in place and returns the same instance for chaining.
 * highlightText bolds the first occurrence of a string. linkText colours the first occurrence of a
 * string resource and makes it open a link when tapped.
 */
package app.ui.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.util.DialogHelper

fun SpannableString.highlightText(highlight: String): SpannableString =
    this.apply {
        val start = indexOf(highlight)
        val end = start + highlight.length
        setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

fun SpannableString.linkText(
    context: Context,
    @StringRes linkTextRes: Int,
    @StringRes linkRes: Int,
    @ColorRes colorRes: Int,
    analytics: AnalyticsTracker?,
    analyticsEvent: String?,
): SpannableString {
    val linkText = context.getString(linkTextRes)
    val start = indexOf(linkText)
    val end = start + linkText.length

    val clickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Cancels deferred click events already posted for the view, so the tap is handled
                // by the link alone.
                widget.cancelPendingInputEvents()
                if (analytics != null && analyticsEvent != null) {
                    analytics.logEvent(analyticsEvent)
                }
                // The URL is resolved from linkRes at tap time using the widget's context.
                val url = widget.context.getString(linkRes)
                DialogHelper.openLink(url, widget.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the paint keeps the ForegroundColorSpan colour instead
                // of the default link colour, and no underline is drawn.
                ds.isUnderlineText = false
            }
        }

    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorRes))

    this.apply {
        setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
