/*
 * Checks ContactFormLauncher.showContactForm by passing it a lambda for each checker. The outcome
 * is read from the activity's fragment manager and from Robolectric's latest alert dialog. launch
 * idles the main looper so the fragment transaction commits before the form is looked up by its
 * class-name tag. The gate lambda answers true only when gateOn is set and the key and code are
 * DEFAULT and 5868, so any other key or code counts as off.
 */
package adapters

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import com.lorrarix.contact.contactform.ContactFormBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ContactFormLauncherTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * One string argument, so the form has a single field whose text is "Lost access".
     */
    private val args = Bundle().apply { putString("subject", "Lost access") }

    private fun launch(gateOn: Boolean, permission: Int, accountAccess: Boolean, skipped: Boolean): ContactFormBottomSheetFragment? {
        ContactFormLauncher().showContactForm(
            activity, args, { activity.fragmentManager }, { accountAccess }, { permission }, { skipped },
            { key, code -> gateOn && key == ExperimentKeys.DEFAULT && code == 5868 })
        // DialogFragment.show commits asynchronously. Idling runs that commit so findFragmentByTag
        // can see the form.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.fragmentManager.findFragmentByTag(ContactFormBottomSheetFragment::class.java.name) as ContactFormBottomSheetFragment?
    }

    @Test
    fun opensTheFormWithItsArgsWhenTheGateIsOff() {
        val form = launch(gateOn = false, permission = -1, accountAccess = false, skipped = false)!!
        // The form holds the very Bundle that was passed in.
        assertSame(args, form.arguments)
        assertEquals("Lost access", ((form.view as LinearLayout).getChildAt(0) as EditText).text.toString())
        // With the gate off, no dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun showsOnlyTheDialogWithoutAccountsUnlessTheCheckIsSkipped() {
        // Gate on, permission -1 (not granted), account access and no skip: no form appears, only
        // the dialog.
        assertNull(launch(gateOn = true, permission = -1, accountAccess = true, skipped = false))
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The title and message are compared together in one string.
        assertEquals("str206d str2071", "${dialog.title} ${dialog.message}")

        // A granted permission, 0, also leads to no form.
        assertNull(launch(gateOn = true, permission = 0, accountAccess = false, skipped = false))
        // A skipped account check lets the form open with its arguments while the gate is on.
        assertSame(args, launch(gateOn = true, permission = -1, accountAccess = false, skipped = true)!!.arguments)
    }

    @Test
    fun refusesANullArgumentByItsIndex() {
        val error = assertThrows(NullPointerException::class.java) {
            // The fifth argument, the PermissionChecker, is null. It is reported as index 4
            // because indices count from 0.
            ContactFormLauncher().showContactForm(activity, args, { activity.fragmentManager }, { true }, null, { false }, { _, _ -> false })
        }
        assertEquals("Argument 4 is null", error.message)
    }
}
