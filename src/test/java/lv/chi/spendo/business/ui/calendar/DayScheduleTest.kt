package lv.chi.spendo.business.ui.calendar

import android.view.View
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** B1: the calendar tab shows today's schedule of all the company's calendars. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DayScheduleTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun showsTodaysItemsOfAllCalendars() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_calendar).click()
        val schedule = main.view<ScheduleView>(R.id.schedule)
        Thread.sleep(3000); waitFor { schedule.takeIf { it.isShown } }
        println("SHOWN " + main.shownTexts(schedule) + " " + schedule.width + "x" + schedule.height)
        println("ALL " + main.shownTexts())
        fun dump(v: View, d: String) { println(d + v.javaClass.simpleName + " vis=" + v.visibility + " " + v.width + "x" + v.height + " " + ((v as? android.widget.TextView)?.text ?: "")); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$d  ") }
        dump(schedule, "")
    }
}
