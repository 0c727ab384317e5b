/*
 * Gives typed access to the playlists screen: a FrameLayout root with a floating add button, an
 * empty-state text, a RecyclerView and a menu image button. bind checks the four ids in order and
 * builds the binding only if all are present with the expected types. The inflate overloads create
 * the root without attaching it and delegate to bind. The root field is private and is reached
 * only through getRoot.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvalix.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentPlaylistsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final TextView emptyError;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The menuButton field is filled from the menu_btn id, which bind checks last.
   */
  @NonNull
  public final ImageButton menuButton;

  /**
   * FloatingActionButton is a subclass of ImageButton, so swapping the add and menuButton
   * arguments would still compile; the order in bind's call is what keeps them apart.
   */
  public FragmentPlaylistsBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton add,
      @NonNull TextView emptyError, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton menuButton) {
    this.rootView = rootView;
    this.menuButton = menuButton;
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
    // The parent only supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistsBinding bind(@NonNull View rootView) {
    int id;
    // The first absent id in the order add, empty_error, recycler_view, menu_btn is reported. For
    // example, with recycler_view missing, id stays at R.id.recycler_view and menu_btn is not
    // searched.
    missingId: {
      id = R.id.add;
      FloatingActionButton add = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.empty_error;
      TextView emptyError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // the root view must be a FrameLayout
      FrameLayout root = (FrameLayout) rootView;
      return new FragmentPlaylistsBinding(root, add, emptyError, recyclerView, menuButton);
    }
    // The id that failed is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
