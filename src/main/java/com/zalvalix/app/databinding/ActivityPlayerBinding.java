/*
 * Holds typed references to the views of activity_player, whose root is a FrameLayout. inflate
 * builds the tree and hands it to bind. bind resolves the player view, the chip group, the server
 * list, the included error layout, and the indicator with its icon and percent text. It throws,
 * naming the first id it cannot find. The error layout is wrapped in its own ErrorLyBinding rather
 * than kept as a plain view.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.zalvalix.app.R;

/**
 * Binding for activity_player.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final RecyclerView serversList;

  /**
   * Built by ErrorLyBinding.bind over the view found under error_ly; the splash binding uses the
   * same nested type.
   */
  @NonNull
  public final ErrorLyBinding errorLy;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView percent;

  public ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView, @NonNull ChipGroup chips, @NonNull RecyclerView serversList, @NonNull ErrorLyBinding errorLy, @NonNull LinearLayout indicator, @NonNull ImageView icon, @NonNull TextView percent) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.chips = chips;
    this.serversList = serversList;
    this.errorLy = errorLy;
    this.indicator = indicator;
    this.icon = icon;
    this.percent = percent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only decides layout params here. Attaching happens in the next
    // step, so asking to attach with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks to the lines after this block with id still set to the
    // missing view, so the exception names that view. Lookups run top to bottom: if both chips and
    // percent are absent, only chips is reported.
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.chips;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.servers_list;
      RecyclerView serversList = ViewBindings.findChildViewById(rootView, id);
      if (serversList == null) {
        break missingId;
      }

      id = R.id.error_ly;
      View errorLyView = ViewBindings.findChildViewById(rootView, id);
      if (errorLyView == null) {
        break missingId;
      }
      ErrorLyBinding errorLy = ErrorLyBinding.bind(errorLyView);

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a FrameLayout.
      return new ActivityPlayerBinding((FrameLayout) rootView, playerView, chips, serversList, errorLy, indicator, icon, percent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
