package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.download.AppUtils
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState
import app.ui.GridSpacingDecoration
import app.ui.PlayerPicker
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.databinding.FragmentRecyclerBinding

/** Plays a row of a list screen with the list's other rows as related items, through the sponsor gate. */
fun Fragment.playerPicker() = PlayerPicker { slug, selected, related, isLive, type ->
    MainActivity.runWithAd(selected, type, requireActivity() as MainActivity, slug, related, isLive)
}

/** A list screen: swipe to refresh, the error and empty layers with retry, and the items in a grid. */
abstract class BaseListFragment : Fragment(R.layout.fragment_recycler) {
    val binding by viewBinding(FragmentRecyclerBinding::class.java)
    abstract val adapter: ListAdapter<Any, *>
    open val spanCount = 3

    abstract fun reload()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(spanCount, resources.getDimensionPixelSize(R.dimen._5sdp)))
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { reload() }
        binding.errorLy.retryBtn.setOnClickListener { reload() }
    }

    fun observe(state: LiveData<LoadState>) = state.observe(viewLifecycleOwner) { onState(it) }

    fun onState(state: LoadState) {
        // The refresh indicator is updated only while swipeRefresh.isRefreshing is set. It is then
        // cleared for any state other than Loading.
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.setRefreshing(state is LoadingState)
        }
        // While a swipe refresh is running, the inline progress bar stays hidden so only one
        // indicator shows.
        AppUtils.showLoadState(binding.errorLy, state, showProgress = !binding.swipeRefresh.isRefreshing)
        if (state is SuccessState) {
            // The payload must be a List. A Pair payload passes the empty check but throws
            // ClassCastException here.
            adapter.submitList((state.data as List<Any?>))
        }
    }
}
