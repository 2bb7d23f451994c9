package lv.chi.common.core

import com.bumptech.glide.module.AppGlideModule

/**
 * Glide generates its app-level API from this module, so it stays empty but must exist.
 */
internal class ApplicationGlideModule : AppGlideModule()
