/*
 * Handles a dialog button press by kind. Kind 0 dismisses the dialog and writes false under tgd in
 * the given preferences. Any other kind dismisses it, then finishes the activity and those below
 * it that share its affinity.
 */
package app.handlers2

import android.app.Activity
import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.core.content.edit

class DialogClickHandler(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val preferences = target as SharedPreferences
                dialog.dismiss()
                preferences.edit {
                    putBoolean("tgd", false)
                }
            }
            else -> {
                val activity = target as Activity
                dialog.dismiss()
                activity.finishAffinity()
            }
        }
    }
}
