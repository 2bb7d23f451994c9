/*
 * Provides View adapters for background resource and tint, outline-clipped rounded corners, and
 * visibility, where "visible" behaves the same as "visibleOrGone".
 */
package app.ui.bindings

import android.content.res.ColorStateList
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("backgroundRes")
fun setBackgroundRes(view: View, @DrawableRes color: Int) {
    view.setBackgroundResource(color)
}

@BindingAdapter("backgroundTint")
fun setBackgroundTint(view: View, @ColorRes color: Int) {
    // A color of 0 is treated as unset and leaves the tint as it is.
    if (color != 0) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, color)))
    }
}

@BindingAdapter("roundedCorners")
fun setRoundedCorners(view: View, @DimenRes radius: Int) {
    // A radius of 0 means no dimension was bound, so clipping is never turned on.
    if (radius == 0) return
    view.clipToOutline = true
    // The pixel value is resolved once here, and the provider reuses it with the view's current
    // size; for example, a 100x40 view gets a 100x40 rounded rect.
    val radiusPx = view.context.resources.getDimensionPixelOffset(radius)

    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline?) {
            outline?.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
        }
    }
}

@BindingAdapter("visibleOrGone")
fun setVisibleOrGone(view: View, show: Boolean) {
    view.visibility = if (show) View.VISIBLE else View.GONE
}

@BindingAdapter("visible")
fun setVisible(view: View, visible: Boolean) = setVisibleOrGone(view, visible)
