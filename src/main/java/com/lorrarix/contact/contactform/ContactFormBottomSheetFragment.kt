/*
 * Builds the form's view in code as a vertical list of edit fields, which is rebuilt from the
 * arguments each time onCreateView runs.
 */
package com.lorrarix.contact.contactform

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

/** The contact form: a field for each of its arguments, filled in with its value. */
class ContactFormBottomSheetFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = LinearLayout(inflater.context)
        form.orientation = LinearLayout.VERTICAL
        // With no arguments the form is simply empty instead of failing.
        val args = arguments ?: Bundle.EMPTY
        for (key in args.keySet()) {
            form.addView(EditText(inflater.context).apply {
                hint = key
                // getString gives null for a value that is not a String, which leaves that field
                // empty.
                setText(args.getString(key))
            })
        }
        return form
    }
}
