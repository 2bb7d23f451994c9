/*
 * Forwards messenger actions to the injected IntercomService, resolving string resources through
 * the injected Context first.
 */
package app.intercom2

import android.content.Context
import androidx.annotation.StringRes
import intercom.IntercomService
import javax.inject.Inject

class IntercomMessenger @Inject constructor(
    private val context: Context,
    private val intercomWrapper: IntercomService
) {

    fun showMessage(@StringRes message: Int) {
        // The composer gets resolved text, not the resource id.
        intercomWrapper.openMessageComposer(context.getString(message))
    }

    fun open() = intercomWrapper.openMessenger()
}
