/*
 * Koin module that provides one shared LocaleContextWrapper built from the registered
 * LocaleManager and a Markwon Markdown renderer with autolinking, strikethrough and a themed link
 * color.
 */
package di

import app.locale.LocaleManager
import app.locale2.LocaleContextWrapper
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import lv.chi.spendo.business.R.color as Colors
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.linkify.LinkifyPlugin

val appModule = module {
    single {
        // Created once and reused; resolving it fails if no LocaleManager is registered in Koin.
        LocaleContextWrapper(
            localeProvider = get<LocaleManager>()
        )
    }
    // Each injection builds a new Markwon instance with the three plugins below.
    factory {
        Markwon.builder(
            androidContext()
        )
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(object : AbstractMarkwonPlugin() {
                // Applies the link color from Colors.link_color, read through the Android context.
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    // Links are drawn in that color and without an underline.
                    builder
                        .linkColor(
                            androidContext().getColor(Colors.link_color)
                        )
                        .isLinkUnderlined(false)
                }
            })
            .build()
    }
}
