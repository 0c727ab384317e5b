/*
 * Binds one EventChannel row with a title built from league and event name, the two team names and
 * flags, the event logo, and a CountdownBinder that drives the date, status and live views.
 * Margins and the click listener are set once at creation from the shared ServerListState. bind
 * runs again each time the holder is reused, replacing the previous CountdownBinder.
 */
package app.ui

import android.view.ViewGroup
import androidx.core.view.setMargins
import androidx.core.view.updateLayoutParams
import app.download.AppUtils
import app.handlers2.ActionClickListener2
import app.models.EventChannel
import coil.load
import com.zalvalix.app.databinding.EventItemBinding

class EventViewHolder(val adapter: ServerListState, val binding: EventItemBinding) : ServerListViewHolder(binding.root) {
    init {
        binding.root.apply {
            // With noMargins set, all four margins of the row's layout params are cleared.
            if(adapter.noMargins){
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(0)
                }
            }
            binding.titleTxt.isSelected = true
            setOnClickListener(ActionClickListener2(3, adapter, this@EventViewHolder))
        }
    }

    var countdown: CountdownBinder? = null

    override fun bind(item: Any) {
        if(item !is EventChannel) return
        binding.apply {
            val event = item.eventInfo
            // League "Premier" with event name "Final" gives "Premier | Final". A null or empty
            // league drops the prefix, and a null event name falls back to the channel's title.
            titleTxt.text = StringBuilder().apply {
                val eventLeague = event.eventCat
                if(!eventLeague.isNullOrEmpty()) {
                    append(eventLeague)
                    append(" | ")
                }
                val eventTitle = event.eventName
                if(eventTitle == null) append(item.title)
                else append(eventTitle)
            }.toString()
            teamAName.text = event.teamA
            teamBName.text = event.teamB
            eventLogo.load(event.eventLogo) {
                AppUtils.applyImageDefaults(this)
            }
            teamAFlag.load(event.teamAFlag) {
                AppUtils.applyImageDefaults(this)
            }
            teamBFlag.load(event.teamBFlag) {
                AppUtils.applyImageDefaults(this)
            }

            // The old binder's CountDownTimer runs until cancelled. Cancelling it first keeps it
            // from running alongside the new binder on this recycled row.
            countdown?.timer?.cancel()
            countdown = CountdownBinder(event, binding, adapter.showStatus)
        }
    }
}
