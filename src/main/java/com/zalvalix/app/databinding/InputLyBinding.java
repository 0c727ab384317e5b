/*
 * Binds the input_ly form to typed fields. inflate builds the tree from the layout and hands it to
 * bind. bind looks up a check box, a linear container, a spinner and five pairs of TextInputLayout
 * and TextInputEditText, each by its own id. The root must be a ScrollView, which getRoot returns.
 * Nothing is cached between calls, so each bind repeats every lookup on the given tree.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class InputLyBinding implements ViewBinding {
  /**
   * Found by id adv, not adv_check_box; the field name and the id differ.
   */
  @NonNull
  public final CheckBox advCheckBox;

  @NonNull
  public final LinearLayout advContainer;

  /**
   * Each Container field is a TextInputLayout and each Input field a TextInputEditText, and every
   * one comes from a separate lookup by its own id, so a layout must define both ids of a pair.
   */
  @NonNull
  public final TextInputLayout licenceContainer;

  @NonNull
  public final TextInputEditText licenceInput;

  @NonNull
  public final TextInputLayout originContainer;

  @NonNull
  public final TextInputEditText originInput;

  @NonNull
  public final TextInputLayout refContainer;

  @NonNull
  public final TextInputEditText refInput;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputLayout uaContainer;

  @NonNull
  public final TextInputEditText uaInput;

  @NonNull
  public final TextInputLayout urlContainer;

  @NonNull
  public final TextInputEditText urlInput;

  /**
   * Public here, and the same object getRoot returns.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Stores the root and thirteen views exactly as given; it does no lookups, and nothing here
   * checks that the views come from the root's tree.
   */
  public InputLyBinding(@NonNull ScrollView rootView, @NonNull CheckBox advCheckBox,
      @NonNull LinearLayout advContainer, @NonNull TextInputLayout licenceContainer,
      @NonNull TextInputEditText licenceInput, @NonNull TextInputLayout originContainer,
      @NonNull TextInputEditText originInput, @NonNull TextInputLayout refContainer,
      @NonNull TextInputEditText refInput, @NonNull Spinner spinner,
      @NonNull TextInputLayout uaContainer, @NonNull TextInputEditText uaInput,
      @NonNull TextInputLayout urlContainer, @NonNull TextInputEditText urlInput) {
    this.rootView = rootView;
    this.advCheckBox = advCheckBox;
    this.advContainer = advContainer;
    this.licenceContainer = licenceContainer;
    this.licenceInput = licenceInput;
    this.originContainer = originContainer;
    this.originInput = originInput;
    this.refContainer = refContainer;
    this.refInput = refInput;
    this.spinner = spinner;
    this.uaContainer = uaContainer;
    this.uaInput = uaInput;
    this.urlContainer = urlContainer;
    this.urlInput = urlInput;
  }

  @NonNull
  public static InputLyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; when attachToParent
    // is true, parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.input_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputLyBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical id order from adv to url_input, and the first failure stops
      // the rest; with both spinner and ua_input missing, the error names spinner because it is
      // checked first.
      id = R.id.adv;
      CheckBox advCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (advCheckBox == null) {
        break missingId;
      }

      id = R.id.adv_container;
      LinearLayout advContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (advContainer == null) {
        break missingId;
      }

      id = R.id.licence_container;
      TextInputLayout licenceContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (licenceContainer == null) {
        break missingId;
      }

      id = R.id.licence_input;
      TextInputEditText licenceInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (licenceInput == null) {
        break missingId;
      }

      id = R.id.origin_container;
      TextInputLayout originContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (originContainer == null) {
        break missingId;
      }

      id = R.id.origin_input;
      TextInputEditText originInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (originInput == null) {
        break missingId;
      }

      id = R.id.ref_container;
      TextInputLayout refContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (refContainer == null) {
        break missingId;
      }

      id = R.id.ref_input;
      TextInputEditText refInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (refInput == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.ua_container;
      TextInputLayout uaContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (uaContainer == null) {
        break missingId;
      }

      id = R.id.ua_input;
      TextInputEditText uaInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (uaInput == null) {
        break missingId;
      }

      id = R.id.url_container;
      TextInputLayout urlContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (urlContainer == null) {
        break missingId;
      }

      id = R.id.url_input;
      TextInputEditText urlInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      // Every lookup succeeded, so the root is cast to ScrollView; a different root type throws
      // ClassCastException here.
      return new InputLyBinding((ScrollView) rootView, advCheckBox, advContainer, licenceContainer,
          licenceInput, originContainer, originInput, refContainer, refInput, spinner, uaContainer,
          uaInput, urlContainer, urlInput);
    }
    // id holds the failed lookup, so the message ends in that id's full resource name, such as
    // package:id/ref_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
