/*
 * Routes a view click to one of thirteen branches picked by kind, each casting target to the type
 * that branch expects and then calling into it. Kinds 0, 5 and 6 ask a splash activity or a
 * fragment to load, refresh or reload data. Kinds 2 and 4 act on a text field, and kind 7 builds
 * and shows the playlist popup menu. Kinds 8 to 11 and the default branch work on player controls
 * and track-selection parameters. Clicks share no state beyond the two final fields, so each click
 * runs only its own branch.
 */
package app.handlers2;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.g1_2;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.RemoteConfigViewModel;
import app.fragments.FilterableFragment;
import app.fragments.PlaylistMenuListener;
import app.fragments.SearchableFragment;

import com.zalvalix.app.R;
import com.zalvalix.app.activities.SplashActivity;
import com.zalvalix.app.ui.fragments.PlaylistsFragment;

import r1.k1_2;
import r1.v0_2;

/**
 * One click listener for many targets. kind decides how target is cast, so a target of the
 * wrong type for its case throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SplashActivity splashA = (SplashActivity) this.target;
                ve.o_2[] pv = SplashActivity.delegatedProperties;
                // The view model is fetched through the activity's viewModelDelegate on every
                // click rather than being kept in this listener.
                RemoteConfigViewModel remoteConfigViewModel = (RemoteConfigViewModel) ((be.f_2) splashA.viewModelDelegate).getValue();
                remoteConfigViewModel.load();
                return;
            }
            case 1: {
                ((com.google.android.material.datepicker.n_2) this.target).P();
                throw null;
            }
            case 2: {
                gb.d_2 clearTextDelegate = (gb.d_2) this.target;
                EditText editText = clearTextDelegate.i;
                // With no field i the click does nothing. p is called only when i is set, after
                // the clear, and a null Editable skips just the clear.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.p();
                    return;
                }
                return;
            }
            case 3: {
                ((gb.j_2) this.target).t();
                return;
            }
            case 4: {
                gb.v_2 passwordToggle = (gb.v_2) this.target;
                TextView textView = passwordToggle.f;
                if (textView != null) {
                    // The selection end is captured before the transformation swap and restored
                    // afterwards, so toggling keeps the cursor in place. TextView returns -1 when
                    // there is no selection, and that value skips the restore.
                    int selectionEnd = textView.getSelectionEnd();
                    // A field now using PasswordTransformationMethod gets no transformation, which
                    // shows its text. Any other state, including some other transformation, gets
                    // the password one.
                    if (passwordToggle.f != null && (passwordToggle.f.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggle.f.setTransformationMethod(null);
                    } else {
                        passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.f.setSelection(selectionEnd);
                    }
                    passwordToggle.p();
                }
                return;
            }
            case 5: {
                SearchableFragment searchable = (SearchableFragment) this.target;
                ve.o_2[] pv = SearchableFragment.delegatedProperties;
                searchable.getViewModel().refresh();
                return;
            }
            case 6: {
                FilterableFragment searchable = (FilterableFragment) this.target;
                ve.o_2[] pv = FilterableFragment.delegatedProperties;
                searchable.reload();
                return;
            }
            case 7: {
                PlaylistsFragment playlistsFragment = (PlaylistsFragment) this.target;
                ve.o_2[] pv = PlaylistsFragment.delegatedProperties;

                Context context = playlistsFragment.E();
                // The popup is anchored to the binding's menuButton and uses the Context returned
                // by E for both the popup and the inflater.
                g1_2 popupMenu = new g1_2(context, playlistsFragment.getBinding().menuButton);

                m.h_2 menuInflater = new m.h_2(context);

                menuInflater.inflate(R.menu.playlist_menu, (n.l_2) popupMenu.y);

                popupMenu.A = new PlaylistMenuListener(playlistsFragment);

                n.v_2 menuPopupHelper = (n.v_2) popupMenu.z;

                // d(0, 0, false, false) runs only when b() is false and field e is set. If b() is
                // false and e is null, the click throws IllegalStateException, and if b() is true
                // nothing further happens.
                if (!menuPopupHelper.b()) {
                    if (menuPopupHelper.e != null) {
                        menuPopupHelper.d(0, 0, false, false);
                    }
                    else {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                }
                return;
            }
            case 8: {
                j4.q_2 player = (j4.q_2) this.target;
                // o receives the negation of N0 as read at click time.
                player.o(!player.N0);
                return;
            }
            case 9: {
                j4.q_2 playerView = ((j4.f_2) this.target).g;
                v0_2 simpleExoPlayer = playerView.M0;
                // Only a non-null M0 whose o0(29) returns true is updated. Otherwise the click
                // does nothing and N stays open.
                if (simpleExoPlayer != null && simpleExoPlayer.o0(29)) {
                    k1_2 parameters = playerView.M0.I0();
                    v0_2 currentPlayer = playerView.M0;
                    String unusedString = u1.a0_2.a_2;
                    // The new parameters are derived from the current ones through d(1), l(1,
                    // false) and b(), then applied with B0.
                    currentPlayer.B0(parameters.a().d(1).l(1, false).b());
                    j4.m_2 exoTrackSelectionAdapter = playerView.I;
                    String resources = playerView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the adapter's e array gets the auto track-selection label before N
                    // is dismissed.
                    exoTrackSelectionAdapter.e[1] = resources;
                    playerView.N.dismiss();
                    return;
                }
                return;
            }
            case 10: {
                j4.l_2 viewHolder = (j4.l_2) this.target;
                j4.q_2 playerView = viewHolder.x;
                v4.i0_2 bindingAdapter = viewHolder.s;
                // The position stays -1 unless s, r and r's adapter are all non-null, G finds the
                // holder, and s is the very adapter r holds. For example, a holder still bound to
                // a different adapter keeps -1, so the click only dismisses N.
                int absoluteAdapterPosition = -1;
                if (bindingAdapter != null) {
                    RecyclerView recyclerView = viewHolder.r;
                    if (recyclerView != null) {
                        v4.i0_2 adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int position = viewHolder.r.G(viewHolder);
                            if (position != -1 && viewHolder.s == adapter) {
                                absoluteAdapterPosition = position;
                            }
                        }
                    }
                }
                // Position 0 calls e with J and position 1 calls it with L, both with f0. Any
                // other value, including -1, dismisses N instead.
                if (absoluteAdapterPosition == 0) {
                    playerView.e(playerView.J, playerView.f0);
                } else if (absoluteAdapterPosition == 1) {
                    playerView.e(playerView.L, playerView.f0);
                } else {
                    playerView.N.dismiss();
                }
                return;
            }
            case 11: {
                j4.q_2 playerView = ((j4.f_2) this.target).g;
                v0_2 simpleExoPlayer = playerView.M0;
                if (simpleExoPlayer != null && simpleExoPlayer.o0(29)) {
                    k1_2 parameters = playerView.M0.I0();
                    // Uses the same guard as kind 9, but the parameters go through d(3), g(), i()
                    // and k(), and no adapter label changes before N is dismissed.
                    playerView.M0.B0(parameters.a().d(3).g().i().k().b());
                    playerView.N.dismiss();
                    return;
                }
                return;
            }
            default: {
                // Every kind from 12 upward lands here. g runs on each such click; then q starts
                // for exo_overflow_show, r starts for exo_overflow_hide, and any other id stops
                // after g.
                j4.v_2 animationController = (j4.v_2) this.target;
                animationController.g();
                if (view.getId() == R.id.exo_overflow_show) {
                    animationController.q.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    animationController.r.start();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
