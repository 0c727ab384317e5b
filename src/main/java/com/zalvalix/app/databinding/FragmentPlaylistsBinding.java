package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvalix.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import q5.a;

import y7.d_2;

/**
 * Binding for fragment_playlists. bind checks that the root is a FrameLayout but keeps no field
 * for it.
 */
public final class FragmentPlaylistsBinding implements a {
  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final TextView emptyError;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentPlaylistsBinding(@NonNull FloatingActionButton add,
      @NonNull TextView emptyError, @NonNull RecyclerView recyclerView) {
    this.add = add;
    this.emptyError = emptyError;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. If attachToParent is true, parent must be non-null,
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If add and recycler_view are both missing, the message
      // names add only.
      id = R.id.add;
      FloatingActionButton add = (FloatingActionButton) d_2.i(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.empty_error;
      TextView emptyError = (TextView) d_2.i(rootView, id);
      if (emptyError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) d_2.i(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // the root view must be a FrameLayout
      FrameLayout root = (FrameLayout) rootView;
      return new FragmentPlaylistsBinding(add, emptyError, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
