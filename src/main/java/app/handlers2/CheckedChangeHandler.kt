package app.handlers2

import android.content.SharedPreferences
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.edit
import com.zalvalix.app.databinding.InputLyBinding
import com.google.android.material.chip.Chip

class CheckedChangeHandler(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val binding = target as InputLyBinding
                // GONE removes the advanced fields from layout while unchecked.
                binding.advContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            1 -> {
                val preferences = target as SharedPreferences
                // Writes "forceLow" on every toggle through edit's default asynchronous apply.
                preferences.edit { putBoolean("forceLow", isChecked) }
            }
            else -> {
                val chip = target as Chip
                val internalListener = chip.G
                if (internalListener != null) {
                    val group = (internalListener as u2.b_2).x as ua.a
                    // The result of the group call decides whether d() runs.
                    if (if (isChecked) group.a(chip) else group.e(chip, group.e)) group.d()
                }
                // The chip's own F listener is called regardless of whether G was set.
                chip.F?.onCheckedChanged(button, isChecked)
            }
        }
    }
}
