package app.handlers2

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * mode fixes target's type: 0 stores the selection in a string ref, 1 updates a ListPopupWindow,
 * and anything else forwards to a SearchView.
 */
class SpinnerSelectListener(
    val target: Any,
    val mode: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                (target as Ref.ObjectRef<String>).element =
                    parent!!.getItemAtPosition(position).toString().lowercase(Locale.ROOT)
            }
            1 -> {
                // -1 is AdapterView.INVALID_POSITION, where no row is selected.
                if (position != -1) {
                    (target as ListPopupWindow).mDropDownList?.setListSelectionHidden(false)
                }
            }
            else -> {
                (target as SearchView).o(position)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
