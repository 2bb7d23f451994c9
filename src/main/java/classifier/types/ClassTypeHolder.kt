/*
 * Wraps a class descriptor so it can serve as a type provider. Equality, hashing and defaultType
 * all come from that descriptor, and defaultType is read from it on each access.
 */
package classifier.types

import descriptors.ClassDescriptor
import types.SimpleType

open class ClassTypeHolder(classDescriptor: ClassDescriptor, original: ClassTypeHolder?) :
    DefaultTypeProvider,
    ClassDescriptorProvider {
    private val classDescriptorRef = classDescriptor

    final override val classDescriptor: ClassDescriptor = classDescriptor

    override val defaultType: SimpleType
        get() = classDescriptorRef.defaultType

    /**
     * Two holders are equal when their descriptors are equal; a null or non-holder argument
     * compares unequal.
     */
    override fun equals(other: Any?): Boolean =
        classDescriptorRef == (other as? ClassTypeHolder)?.classDescriptorRef

    override fun hashCode(): Int =
        classDescriptorRef.hashCode()

    override fun toString(): String =
        "Class{$defaultType}"
}
