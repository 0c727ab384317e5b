/*
 * Holds a small helper for material text inputs.
 */
package extensions

import android.content.Context
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** Gives a form field its container's clear-text button. */
fun Context.bindInputContainer(input: EditText, container: TextInputLayout) {
    // Nothing changes unless input is the very EditText inside container, which is checked by
    // identity.
    if (container.editText === input) container.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
}
