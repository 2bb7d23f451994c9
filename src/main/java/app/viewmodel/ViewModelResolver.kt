package app.viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi

/**
 * By default the receiver is cast to ViewModelStoreOwner, and this cast throws if it is not one. SavedStateRegistryOwner is passed
 * only when implemented.
 */
@OptIn(KoinInternalApi::class)
fun <T: ViewModel> ComponentCallbacks.viewModelFor(
        qualifier: Qualifier? = null,
        clazz: KClass<T>,
        owner: () -> ViewModelOwner = {
            ViewModelOwner.from(this as ViewModelStoreOwner, (if(this is SavedStateRegistryOwner) this else null))
        },
        parameters: (() -> ParametersHolder)? = null
): T {
    return ViewModelProvider(owner().storeOwner, getViewModelFactory(owner, clazz, qualifier, parameters, null, getKoin().scopeRegistry.rootScope)).get(clazz.java)
}
