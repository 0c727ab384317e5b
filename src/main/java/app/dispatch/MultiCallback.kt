package app.dispatch

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies window insets as padding; kind changes how.
 */
class MultiCallback(val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            25 -> {
                val systemBars = insets.getInsets(519)
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                // Pads by the IME when it is taller than the system bars, as its inset already
                // covers them. For example, IME 900 and bars 48 give 900; with no IME it uses 48.
                val bottomPadding = if (imeInsets.bottom > systemBars.bottom) imeInsets.bottom else systemBars.bottom
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, bottomPadding)
                // Consuming the insets stops them reaching child views.
                return WindowInsetsCompat.CONSUMED
            }
            26 -> {
                val bars = insets.getInsets(519)
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val bars = insets.getInsets(519)
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                // Unlike kinds 25 and 26, this returns the insets, so children still receive them.
                return insets
            }
        }
    }
}
