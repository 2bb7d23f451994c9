/*
 * Replaces a FrameLayout's foreground with a ripple of the bound color that has no content or
 * mask, dropping any foreground set before.
 */
package app.ui.bindings

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter

@BindingAdapter("rippleColor")
fun setRippleColor(view: FrameLayout, @ColorInt color: Int) {
    view.foreground = RippleDrawable(ColorStateList.valueOf(color), null, null)
}
