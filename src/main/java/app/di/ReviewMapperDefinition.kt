/*
 * Builds ReviewMapper from dateConverters and androidContext(), which fails unless Koin was
 * started with an Android context.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import app.review.ReviewMapper

val ReviewMapperDefinition: Definition<ReviewMapper> = {
    ReviewMapper(
        dateConverters = get(),
        context = androidContext()
    )
}
