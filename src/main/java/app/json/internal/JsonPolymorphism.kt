/*
 * Decodes a T from an already parsed JSON element by running the given deserializer through a
 * PolymorphicElementDecoder that is told the discriminator key.
 */
package app.json.internal

import app.json.JsonFormat
import app.serialization.ValueDeserializer

internal fun <T> JsonFormat.decodePolymorphic(
    discriminator: String,
    element: kotlinx.serialization.json.d_2,
    deserializer: ValueDeserializer<T>,
): T = PolymorphicElementDecoder(this, element, discriminator, deserializer.descriptor)
    .decodeSerializableValue(deserializer)
