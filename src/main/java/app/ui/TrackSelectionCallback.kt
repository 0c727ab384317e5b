package app.ui

import android.content.DialogInterface
import androidx.media3.common.TrackSelectionParameters
import app.dialogs.TrackSelectionDialog

/** The track dialog's OK: the parameters rebuilt with what each tab disables and overrides, applied. */
class TrackSelectionCallback(
    private val parameters: TrackSelectionParameters,
    private val dialog: TrackSelectionDialog,
    private val apply: (TrackSelectionParameters) -> Unit,
    kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val builder = parameters.buildUpon()
        for (trackType in TrackSelectionDialog.SUPPORTED_TRACK_TYPES) {
            builder.setTrackTypeDisabled(trackType, dialog.getIsDisabled(trackType))
            builder.clearOverridesOfType(trackType)
            dialog.getOverrides(trackType).values.forEach { builder.addOverride(it) }
        }
        apply(builder.build())
    }
}
