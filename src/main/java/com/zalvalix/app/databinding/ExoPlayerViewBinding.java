/*
 * Inflates exo_player_view straight into a given parent, then checks nine ids inside that parent.
 * The binding keeps the root plus the controller placeholder and the shutter, both typed only as
 * View. The other seven lookups act purely as presence and type checks. inflate requires a
 * non-null parent, and bind can also be pointed at any view that already contains these ids.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;

import com.zalvalix.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ExoPlayerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * This field has no type cast in bind, so any view with the placeholder id is accepted.
   */
  @NonNull
  public final View exoControllerPlaceholder;

  /**
   * The shutter is also taken as a plain View; no narrower type is required.
   */
  @NonNull
  public final View exoShutter;

  public ExoPlayerViewBinding(@NonNull View rootView, @NonNull View exoControllerPlaceholder,
      @NonNull View exoShutter) {
    this.rootView = rootView;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoShutter = exoShutter;
  }

  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check backs up @NonNull, which is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to the parent, and that parent becomes the root that bind
    // searches and stores.
    inflater.inflate(R.layout.exo_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExoPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. For example, if exo_error_message and
    // pb_player are both absent, exo_error_message is named because it is checked first.
    missingId: {
      id = R.id.exo_ad_overlay;
      FrameLayout exoAdOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoAdOverlay == null) {
        break missingId;
      }

      id = R.id.exo_artwork;
      ImageView exoArtwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      // The cast requires Media3's AspectRatioFrameLayout for this id; a plain FrameLayout throws
      // ClassCastException.
      AspectRatioFrameLayout exoContentFrame = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_error_message;
      TextView exoErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoErrorMessage == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = (SubtitleView) ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = R.id.pb_player;
      ProgressBar pbPlayer = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbPlayer == null) {
        break missingId;
      }

      // Seven of the nine views found are dropped here; only the placeholder and the shutter are
      // kept.
      return new ExoPlayerViewBinding(rootView, exoControllerPlaceholder, exoShutter);
    }
    // The id that failed becomes the exception message through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
