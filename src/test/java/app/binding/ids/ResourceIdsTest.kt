/*
 * Pins ResourceIds.iconResId and iconAltResId to the avatar add and remove drawables of the
 * generated R class. It also checks, through the resources Robolectric loads, that both ids
 * resolve to the drawable type, so any drift between ResourceIds and R fails here.
 */
package app.binding.ids

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    @Test
    fun numericIdsInTheCodeStayTheAvatarIcons() {
        val resources = ApplicationProvider.getApplicationContext<Application>().resources
        assertEquals(R.drawable.ic_avatar_fab_add, ResourceIds.iconResId)
        assertEquals(R.drawable.ic_avatar_fab_remove, ResourceIds.iconAltResId)
        assertEquals("drawable", resources.getResourceTypeName(ResourceIds.iconResId))
        assertEquals("drawable", resources.getResourceTypeName(ResourceIds.iconAltResId))
    }
}
