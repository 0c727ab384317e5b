/*
 * Callback that sets each TrackSelectionParameters it receives on the player, replacing whatever
 * selection the player had before.
 */
package app.callbacks

import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters

/** Applies track selection parameters to [player]. */
class ApkInfoCallback(private val player: Player, kind: Int) : (TrackSelectionParameters) -> Unit {
    override fun invoke(parameters: TrackSelectionParameters) {
        player.trackSelectionParameters = parameters
    }
}
