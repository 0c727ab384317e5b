/*
 * Typed view binding for one stream choice item. inflate builds the view tree from
 * R.layout.item_stream_choice and passes its root to bind. bind requires four text views (logo
 * monogram, quality badge, recommended badge, stream name) and a MaterialCardView root, and fails
 * with an exception otherwise.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.zalvalix.app.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemStreamChoiceBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final TextView logoMonogram;

  public final TextView qualityBadge;

  public final TextView recommendedBadge;

  public final TextView streamName;

  public ItemStreamChoiceBinding(MaterialCardView rootView,
      TextView logoMonogram, TextView qualityBadge,
      TextView recommendedBadge, TextView streamName) {
    this.rootView = rootView;
    this.logoMonogram = logoMonogram;
    this.qualityBadge = qualityBadge;
    this.recommendedBadge = recommendedBadge;
    this.streamName = streamName;
  }

  public static ItemStreamChoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStreamChoiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached by hand so that inflate
    // returns the item's own card view.
    View root = inflater.inflate(R.layout.item_stream_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStreamChoiceBinding bind(View rootView) {
    // Looks up every required child view and reports the first one that is missing.
    int id;
    // id always holds the ID being looked up, so breaking out reports the first missing view in
    // the order logo, quality, recommended, name.
    missingId: {
      id = R.id.logo_monogram;
      TextView logoMonogram = ViewBindings.findChildViewById(rootView, id);
      if (logoMonogram == null) {
        break missingId;
      }

      id = R.id.quality_badge;
      TextView qualityBadge = ViewBindings.findChildViewById(rootView, id);
      if (qualityBadge == null) {
        break missingId;
      }

      id = R.id.recommended_badge;
      TextView recommendedBadge = ViewBindings.findChildViewById(rootView, id);
      if (recommendedBadge == null) {
        break missingId;
      }

      id = R.id.stream_name;
      TextView streamName = ViewBindings.findChildViewById(rootView, id);
      if (streamName == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a MaterialCardView
      // throws ClassCastException.
      return new ItemStreamChoiceBinding((MaterialCardView) rootView, logoMonogram, qualityBadge,
          recommendedBadge, streamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example one ending in ":id/stream_name", which
    // locates the missing view in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
