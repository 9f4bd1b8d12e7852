/*
 * Opens TestMarkdownActivity and checks that its text view holds rendered Markdown. There must be
 * no raw bold markers, two known phrases, and exact counts of Markwon's ordered-list, bullet and
 * bold spans.
 */
package com.mellaro.aibot.call

import android.text.Spanned
import android.widget.TextView
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.TestMarkdownActivity
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.OrderedListItemSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J19: the Markdown sample screen shows its reply rendered through MarkdownUtil. */
@RunWith(RobolectricTestRunner::class)
class MarkdownSampleTest {

    @Test
    fun sampleIsRenderedWithListsAndBold() {
        val activity = Robolectric.buildActivity(TestMarkdownActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.tvText).text as Spanned
        assertFalse(text.contains("**"))
        assertTrue(text.contains("直径小于等于5mm的微小结节") && text.contains("恶性结节：需手术切除或放化疗"))
        // These counts follow the sample's list items and bold runs, so a change to the sample
        // text means changing them too.
        assertEquals(3, text.getSpans(0, text.length, OrderedListItemSpan::class.java).size)
        assertEquals(7, text.getSpans(0, text.length, BulletListItemSpan::class.java).size)
        assertEquals(4, text.getSpans(0, text.length, StrongEmphasisSpan::class.java).size)
    }
}
