/*
 * Declares how a constant value is loaded for a Java field. NullConstantLoader always returns
 * null, so with it no field gets a constant.
 */
package annotation.descriptors

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField

interface ConstantLoader {
    object NullConstantLoader : ConstantLoader {
        override fun load(field: JavaField, descriptor: VariableDescriptor): ConstantValue<*>? = null
    }

    fun load(field: JavaField, descriptor: VariableDescriptor): ConstantValue<*>?
}
