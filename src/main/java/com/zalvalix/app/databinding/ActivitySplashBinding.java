/*
 * Holds typed references to the views of activity_splash: the included error layout, the loading
 * and update sections, the progress bar with its percent and eta text, the update card with its
 * label, and the website button. inflate creates the tree from the layout and passes its root to
 * bind. bind resolves every view by id in a fixed order and either returns a complete binding or
 * throws, naming the first absent view. No field is optional, so a layout change that drops any of
 * these ids makes bind fail at runtime.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zalvalix.app.R;

/**
 * Binding for activity_splash.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorLyBinding errorLy;

  @NonNull
  public final LinearLayout loadingLy;

  @NonNull
  public final LinearLayout updateLy;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView eta;

  /**
   * Typed as a MaterialCardView rather than a button class, so button-specific methods are not
   * available on it.
   */
  @NonNull
  public final MaterialCardView updateBtn;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final MaterialButton websiteBtn;

  public ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ErrorLyBinding errorLy, @NonNull LinearLayout loadingLy, @NonNull LinearLayout updateLy, @NonNull LinearLayout progressContainer, @NonNull ProgressBar progress, @NonNull TextView percent, @NonNull TextView eta, @NonNull MaterialCardView updateBtn, @NonNull TextView btnText, @NonNull MaterialButton websiteBtn) {
    this.rootView = rootView;
    this.errorLy = errorLy;
    this.loadingLy = loadingLy;
    this.updateLy = updateLy;
    this.progressContainer = progressContainer;
    this.progress = progress;
    this.percent = percent;
    this.eta = eta;
    this.updateBtn = updateBtn;
    this.btnText = btnText;
    this.websiteBtn = websiteBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only on request, so a null parent works
    // only with attachToParent false.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this block before the return, so control reaches the throw with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.error_ly;
      View errorLyView = ViewBindings.findChildViewById(rootView, id);
      if (errorLyView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups, so
      // a later failure discards it.
      ErrorLyBinding errorLy = ErrorLyBinding.bind(errorLyView);

      id = R.id.loading_ly;
      LinearLayout loadingLy = ViewBindings.findChildViewById(rootView, id);
      if (loadingLy == null) {
        break missingId;
      }

      id = R.id.update_ly;
      LinearLayout updateLy = ViewBindings.findChildViewById(rootView, id);
      if (updateLy == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.eta;
      TextView eta = ViewBindings.findChildViewById(rootView, id);
      if (eta == null) {
        break missingId;
      }

      id = R.id.update_btn;
      MaterialCardView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.website_btn;
      MaterialButton websiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (websiteBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, errorLy, loadingLy, updateLy, progressContainer, progress, percent, eta, updateBtn, btnText, websiteBtn);
    }
    // The message carries the full resource name, such as com.zalvalix.app:id/eta when the eta
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
