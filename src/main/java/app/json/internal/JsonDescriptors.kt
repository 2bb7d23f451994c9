/*
 * Chooses how a JSON value for a descriptor is written or read, after resolving contextual and
 * inline descriptors against the format's module. jsonModeFor calls resolveDescriptor on a map's
 * key descriptor, so a contextual or inline key is judged by what it resolves to. Only maps whose
 * keys are neither primitive nor enum depend on the structured-keys setting.
 */
package app.json.internal

import app.descriptors.CollectionKind
import app.descriptors.DescriptorKind
import app.descriptors.PolymorphicDescriptorKind
import app.descriptors.PrimitiveDescriptorKind
import app.descriptors.resolveContextualDescriptor
import app.json.JsonFormat
import app.modules.SerialModule
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.WriteMode

// Contextual descriptors are looked up in the module; inline ones are unwrapped to their element.
internal fun SerialDescriptor.resolveDescriptor(module: SerialModule): SerialDescriptor {
    var descriptor = this
    if (descriptor.kind == DescriptorKind.Contextual) {
        val contextualDescriptor = resolveContextualDescriptor(module, descriptor)
        if (contextualDescriptor != null) {
            // The found descriptor is resolved again, so a contextual entry that points to another
            // contextual or inline descriptor is followed. When the lookup gives null, the
            // contextual descriptor itself is returned.
            descriptor = contextualDescriptor.resolveDescriptor(module)
        }
    } else if (descriptor.isInline) {
        // Only one level is unwrapped: the element descriptor is returned without being resolved
        // further.
        descriptor = descriptor.getElementDescriptor(0)
    }
    return descriptor
}

internal fun JsonFormat.jsonModeFor(desc: SerialDescriptor): WriteMode =
    when (desc.kind) {
        is PolymorphicDescriptorKind -> WriteMode.POLY_OBJ
        CollectionKind.ListKind -> WriteMode.LIST
        CollectionKind.MapKind -> {
            val keyDescriptor = desc.getElementDescriptor(0).resolveDescriptor(module)
            val keyKind = keyDescriptor.kind
            // A map with Int or enum keys gets MAP, while a key of a class kind falls to the
            // branch below.
            if (keyKind is PrimitiveDescriptorKind || keyKind == DescriptorKind.EnumKind) {
                WriteMode.MAP
            } else {
                // Structured keys are written as a flat list when allowed.
                if (!configuration.allowStructuredMapKeys) {
                    throw invalidKeyKindException(keyDescriptor)
                }
                WriteMode.LIST
            }
        }
        else -> WriteMode.OBJ
    }
