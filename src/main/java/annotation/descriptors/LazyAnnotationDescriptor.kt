/*
 * Descriptor for a single-value annotation. Its value arguments are computed once, lazily, through
 * the storage manager. When the first argument converts to a constant, it is stored under
 * valueName; otherwise the map is empty.
 */
package annotation.descriptors

import builtins.BuiltinNames
import constants.ConstantValue
import javamodel.JavaAnnotation
import names.Name
import resolve.ResolveContext
import storage.getValue

class LazyAnnotationDescriptor(annotation: JavaAnnotation, c: ResolveContext) :
        AbstractAnnotationDescriptor(
                c, annotation, BuiltinNames.FqNames.singleValueAnnotation
) {

    override val allValueArguments: Map<Name, ConstantValue<*>> by c.storageManager.createLazyValue {
        ConstantValueFactory.fromArgument(firstArgument)?.let { mapOf(AnnotationValueNames.valueName to it) } ?: emptyMap()
    }
}
