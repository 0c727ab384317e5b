/*
 * Writes a spinner's selected item, as lowercase text, into a shared target; only mode 0 does
 * anything, and clearing the selection changes nothing.
 */
package app.handlers2

import android.view.View
import android.widget.AdapterView
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * mode fixes target's type: 0 stores the selection in a string ref.
 */
class SpinnerSelectListener(
    val target: Any,
    val mode: Int
) : AdapterView.OnItemSelectedListener {

    /**
     * Locale.ROOT keeps the lowercasing the same under every device locale, so "TITLE" becomes
     * "title" everywhere.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                (target as Ref.ObjectRef<String>).element =
                    parent!!.getItemAtPosition(position).toString().lowercase(Locale.ROOT)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
