/*
 * Gives list code typed access to an event category item: an image, a card and a text inside a
 * LinearLayout root. Both inflate overloads create the root without attaching it and hand it to
 * bind. bind verifies all three children before it constructs the binding. The public rootView
 * field is the same object that getRoot returns.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class EventCatItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgSportIcon;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView txtSportName;

  /**
   * The constructor does no checks of its own; views passed to it directly skip the validation
   * that bind performs.
   */
  public EventCatItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSportIcon,
      @NonNull MaterialCardView materialCardView, @NonNull TextView txtSportName) {
    this.rootView = rootView;
    this.imgSportIcon = imgSportIcon;
    this.materialCardView = materialCardView;
    this.txtSportName = txtSportName;
  }

  @NonNull
  public static EventCatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventCatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent is not
    // allowed.
    View root = inflater.inflate(R.layout.event_cat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCatItemBinding bind(@NonNull View rootView) {
    int id;
    // The first absent id in the order imgSportIcon, materialCardView, txtSportName is the one
    // reported. For example, with the card missing, id stays at R.id.materialCardView and
    // txtSportName is not searched.
    missingId: {
      id = R.id.imgSportIcon;
      ImageView imgSportIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSportIcon == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.txtSportName;
      TextView txtSportName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSportName == null) {
        break missingId;
      }

      // The root is cast only after all children have been found, so a missing child is reported
      // before a wrong root type. A root that is not a LinearLayout throws ClassCastException.
      return new EventCatItemBinding((LinearLayout) rootView, imgSportIcon, materialCardView,
          txtSportName);
    }
    // The resource name of the id that failed forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
