package annotation.descriptors

import constants.ConstantValue
import descriptors.VariableDescriptor
import javamodel.JavaField

interface ConstantLoader {
    /**
     * Loader that never yields a constant: load always returns null.
     */
    object NullConstantLoader : ConstantLoader {
        override fun load(field: JavaField, descriptor: VariableDescriptor): ConstantValue<*>? = null
    }

    fun load(field: JavaField, descriptor: VariableDescriptor): ConstantValue<*>?
}
