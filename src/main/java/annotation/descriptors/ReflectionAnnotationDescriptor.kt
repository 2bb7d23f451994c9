/*
 * Descriptor for an annotation whose first argument becomes an array constant, built lazily once
 * through the storage manager. The result is stored under arrayValueName, and the map is empty
 * when no constant comes out.
 */
package annotation.descriptors

import builtins.BuiltinNames
import constants.ConstantValue
import javamodel.JavaAnnotation
import javamodel.JavaArrayAnnotationArgument
import javamodel.JavaEnumValueAnnotationArgument
import names.Name
import resolve.ResolveContext
import storage.getValue

class ReflectionAnnotationDescriptor(annotation: JavaAnnotation, c: ResolveContext) :
        AbstractAnnotationDescriptor(c, annotation, BuiltinNames.FqNames.arrayValueAnnotation) {

    override val allValueArguments: Map<Name, ConstantValue<*>> by c.storageManager.createLazyValue {
        // An array argument contributes its elements, and a single enum value is wrapped in a
        // one-element list so it still becomes an array. Any other argument kind, or a missing
        // first argument, yields null.
        val constant: ConstantValue<*>? = when (val origin = firstArgument) {
            is JavaArrayAnnotationArgument -> {
                ConstantValueFactory.fromArguments(origin.elements)
            }
            is JavaEnumValueAnnotationArgument -> {
                ConstantValueFactory.fromArguments(listOf(origin))
            }
            else -> null
        }
        constant?.let { mapOf(AnnotationValueNames.arrayValueName to it) } ?: emptyMap()
    }
}
