// Stands in for GlideApp, the entry point Glide's annotation processor (not run in this build)
// generates beside the app's AppGlideModule: Glide's with(), typed as the app's generated-API
// request manager (ImageRequestManager, built by com.bumptech.glide.GeneratedAppGlideModuleImpl).
package lv.chi.common.core

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

object GlideApp {
    @JvmStatic
    fun get(context: Context): Glide = Glide.get(context)

    @JvmStatic
    fun with(context: Context): ImageRequestManager = Glide.with(context) as ImageRequestManager

    @JvmStatic
    fun with(activity: Activity): ImageRequestManager = Glide.with(activity) as ImageRequestManager

    @JvmStatic
    fun with(fragment: Fragment): ImageRequestManager = Glide.with(fragment) as ImageRequestManager

    @JvmStatic
    fun with(view: View): ImageRequestManager = Glide.with(view) as ImageRequestManager
}
