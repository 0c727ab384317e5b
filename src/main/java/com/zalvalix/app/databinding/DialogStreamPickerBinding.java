/*
 * Typed view binding for the stream picker dialog layout. inflate builds the view tree from
 * R.layout.dialog_stream_picker and always passes the new root to bind. bind looks up five child
 * views by ID and stops with an exception at the first one that is absent, so a binding object
 * only exists when all of them are present. The layout's root must be a LinearLayout, because bind
 * casts it.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvalix.app.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogStreamPickerBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it as a LinearLayout.
   */
  public final LinearLayout rootView;

  public final MaterialButton cancelBtn;

  public final ImageButton closeBtn;

  public final LinearLayout linksContainer;

  public final ScrollView linksScroll;

  public final TextView scrollHint;

  public DialogStreamPickerBinding(LinearLayout rootView,
      MaterialButton cancelBtn, ImageButton closeBtn,
      LinearLayout linksContainer, ScrollView linksScroll,
      TextView scrollHint) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.linksContainer = linksContainer;
    this.linksScroll = linksScroll;
    this.scrollHint = scrollHint;
  }

  public static DialogStreamPickerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static DialogStreamPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the return value, not the
    // parent; it is then added by hand. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_stream_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogStreamPickerBinding bind(View rootView) {
    // Looks up every required child view and reports the first one that is missing.
    int id;
    // Each failed lookup leaves the labeled block with id still holding the missing ID, so the
    // error names the first absent view in the order cancel, close, links container, links scroll,
    // scroll hint.
    missingId: {
      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.links_container;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.links_scroll;
      ScrollView linksScroll = ViewBindings.findChildViewById(rootView, id);
      if (linksScroll == null) {
        break missingId;
      }

      id = R.id.scroll_hint;
      TextView scrollHint = ViewBindings.findChildViewById(rootView, id);
      if (scrollHint == null) {
        break missingId;
      }

      // A layout root that is not a LinearLayout throws ClassCastException here, after all the
      // lookups have succeeded.
      return new DialogStreamPickerBinding((LinearLayout) rootView, cancelBtn, closeBtn,
          linksContainer, linksScroll, scrollHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the full resource name, for
    // example one ending in ":id/close_btn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
