/*
 * Supplies the pieces from which showing the contact form is assembled. The screen hands in
 * single-method interfaces for fragments, account access, permissions, registration state and
 * experiments. Static helpers check arguments, show an alert dialog and show a DialogFragment.
 */
package adapters

import android.app.Activity
import android.app.AlertDialog
import android.app.DialogFragment
import android.app.FragmentManager

/** Handed in by the screen: where its fragments are shown. */
fun interface FragmentHost {
    fun getFragmentManager(): FragmentManager
}

fun interface AccountAccessChecker {
    fun hasAccountAccess(): Boolean
}

/** Answers PackageManager.PERMISSION_GRANTED when the permission is granted. */
fun interface PermissionChecker {
    fun checkPermission(permission: String): Int
}

fun interface RegistrationStateSupport {
    fun isAccountCheckSkipped(): Boolean
}

/** The screen's experiment settings: whether experiment code is on under key. */
fun interface AbConfig {
    fun isExperimentOn(key: ExperimentKeys, code: Int): Boolean
}

enum class ExperimentKeys { DEFAULT }

object ExperimentGate {
    /**
     * This only forwards to abProps, so the answer is whatever the screen's AbConfig gives for key
     * and code.
     */
    @JvmStatic
    fun isEnabled(key: ExperimentKeys, abProps: AbConfig, code: Int) = abProps.isExperimentOn(key, code)
}

object ParamChecks {
    /** Refuses a null argument, naming its index. */
    @JvmStatic
    fun requireNonNull(value: Any?, index: Int) {
        // index is the caller's own numbering. Assertions.notNullAll counts from 0, so a null
        // fifth value is reported as "Argument 4 is null".
        if (value == null) throw NullPointerException("Argument $index is null")
    }
}

object DialogHelper {
    /**
     * The OK button has no listener, so pressing it only closes the dialog. show() builds,
     * displays and returns the dialog in one call.
     */
    @JvmStatic
    fun showDialog(activity: Activity, title: Int, message: Int, theme: Int, cancelable: Boolean): AlertDialog =
        AlertDialog.Builder(activity, theme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, null)
            .show()
}

object FragmentShower {
    @JvmStatic
    fun show(fragment: DialogFragment, host: FragmentHost) {
        // The fragment's class name is used as the tag, so the fragment can be found again with
        // findFragmentByTag under that name, as the test does.
        fragment.show(host.getFragmentManager(), fragment.javaClass.name)
    }
}
