package app.viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.q0_2
import androidx.lifecycle.v0_2
import androidx.savedstate.c_2

/**
 * By default the receiver is cast to v0_2, and this cast throws if it is not one. c_2 is passed
 * only when implemented.
 */
fun <T: q0_2> ComponentCallbacks.viewModelFor(
        qualifier: ew.a_2? = null,
        clazz: KClass<T>,
        owner: () -> sv.a_2 = {
            sv.a_2.c.a(this as v0_2, (if(this is c_2) this else null))
        },
        parameters: (() -> dw.a_2)? = null
): T {
    return vv.a_2.a(ov.a_2.a(this), qualifier, owner, clazz, parameters)
}
