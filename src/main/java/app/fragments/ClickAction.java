package app.fragments;

import tasks.CoroutineLauncher;

import android.view.View;
import android.webkit.URLUtil;

import androidx.lifecycle.a1;

import com.zalvalix.app.R;
import com.zalvalix.app.databinding.PlaylistInputBinding;
import com.zalvalix.app.ui.fragments.PlaylistsFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.models.M3UPlaylist;

import support.ModalDialog;

import app.catalog.ReloadCoroutine;
import app.catalog.PlaylistsViewModel;

import collect.IndexList;

import media.MediaTrackGroup;
import media.PlaybackHandle;
import media.TrackOverride;

import tracks.TrackItem;
import tracks.TrackMenu;

import util.LazyHolder;

/**
 * One listener serves two actions. Kind 0 saves the playlist dialog input, and any other kind
 * applies the clicked track selection.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object target;
    public final Object owner;


    public ClickAction(Object owner, Object target, Object secondArg, Object firstArg, int i) {
        this.kind = i;
        // Fields are assigned crosswise: the owner argument goes to target, and the target
        // argument goes to owner.
        this.target = owner;
        this.owner = target;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlaylistInputBinding playlistInputBinding = (PlaylistInputBinding) this.target;
                PlaylistsFragment playlistsFragment = (PlaylistsFragment) this.owner;
                M3UPlaylist m3UPlaylist = (M3UPlaylist) this.secondArg;
                ModalDialog dialog = (ModalDialog) this.firstArg;
                CharSequence titleText = playlistInputBinding.titleInput.getText();
                String s = String.valueOf(titleText);
                CharSequence pathText = playlistInputBinding.pathInput.getText();
                String s2 = String.valueOf(pathText);
                // Checks run in order: title, then path, then URL. The first failure marks its
                // field and leaves the dialog open.
                if (s.length() == 0) {
                    playlistInputBinding.titleInput.setError("Title Required!");
                    return;
                } else if (s2.length() == 0) {
                    ((TextInputEditText) playlistInputBinding.pathInput).setError(playlistsFragment.h(R.string.invalid_url));
                    return;
                } else if (playlistInputBinding.pathInput.isEnabled() && !URLUtil.isValidUrl(s2)) {
                    ((TextInputEditText) playlistInputBinding.pathInput).setError(playlistsFragment.h(R.string.invalid_url));
                    return;
                } else {
                    PlaylistsViewModel playlistsViewModel = (PlaylistsViewModel) ((LazyHolder) playlistsFragment.viewModelLazy).getValue();
                    // The new playlist keeps the edited playlist's id.
                    Integer num = m3UPlaylist.id;
                    M3UPlaylist m3UPlaylist2 = new M3UPlaylist(s, num, s2);
                    CoroutineLauncher.launch(a1.g(playlistsViewModel), null, new ReloadCoroutine(playlistsViewModel, m3UPlaylist2, null, 1), 3);
                    // The dialog closes only after the reload has been launched.
                    dialog.dismiss();
                    return;
                }
            default:
                TrackItem item = (TrackItem) this.firstArg;
                MediaTrackGroup trackGroup = (MediaTrackGroup) this.secondArg;
                PlaybackHandle player = (PlaybackHandle) this.owner;
                TrackMenu menu = (TrackMenu) this.target;
                // Returning here leaves both the selection and the popup untouched.
                if (!player.isCommandAvailable(29)) {
                    return;
                }
                // Selects just this track's index in its group and re-enables that track type.
                player.setSelectionParameters(player.getSelectionParameters().buildUpon().addOverride(new TrackOverride(trackGroup, IndexList.of(item.trackIndex))).setTypeDisabled(item.group.trackGroup.type, false).build());
                String str = item.label;
                int i2 = menu.type;
                // Only menu type 0 shows the chosen label, placed in the second subtext slot.
                switch (i2) {
                    case 0:
                        menu.rows.trackRow.subtexts[1] = str;
                        break;
                    default:
                        break;
                }
                menu.host.popup.dismiss();
                return;
        }
    }

}
