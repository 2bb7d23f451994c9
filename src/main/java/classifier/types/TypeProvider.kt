/*
 * A default-type provider that also exposes a KotlinType through type.
 */
package classifier.types

import types.KotlinType

interface TypeProvider : DefaultTypeProvider {
    val type: KotlinType
}
