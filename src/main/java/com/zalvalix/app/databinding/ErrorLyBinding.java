/*
 * Wraps the error_ly layout's seven required descendants and its FrameLayout root in one object.
 * The inflate overloads create the root without attaching it and delegate to bind. bind looks up
 * each id in a fixed order and constructs the binding only when all of them are present with the
 * expected types. FragmentEventsBinding also calls bind on an included error_ly view, so a child
 * missing here makes that outer binding fail as well. getRoot returns the same FrameLayout that
 * bind was given.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ErrorLyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyError;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorLyContainer;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final MaterialButton retryBtn;

  /**
   * The constructor stores the views exactly as given; the presence and type checks happen only in
   * bind.
   */
  public ErrorLyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyError,
      @NonNull ImageView errorImage, @NonNull LinearLayout errorLyContainer,
      @NonNull TextView errorTitle, @NonNull TextView errorTxt, @NonNull ProgressBar pb,
      @NonNull MaterialButton retryBtn) {
    this.rootView = rootView;
    this.emptyError = emptyError;
    this.errorImage = errorImage;
    this.errorLyContainer = errorLyContainer;
    this.errorTitle = errorTitle;
    this.errorTxt = errorTxt;
    this.pb = pb;
    this.retryBtn = retryBtn;
  }

  @NonNull
  public static ErrorLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching is a separate step
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.error_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLyBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id the exception reports. For example, if pb is missing while
    // the five ids before it exist, id is left at R.id.pb and retry_btn is never searched.
    missingId: {
      id = R.id.empty_error;
      TextView emptyError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyError == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_ly_container;
      // The cast checks the found view's type: a view with this id that is not a LinearLayout
      // throws ClassCastException instead of taking the missing-id path.
      LinearLayout errorLyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLyContainer == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_txt;
      TextView errorTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      MaterialButton retryBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // the root view must be a FrameLayout
      FrameLayout root = (FrameLayout) rootView;
      return new ErrorLyBinding(root, emptyError, errorImage, errorLyContainer,
          errorTitle, errorTxt, pb, retryBtn);
    }
    // The id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
