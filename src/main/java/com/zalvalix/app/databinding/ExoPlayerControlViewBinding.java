/*
 * Inflates exo_player_control_view directly into a caller-supplied parent, so the binding's root
 * is that parent rather than a new view. bind checks that twenty ids exist with the expected
 * widget types, including Media3's DefaultTimeBar, but it stores none of them. The binding
 * therefore exposes only the root, and callers reach controls through it. There is just one
 * inflate overload, and it needs a non-null parent.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.DefaultTimeBar;

import com.zalvalix.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * This holds the parent passed to inflate, or whatever view was given to bind directly.
   */
  @NonNull
  public final View rootView;

  /**
   * The constructor takes only the root because no child is kept; validation lives entirely in
   * bind.
   */
  public ExoPlayerControlViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null parent fail here
    // with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to the
    // parent and returns the parent. That is why the parent itself is what bind validates next,
    // including any children it already had.
    inflater.inflate(R.layout.exo_player_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    int id;
    // The first of the twenty ids found missing is the one reported. For example, with exo_lock
    // absent, id stays at R.id.exo_lock and the fourteen lookups after it never run.
    missingId: {
      id = R.id.adjust_btn;
      ImageView adjustBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adjustBtn == null) {
        break missingId;
      }

      id = R.id.exo_back;
      ImageButton exoBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoBack == null) {
        break missingId;
      }

      id = R.id.exo_bottom_bar;
      LinearLayout exoBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_lock;
      ImageButton exoLock = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoLock == null) {
        break missingId;
      }

      id = R.id.exo_minimal_controls;
      LinearLayout exoMinimalControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoMinimalControls == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The cast needs the media3 DefaultTimeBar class; a plain SeekBar or other view with this id
      // throws ClassCastException.
      DefaultTimeBar exoProgress = (DefaultTimeBar) ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_quality;
      ImageButton exoQuality = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoQuality == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exo_top_bar;
      LinearLayout exoTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoTopBar == null) {
        break missingId;
      }

      id = R.id.exo_volume;
      ImageButton exoVolume = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoVolume == null) {
        break missingId;
      }

      id = R.id.full_screen_btn;
      ImageButton fullScreenBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenBtn == null) {
        break missingId;
      }

      id = R.id.pip_btn;
      ImageButton pipBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pipBtn == null) {
        break missingId;
      }

      id = R.id.servers_container_controller;
      // The cast makes bind reject a view with this id that is not a FrameLayout.
      FrameLayout serversContainerController = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (serversContainerController == null) {
        break missingId;
      }

      id = R.id.timer_ly;
      LinearLayout timerLy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerLy == null) {
        break missingId;
      }

      id = R.id.top_ui;
      LinearLayout topUi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topUi == null) {
        break missingId;
      }

      id = R.id.unlocked_ui;
      LinearLayout unlockedUi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockedUi == null) {
        break missingId;
      }

      // Only the root is stored; the twenty lookups above serve as presence and type checks.
      return new ExoPlayerControlViewBinding(rootView);
    }
    // The message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
