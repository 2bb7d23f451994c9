/*
 * Builds a RelativeTimeFormatter around the injected currentTime; as a factory, each request gets
 * a new one.
 */
package app.di

import org.koin.core.definition.Definition
import app.util.RelativeTimeFormatter

val RelativeTimeFormatterDefinition: Definition<RelativeTimeFormatter> = {
    RelativeTimeFormatter(
        currentTime = get()
    )
}
