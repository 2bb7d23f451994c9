/*
 * Provides TextView adapters for tinting compound drawables, resolving FormatText, strike-through,
 * color-resource text color and three-way visibility.
 */
package app.ui.bindings

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import app.util.FormatText

@BindingAdapter("drawableEndTint")
fun setEndDrawableTint(
        textView: TextView,
        icon: Drawable?,
        @ColorInt color: Int
) {
    // With no icon bound, the existing compound drawables are left untouched.
    if (icon == null) return

    // The drawable is mutated so the color filter does not spread to other users of the same
    // drawable state.
    val drawable = icon.mutate()
    val drawables = textView.compoundDrawables
    // API 29 and up uses BlendModeColorFilter and older versions use the PorterDuff overload; both
    // use SRC_IN, so the color fills the icon's shape.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
    // The array is ordered left, top, right, bottom; only index 2 (right) takes the tinted icon,
    // and the other three are kept.
    textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
}

@BindingAdapter("drawableStartTint")
fun setStartDrawableTint(
        textView: TextView,
        icon: Drawable?,
        @ColorInt color: Int
) {
    if (icon == null) return

    val drawable = icon.mutate()
    val drawables = textView.compoundDrawables
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
    // Here index 0 (left) takes the tinted icon instead.
    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
}

@BindingAdapter("formatText")
fun setTextFrom(view: TextView, text: FormatText?) {
    // A null FormatText clears the text rather than leaving the old value.
    view.text = text?.resolve(view.context) ?: ""
}

@BindingAdapter("strikeThrough")
fun setStrikeThrough(view: TextView, strikeThrough: Boolean) {
    // Only the strike-through bit is set or cleared, so other paint flags keep their values.
    view.paintFlags = if (strikeThrough) {
        view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

@BindingAdapter("android:textColor")
fun setTextColorRes(view: TextView, @ColorRes textColorRes: Int) {
    // Handles android:textColor bound to a resource id; an id of 0 leaves the current color.
    if (textColorRes != 0) {
        view.setTextColor(ContextCompat.getColor(view.context, textColorRes))
    }
}

// Hidden (GONE) unless visible; when visible, inverse keeps the space but hides the text.
@BindingAdapter(value = ["inverse", "visibleState"], requireAll = false)
fun setVisibilityState(
        tv: TextView,
        inverse: Boolean = false,
        visible: Boolean
) {
    tv.visibility = when {
        !visible -> View.GONE
        inverse -> View.INVISIBLE
        else -> View.VISIBLE
    }
}
