/*
 * Builds MainActivity with Robolectric and checks that the bottom navigation moves the ViewPager2
 * between page 0 and page 1 while swiping stays disabled. After each tap the main looper is
 * drained, and the test asserts which single fragment is resumed at that moment.
 */
package com.mellaro.aibot.square

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.mellaro.aibot.MainActivity
import com.mellaro.aibot.R
import com.mellaro.aibot.TestBackend
import com.mellaro.aibot.fragment.MyFragment
import com.mellaro.aibot.fragment.SquareFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7: the bottom navigation switches the main pager between Square and My; swiping is off. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun startBackend() {
        // The property is only read and its value is discarded, so the access itself is what each
        // test needs before it runs.
        TestBackend.server
    }

    @Test
    fun bottomNavigationSwitchesPages() {
        // setup() takes the activity through create, start and resume, so the first page's
        // fragment is already resumed when it is checked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2)
        // With user input off, the pager changes page only when the navigation tells it to.
        assertFalse(pager.isUserInputEnabled)
        assertEquals(0, pager.currentItem)
        // single throws when no fragment or more than one fragment is resumed, so this also proves
        // that the other page is not resumed.
        assertTrue(activity.supportFragmentManager.fragments.single { it.isResumed } is SquareFragment)

        activity.findViewById<View>(R.id.action_my).performClick()
        // Runs the tasks posted by the click; without this the page change and the fragment
        // lifecycle moves may not have happened yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.single { it.isResumed } is MyFragment)

        // Tapping back to Square shows that the switch works in both directions, not only away
        // from page 0.
        activity.findViewById<View>(R.id.action_square).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.single { it.isResumed } is SquareFragment)
    }
}
