/*
 * Binds the playlist_item layout, a MaterialCardView root with two image buttons and two text
 * views. inflate builds the tree and passes it to bind, which finds each child by id and stores it
 * with the root. The fields are public and final, so one binding serves one inflated item.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Found by id delete_btn; editButton likewise by edit_btn.
   */
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton editButton;

  /**
   * Text views found by ids link and title, matching the field names.
   */
  @NonNull
  public final TextView link;

  @NonNull
  public final TextView title;

  /**
   * Stores the card and children as given, doing no lookups itself.
   */
  public PlaylistItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton deleteButton, @NonNull ImageButton editButton, @NonNull TextView link,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.link = link;
    this.title = title;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_btn;
      // Checked in the order delete_btn, edit_btn, link, title; a missing delete_btn stops the
      // search before the others are tried.
      ImageButton deleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageButton editButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to MaterialCardView runs only after all four children are found; another
      // root type throws ClassCastException.
      return new PlaylistItemBinding((MaterialCardView) rootView, deleteButton, editButton,
          link, title);
    }
    // Reports the first missing id by full resource name, such as package:id/edit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
