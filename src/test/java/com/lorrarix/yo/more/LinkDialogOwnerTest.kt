/*
 * Shows the link dialog twice on one Robolectric activity. Pressing the positive button must start
 * an ACTION_VIEW intent for the item's URL. Pressing the negative button must close the dialog
 * without starting anything.
 */
package com.lorrarix.yo.more

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkDialogOwnerTest {
    @Test
    fun theOpenButtonViewsTheLinkAndTheOtherOnlyCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val owner = LinkDialogOwner("https://example.com/items/1")
        // show returns a dialog that is already showing, so its buttons can be pressed at once.
        owner.show(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs any posted click work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off the shadow's list, so the later null check sees
        // only new starts.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.com/items/1"), started.data)

        // A second show on the same owner sets the static context again, to the same activity.
        val dialog = owner.show(activity)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
