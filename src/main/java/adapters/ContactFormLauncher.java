/*
 * Shows a contact form bottom sheet through the given fragment host, or, when an experiment gate
 * is on and account access is missing and not skipped, shows a dialog instead and stops.
 */
package adapters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorrarix.R;
import com.lorrarix.contact.contactform.ContactFormBottomSheetFragment;

public final class ContactFormLauncher {

    public void showContactForm(
            final Activity activity,
            Bundle args,
            final FragmentHost fragmentHost,
            final AccountAccessChecker accountAccessChecker,
            final PermissionChecker permissionChecker,
            final RegistrationStateSupport registrationStateSupport,
            final AbConfig abProps) {

        // Each reference parameter except args is checked before use; the number passed with each
        // is a tag for that parameter, and args is left unchecked.
        ParamChecks.requireNonNull(fragmentHost, 0);
        ParamChecks.requireNonNull(abProps, 2);
        ParamChecks.requireNonNull(activity, 3);
        ParamChecks.requireNonNull(permissionChecker, 4);
        ParamChecks.requireNonNull(accountAccessChecker, 5);
        ParamChecks.requireNonNull(registrationStateSupport, 6);

        // Without account access the form cannot be used, so an explanatory dialog is shown instead
        if (ExperimentGate.isEnabled(ExperimentKeys.DEFAULT, abProps, 5868)
                && (permissionChecker.checkPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                        || !accountAccessChecker.hasAccountAccess())
                && !registrationStateSupport.isAccountCheckSkipped()) {
            // Reached only if the gate is on, the account check is not skipped, and either
            // GET_ACCOUNTS is not granted or account access is false; for example, a granted
            // permission with no account access still lands here.
            DialogHelper.showDialog(
                    activity,
                    R.string.str206d,
                    R.string.str2071,
                    0,
                    false);
            // Returning here keeps the form from opening when the dialog is shown.
            return;
        }
        // Each call builds a new fragment; nothing is reused between calls.
        ContactFormBottomSheetFragment contactFormBottomSheetFragment =
                new ContactFormBottomSheetFragment();
        contactFormBottomSheetFragment.setArguments(args);
        FragmentShower.show(contactFormBottomSheetFragment, fragmentHost);
    }

    public ContactFormLauncher() {}

    /**
     * The int argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public ContactFormLauncher(int i) {}
}
