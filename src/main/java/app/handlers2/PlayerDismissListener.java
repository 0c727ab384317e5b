/*
 * Resets the player activity's track-selection-shown flag to false on every dismissal of the
 * attached dialog, so the activity records it as closed.
 */
package app.handlers2;

import android.content.DialogInterface;

import com.zalvalix.app.activities.PlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {

    public final PlayerActivity activity;

    public PlayerDismissListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.setTrackSelectionShown(false);
    }
}
