package di

import app.locale.LocaleManager
import app.locale2.LocaleContextWrapper
import iw.module
import pv.androidContext
import res.Colors

/**
 * The locale wrapper is one shared instance, while the factory below builds a fresh object on
 * every injection.
 */
val appModule = module {
    single {
        LocaleContextWrapper(
            localeManager = get<LocaleManager>()
        )
    }
    factory {
        ue.e_2.a(
            androidContext()
        )
            .a(bf.a_2.n())
            .a(ye.a_2.l())
            .a(object : ue.a_2() {
                // Applies the link color from Colors.link, read through the Android context.
                override fun h(builder: ve.c_2.a_2) {
                    builder
                        .E(
                            androidContext().getColor(Colors.link)
                        )
                        .D(false)
                }
            })
            .build()
    }
}
