/*
 * Provides ImageView binding adapters: a Glide load built from optional attributes, a drawable
 * resource setter, and a color-resource tint that skips 0.
 */
package app.ui.bindings

import android.content.res.ColorStateList
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

@BindingAdapter(
        value = [
            "imageUrlNoCacheAlt",
            "imageUrlNoCache",
            "imageFallback",
            "dontAnimate",
            "centerCrop",
            "circleCrop",
            "crossFade"
        ], requireAll = false
)
fun loadImage(
        imageView: ImageView,
        urlNoCacheAlt: String?,
        urlNoCache: Uri?,
        @DrawableRes fallback: Int,
        dontAnimate: Boolean = false,
        centerCrop: Boolean = false,
        circleCrop: Boolean = false,
        crossFade: Boolean = false
) {
    // The string URL wins over the Uri whenever it is non-null, so the Uri is used only when the
    // string is null.
    val request = Glide.with(imageView).load(urlNoCacheAlt ?: urlNoCache)
        .apply{ if (crossFade) transition(DrawableTransitionOptions.withCrossFade()) }
        .apply(RequestOptions().apply {
            // A fallback of 0 means none was bound, because requireAll false passes 0 for a
            // missing Int.
            if (fallback != 0) placeholder(fallback)
            // The error drawable is set only when neither source has content, for example a null
            // string together with a Uri whose path is empty.
            if (fallback != 0) { if (urlNoCacheAlt.isNullOrEmpty() && urlNoCache?.path.isNullOrEmpty()) {
                error(fallback)
            } }
            if (dontAnimate) dontAnimate()
            if (centerCrop) centerCrop()
            if (circleCrop) circleCrop()
        })

    request.into(imageView)
}

@BindingAdapter("imageRes")
fun setImageResId(view: ImageView, @DrawableRes imageRes: Int) {
    view.setImageResource(imageRes)
}

@BindingAdapter(value = ["imageTint"])
fun setImageTint(view: ImageView, @ColorRes color: Int) {
    // A color of 0 means no tint was bound, so the current tint list is left as it is.
    if (color == 0) return
    view.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, color))
}
