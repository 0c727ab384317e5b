/*
 * Gives the crash dialog's text and two buttons to callers as typed fields, so they need no
 * lookups by id. Both inflate overloads inflate dialog_crash without attaching it and then pass
 * the new root to bind. bind confirms that each required child exists and has the expected type
 * before it builds the binding, so no field is ever null afterwards. getRoot returns the
 * LinearLayout that the dialog shows as its content.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Holds txtCrashLog, btnShare and btnCancel as crashText, shareButton and closeButton; the root
 * is a LinearLayout.
 */
public final class DialogCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView crashText;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final MaterialButton closeButton;

  public DialogCrashBinding(@NonNull LinearLayout rootView, @NonNull TextView crashText,
      @NonNull MaterialButton shareButton, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.crashText = crashText;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public static DialogCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false so the inflater can build layout
    // params for the root; attaching is done by hand below, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrashBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the first
    // absent view. For example, if btnCancel exists but btnShare does not, the exception names
    // btnShare and txtCrashLog is never searched.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.txtCrashLog;
      TextView txtCrashLog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCrashLog == null) {
        break missingId;
      }

      // the root view must be a LinearLayout
      LinearLayout root = (LinearLayout) rootView;
      return new DialogCrashBinding(root, txtCrashLog, btnShare, btnCancel);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
