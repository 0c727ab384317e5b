/*
 * Wraps the track_selection_dialog layout. inflate builds the tree and passes it to bind, which
 * requires four children to be present with the expected types: cancel and OK buttons, a TabLayout
 * and a HeightWrappingViewPager. The binding built afterwards holds only the LinearLayout root,
 * which getRoot returns.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.zalvalix.app.ui.HeightWrappingViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class TrackSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Takes only the root; the children bind finds are not stored here.
   */
  public TrackSelectionDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TrackSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.track_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackSelectionDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // Each lookup must succeed before the next is tried, in the order cancel button, OK button,
      // tab layout, view pager.
      id = R.id.track_selection_dialog_cancel_button;
      Button trackSelectionDialogCancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (trackSelectionDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.track_selection_dialog_ok_button;
      Button trackSelectionDialogOkButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (trackSelectionDialogOkButton == null) {
        break missingId;
      }

      id = R.id.track_selection_dialog_tab_layout;
      TabLayout trackSelectionDialogTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackSelectionDialogTabLayout == null) {
        break missingId;
      }

      id = R.id.track_selection_dialog_view_pager;
      // A view found with this id but of another class throws ClassCastException at this cast
      // rather than the missing-view error.
      HeightWrappingViewPager trackSelectionDialogViewPager =
          (HeightWrappingViewPager) ViewBindings.findChildViewById(rootView, id);
      if (trackSelectionDialogViewPager == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // even when the root is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new TrackSelectionDialogBinding(linearLayout);
    }
    // With the OK button missing, the message ends in package:id/track_selection_dialog_ok_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
