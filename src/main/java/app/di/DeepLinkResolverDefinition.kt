/*
 * Creates a dependency-free DeepLinkResolver; as a factory, each get() builds a new one.
 */
package app.di

import app.navigation.DeepLinkResolver
import org.koin.core.definition.Definition

val DeepLinkResolverDefinition: Definition<DeepLinkResolver> = {
    DeepLinkResolver()
}
