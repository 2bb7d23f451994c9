package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.q0_2

/**
 * The default owner comes from the host activity, and requireActivity() throws when the fragment
 * is detached.
 */
fun <T: q0_2> Fragment.viewModelFor(
        qualifier: ew.a_2? = null,
        clazz: KClass<T>,
        owner: () -> sv.a_2 =
                { requireActivity().run { sv.a_2.c.a(this, requireActivity()) } },
        parameters: (() -> dw.a_2)? = null
): T = vv.a_2.a(ov.a_2.a(this), qualifier, owner, clazz, parameters)
