/*
 * A default-type provider that also exposes its class descriptor.
 */
package classifier.types

import descriptors.ClassDescriptor

interface ClassDescriptorProvider : DefaultTypeProvider {
    val classDescriptor: ClassDescriptor
}
