/*
 * Binds the playlist_input form to typed fields. inflate builds the tree from the layout and hands
 * it to bind, which finds two TextInputLayout and two TextInputEditText views by id. The root must
 * be a LinearLayout; it is kept as a public field and returned by getRoot.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PlaylistInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Comes from link_container, while the edit text next to it in the field list, pathInput, comes
   * from path_input; the two are found by separate ids.
   */
  @NonNull
  public final TextInputLayout linkContainer;

  @NonNull
  public final TextInputEditText pathInput;

  @NonNull
  public final TextInputLayout titleContainer;

  @NonNull
  public final TextInputEditText titleInput;

  /**
   * Stores the views as given, with no lookups, so nothing here ties them to the root's tree.
   */
  public PlaylistInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout linkContainer, @NonNull TextInputEditText pathInput,
      @NonNull TextInputLayout titleContainer, @NonNull TextInputEditText titleInput) {
    this.rootView = rootView;
    this.linkContainer = linkContainer;
    this.pathInput = pathInput;
    this.titleContainer = titleContainer;
    this.titleInput = titleInput;
  }

  @NonNull
  public static PlaylistInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; attachToParent true requires a
    // non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.playlist_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistInputBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order is link_container, path_input, title_container, title_input; the first id not
      // found ends the search and is the one reported.
      id = R.id.link_container;
      TextInputLayout linkContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.path_input;
      TextInputEditText pathInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pathInput == null) {
        break missingId;
      }

      id = R.id.title_container;
      TextInputLayout titleContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_input;
      TextInputEditText titleInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      // All four views exist, so the root is cast to LinearLayout; any other root type throws
      // ClassCastException.
      return new PlaylistInputBinding((LinearLayout) rootView, linkContainer, pathInput,
          titleContainer, titleInput);
    }
    // With title_input missing, id still holds it, and the message ends in package:id/title_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
