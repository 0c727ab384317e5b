/*
 * Lets the user pick tracks per type inside a dialog. The caller fills trackTypes,
 * tabsByTrackType, titleId and the listeners before the view is created. The pager then shows one
 * TrackSelectionTab per type, and each tab records the user's choices as they change. The OK
 * button fires onClickListener while the dialog is still showing, so the listener can read the
 * choices back through getIsDisabled and getOverrides.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.ui.TrackSelectionView
import com.zalvalix.app.databinding.TrackSelectionDialogBinding

/** The quality and track dialog: one tab per track type, each a TrackSelectionView. */
class TrackSelectionDialog : DialogFragment() {
    /**
     * String resource id passed to setTitle when the dialog is built, so it must be set before
     * then.
     */
    var titleId = 0
    var onClickListener: DialogInterface.OnClickListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    val tabsByTrackType = HashMap<Int, TrackSelectionTab>()
    /**
     * Pager order of the tabs; each entry needs a tab in tabsByTrackType.
     */
    val trackTypes = ArrayList<Int>()

    /**
     * A type with no tab reports not disabled.
     */
    fun getIsDisabled(trackType: Int) = tabsByTrackType[trackType]?.isDisabled ?: false

    fun getOverrides(trackType: Int): Map<androidx.media3.common.TrackGroup, TrackSelectionOverride> =
        tabsByTrackType[trackType]?.overrides ?: emptyMap()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AppCompatDialog(requireContext()).apply { setTitle(titleId) }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, through OK, Cancel or otherwise, after the fragment's own
        // handling.
        onDismissListener?.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TrackSelectionDialogBinding.inflate(inflater, container, false)
        val pager = binding.root.findViewById<androidx.viewpager.widget.ViewPager>(com.zalvalix.app.R.id.track_selection_dialog_view_pager)
        // Only the visible tab is resumed; the others are held at started.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = trackTypes.size
            // The !! throws if a listed type has no tab.
            override fun getItem(position: Int): Fragment = tabsByTrackType[trackTypes[position]]!!
            // Any type other than video and audio is titled Text.
            override fun getPageTitle(position: Int): CharSequence = when (trackTypes[position]) {
                C.TRACK_TYPE_VIDEO -> "Video"
                C.TRACK_TYPE_AUDIO -> "Audio"
                else -> "Text"
            }
        }
        val tabs = binding.root.findViewById<com.google.android.material.tabs.TabLayout>(com.zalvalix.app.R.id.track_selection_dialog_tab_layout)
        tabs.setupWithViewPager(pager)
        // With a single type the tab strip is hidden and only its page shows.
        tabs.visibility = if (trackTypes.size > 1) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(com.zalvalix.app.R.id.track_selection_dialog_cancel_button).setOnClickListener { dismiss() }
        binding.root.findViewById<View>(com.zalvalix.app.R.id.track_selection_dialog_ok_button).setOnClickListener {
            // The listener runs before dismiss, receiving the dialog and BUTTON_POSITIVE.
            onClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dismiss()
        }
        return binding.root
    }

    /** The tracks of one type, with what the user picks. */
    class TrackSelectionTab : Fragment(), TrackSelectionView.TrackSelectionListener {
        /**
         * Set by the caller before the tab's view is created; these values seed the
         * TrackSelectionView.
         */
        var trackGroups: List<Tracks.Group> = emptyList()
        var isDisabled = false
        var allowAdaptiveSelections = false
        var overrides: Map<androidx.media3.common.TrackGroup, TrackSelectionOverride> = emptyMap()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            TrackSelectionView(requireContext()).apply {
                setAllowAdaptiveSelections(allowAdaptiveSelections)
                init(trackGroups, isDisabled, overrides, null, this@TrackSelectionTab)
            }

        /**
         * Called by the TrackSelectionView on each change, so the fields always hold the latest
         * pick.
         */
        override fun onTrackSelectionChanged(isDisabled: Boolean, overrides: Map<androidx.media3.common.TrackGroup, TrackSelectionOverride>) {
            this.isDisabled = isDisabled
            this.overrides = overrides
        }
    }

    companion object {
        /**
         * Video, audio and text, in that order.
         */
        val SUPPORTED_TRACK_TYPES = listOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)
    }
}
