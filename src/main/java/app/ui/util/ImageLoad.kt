/*
 * Loads an image into an ImageView through Glide from a URL string, or from a Uri when the URL is
 * null. It calls onLoaded once the request either succeeds or fails.
 */
package app.ui.util

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import lv.chi.common.core.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

fun ImageView.loadImage(
    url: String?,
    uri: Uri?,
    onLoaded: (() -> Unit)?,
): ViewTarget<ImageView, Drawable> =
    GlideApp.with(context)
        .load(url ?: uri)
        .listener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target and no error drawable is shown.
                    onLoaded?.invoke()
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onLoaded?.invoke()
                    // Returning false lets Glide go on to set the drawable on the view.
                    return false
                }
            },
        ).into(this)
