/*
 * Exposes an okio Source from which implementers supply readable data.
 */
package provider

import okio.Source

interface SourceProvider {
    val source: Source
}
