package base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.download.ErrorState
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState
import app.ui.GridSpacingDecoration
import app.ui.PlayerPicker
import by.kirich1409.viewbindingdelegate.viewBinding
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.databinding.ErrorLyBinding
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
        val errorLyBinding: ErrorLyBinding =
            binding.errorLy
        val shortMessage: TextView = errorLyBinding.errorTxt
        val textViewTitle: TextView = errorLyBinding.errorTitle
        val errorImageView: ImageView = errorLyBinding.errorImage
        val errorContainer: View = errorLyBinding.errorLyContainer
        val progressBar: View = errorLyBinding.pb
        val refreshing: Boolean = binding.swipeRefresh.isRefreshing
        if (state is LoadingState) {
            // While a swipe refresh is running, the inline progress bar stays hidden so
            // only one indicator shows.
            progressBar.visibility = if (refreshing) View.GONE else View.VISIBLE
            errorContainer.visibility = View.GONE
        } else if (state is ErrorState) {
            val throwable: Throwable =
                state.throwable
            progressBar.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
            if ((throwable is NetConnectException)
                || (throwable is NetworkingException)
                || (throwable is NetUnknownHostException)
            ) {
                errorImageView.setImageResource(R.drawable.ic_wifi_error)
                textViewTitle.setText(R.string.no_internet_title)
                shortMessage.setText(R.string.no_internet_text)
            } else {
                errorImageView.setImageResource(R.drawable.ic_warning)
                textViewTitle.setText(R.string.connection_error_title)
                shortMessage.setText(R.string.connection_error_text)
            }
        } else if (state is SuccessState) {
            progressBar.visibility = View.GONE
            errorContainer.visibility = View.GONE
            val tvEmpty: View = errorLyBinding.emptyError
            val data: Any? =
                state.data
            val isEmpty: Boolean =
                if (data is List<*>) data.isEmpty() else if (data is Pair<*, *>) (data.second as? List<*>)?.isEmpty() == true else false
            tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // The payload must be a List. A Pair payload passes the empty check above but
            // throws ClassCastException here.
            adapter.submitList((state.data as List<Any?>))
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
