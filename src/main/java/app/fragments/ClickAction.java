package app.fragments;

import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import com.zalvalix.app.R;
import com.zalvalix.app.databinding.PlaylistInputBinding;
import com.zalvalix.app.ui.fragments.PlaylistsFragment;
import com.google.android.material.textfield.TextInputEditText;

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
                AlertDialog dialog = (AlertDialog) this.firstArg;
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
                    ((TextInputEditText) playlistInputBinding.pathInput).setError(playlistsFragment.getString(R.string.invalid_url));
                    return;
                } else if (playlistInputBinding.pathInput.isEnabled() && !URLUtil.isValidUrl(s2)) {
                    ((TextInputEditText) playlistInputBinding.pathInput).setError(playlistsFragment.getString(R.string.invalid_url));
                    return;
                } else {
                    PlaylistsViewModel playlistsViewModel = playlistsFragment.getViewModel().getValue();
                    // The new playlist keeps the edited playlist's id.
                    Integer num = m3UPlaylist.getId();
                    M3UPlaylist m3UPlaylist2 = new M3UPlaylist(num, s, s2);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(playlistsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadCoroutine(playlistsViewModel, m3UPlaylist2, 1));
                    // The dialog closes only after the reload has been launched.
                    dialog.dismiss();
                    return;
                }
            default:
                return;
        }
    }

}
