/*
 * Resolves a ViewModel of the given class for a Fragment through Koin, scoped by default to the
 * hosting activity. Fragments under one activity therefore get the same instance per class. The
 * owner lambda supplies the store, and a qualifier or parameters select the definition.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi

/**
 * The default owner calls requireActivity, which throws when the fragment is not attached, so call
 * this only while attached.
 */
@OptIn(KoinInternalApi::class)
fun <T: ViewModel> Fragment.viewModelFor(
        qualifier: Qualifier? = null,
        clazz: KClass<T>,
        owner: () -> ViewModelOwner =
                { requireActivity().run { ViewModelOwner.from(this, requireActivity()) } },
        parameters: (() -> ParametersHolder)? = null
): T = ViewModelProvider(owner().storeOwner, getViewModelFactory(owner, clazz, qualifier, parameters, null, getKoin().scopeRegistry.rootScope)).get(clazz.java)
