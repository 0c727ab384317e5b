/*
 * Builds the events screen from the view model's flows. The category strip is derived from cats
 * and the chosen category, and the event list from items, filter, category and query; each is
 * recomputed whenever any of its inputs changes. Paging state drives the refresh spinner, the
 * progress bar and the error layout. Category taps, chip taps and typed queries only write back
 * into those flows, and the combined flows then redraw both lists.
 */
package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.ChannelFilterLambda
import app.catalog.EventViewModel
import app.download.AppUtils
import app.download.ErrorState
import app.download.LoadingState
import app.fragments.FilterableFragment
import app.fragments.RecyclerIdleListener
import app.models.EventCat
import app.ui.CategoryAdapter
import app.ui.ServerListState
import base.playerPicker
import by.kirich1409.viewbindingdelegate.viewBinding
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.zalvalix.app.R
import com.zalvalix.app.databinding.FragmentEventsBinding
import kotlinx.coroutines.flow.combine

/** Live events: event categories, filter chips (all, live now, ended today, upcoming) and the events. */
class EventsFragment : Fragment(R.layout.fragment_events), FilterableFragment {
    val binding by viewBinding(FragmentEventsBinding::class.java)
    val viewModel: EventViewModel by viewModels()
    private val events = ServerListState().apply {
        picker = playerPicker()
    }
    /**
     * A tapped category comes back as its id, and onCategory turns that id into a title.
     */
    private val categories = CategoryAdapter { id -> onCategory(id) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewEvents.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewEvents.adapter = events
        binding.recyclerViewEvents.addOnScrollListener(RecyclerIdleListener())
        binding.recyclerViewEventsCats.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewEventsCats.adapter = categories
        // Both the pull to refresh and the error layout's retry button start loading again through
        // observeState.
        binding.root.setOnRefreshListener { reload() }
        binding.errorLy.retryBtn.setOnClickListener { reload() }
        // The chip labels are passed in this order, and the current filterState picks the checked
        // chip, so a recreated view keeps the choice.
        showChips(listOf(R.string.all, R.string.live_now, R.string.ended_today, R.string.upcoming).map(::getString))
        @Suppress("UNCHECKED_CAST")
        combine(viewModel.cats, viewModel.category) { cats, category -> ChannelFilterLambda(0)(cats as List<EventCat>, category) }
            .asLiveData().observe(viewLifecycleOwner) { categories.submitList(it) }
        // An event stays only if it passes all three tests: filter 0 keeps any time, category All
        // keeps every category, and a blank query keeps every title. For example, filter 0,
        // category All and query derby keep only titles that contain derby in any case, such as
        // City Derby.
        combine(viewModel.itemsState, viewModel.filterState, viewModel.category, viewModel.query) { items, filter, category, query ->
            items.filter {
                (filter == 0 || EventViewModel.matchesFilter(viewModel, filter, it.eventInfo.startTime, it.eventInfo.endTime)) &&
                    (category == "All" || it.cat == category) && (query.isBlank() || it.title.contains(query, ignoreCase = true))
            }
        }.asLiveData().observe(viewLifecycleOwner) { events.submitList(it) }
        // Any paging state, loading included, ends the swipe spinner; the progress bar shows only
        // while loading, and the error layout only on an error.
        viewModel.pages.asLiveData().observe(viewLifecycleOwner) { state ->
            binding.root.isRefreshing = false
            binding.errorLy.pb.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
            binding.errorLy.errorLyContainer.visibility = if (state is ErrorState) View.VISIBLE else View.GONE
            if (state is ErrorState) {
                // These three network exceptions count as offline and show the no-internet image
                // and texts. Any other error shows the general connection error.
                val offline = state.throwable is NetConnectException || state.throwable is NetworkingException || state.throwable is NetUnknownHostException
                binding.errorLy.errorImage.setImageResource(if (offline) R.drawable.ic_wifi_error else R.drawable.ic_warning)
                binding.errorLy.errorTitle.setText(if (offline) R.string.no_internet_title else R.string.connection_error_title)
                binding.errorLy.errorTxt.setText(if (offline) R.string.no_internet_text else R.string.connection_error_text)
            }
        }
    }

    /** A tapped category shows its events; tapping it again shows all. */
    private fun onCategory(id: Int) {
        @Suppress("UNCHECKED_CAST")
        val title = (viewModel.cats.value as List<EventCat>).firstOrNull { it.id == id }?.title
        // An id missing from cats gives a null title, and that resets the category to All, just as
        // a tap on the category already chosen does.
        viewModel.category.value = if (title == null || title == viewModel.category.value) "All" else title
    }

    fun showChips(list: List<*>) {
        val chipGroup = binding.chipGroup
        val selected = viewModel.filterState.value
        // A chip tap stores its value in filterState, which reruns the event filter.
        AppUtils.setupChips(chipGroup, selected, list) { viewModel.filterState.value = it as Int }
    }

    override fun filter(query: String) {
        viewModel.query.value = query
    }

    override fun reload() = viewModel.observeState()
}
