/*
 * Handles a click whose behaviour depends on kind, and only kind 0 does any work. It validates the
 * playlist dialog's title and path, then launches a coroutine in the view model's scope with a
 * rebuilt playlist and dismisses the dialog. All other kinds ignore the click. The Object fields
 * are cast per kind, so for kind 0 the constructor must receive the binding, fragment, playlist
 * and dialog in that order.
 */
package app.fragments;

import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import com.zalvalix.app.R;
import com.zalvalix.app.databinding.PlaylistInputBinding;
import com.zalvalix.app.ui.fragments.PlaylistsFragment;

import app.models.M3UPlaylist;

import app.catalog.ReloadCoroutine;
import app.catalog.PlaylistsViewModel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind 0 saves the playlist dialog input.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object target;
    public final Object owner;


    public ClickAction(Object target, Object owner, Object secondArg, Object firstArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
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
                AlertDialog dialog = (AlertDialog) this.firstArg;
                // String.valueOf turns null text into "null", which passes the empty checks below.
                String title = String.valueOf(playlistInputBinding.titleInput.getText());
                String path = String.valueOf(playlistInputBinding.pathInput.getText());
                // Checks stop at the first failure and mark only that field, leaving the dialog
                // open so the user can correct it.
                if (title.length() == 0) {
                    playlistInputBinding.titleInput.setError("Title Required!");
                    return;
                } else if (path.length() == 0) {
                    playlistInputBinding.pathInput.setError(playlistsFragment.getString(R.string.invalid_url));
                    return;
                } else if (playlistInputBinding.pathInput.isEnabled() && !URLUtil.isValidUrl(path)) {
                    playlistInputBinding.pathInput.setError(playlistsFragment.getString(R.string.invalid_url));
                    return;
                } else {
                    PlaylistsViewModel playlistsViewModel = playlistsFragment.getViewModel().getValue();
                    // The rebuilt playlist keeps the original id and carries the newly entered
                    // title and path.
                    M3UPlaylist edited = new M3UPlaylist(m3UPlaylist.getId(), title, path);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(playlistsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadCoroutine(playlistsViewModel, edited, 1));
                    // The dialog closes right after the launch, without waiting for the coroutine
                    // to finish.
                    dialog.dismiss();
                    return;
                }
            default:
                return;
        }
    }

}
