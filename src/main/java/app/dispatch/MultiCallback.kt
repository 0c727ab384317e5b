package app.dispatch

import action.Action
import android.content.Context
import android.view.View
import consumer.Consumer
import errors.ErrorMapper
import result.ResultWrapper
import transform.Transformer
import view.InsetsListener
import view.WindowInsetsCompat

/**
 * One object serves several callback interfaces. kind only changes how window insets are applied.
 */
class MultiCallback(val kind: Int) :
    Transformer<ResultWrapper, Any?>,
    InsetsListener,
    Consumer<Payload>,
    Action {

    override fun apply(resultWrapper: ResultWrapper): Any? = ErrorMapper.map(resultWrapper.value)

    override fun getTargetSdkVersion(context: Context): String {
        // Falls back to an empty string, never null, when the application info is missing.
        return context.getApplicationInfo()?.targetSdkVersion?.toString() ?: ""
    }

    override fun invoke(payload: Payload) {
        // Every kind only requires a non-null payload; nothing else happens here.
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            25 -> {
                val systemBars = insets.impl.getInsets(519)
                val imeInsets = insets.impl.getInsets(8)
                // Pads by the IME overlap beyond the system bars. For example, IME 900 and bars 48
                // give 852; with no IME it uses the bars' 48.
                val bottomPadding = if (imeInsets.bottom > systemBars.bottom) imeInsets.bottom - systemBars.bottom else systemBars.bottom
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, bottomPadding)
                // Consuming the insets stops them reaching child views.
                return WindowInsetsCompat.CONSUMED
            }
            26 -> {
                val bars = insets.impl.getInsets(519)
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val bars = insets.impl.getInsets(519)
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                // Unlike kinds 25 and 26, this returns the insets, so children still receive them.
                return insets
            }
        }
    }
}
