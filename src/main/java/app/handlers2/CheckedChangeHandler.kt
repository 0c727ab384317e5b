/*
 * Reacts to a checkbox toggle in one of two ways chosen by kind. Kind 0 shows or hides the
 * advanced input container on an InputLyBinding, and kind 1 stores the checked state as the
 * forceLow preference. Any other kind does nothing.
 */
package app.handlers2

import android.content.SharedPreferences
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.edit
import com.zalvalix.app.databinding.InputLyBinding

class CheckedChangeHandler(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val binding = target as InputLyBinding
                binding.advContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            1 -> {
                val preferences = target as SharedPreferences
                preferences.edit { putBoolean("forceLow", isChecked) }
            }
        }
    }
}
