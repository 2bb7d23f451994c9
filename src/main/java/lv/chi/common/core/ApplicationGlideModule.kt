/*
 * Declares the app's Glide module for annotation processing, overriding no defaults.
 */
package lv.chi.common.core

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
internal class ApplicationGlideModule : AppGlideModule()
