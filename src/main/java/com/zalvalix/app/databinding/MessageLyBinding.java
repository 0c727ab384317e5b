/*
 * Binds the message_ly layout, a MaterialCardView root holding one TextView. inflate builds the
 * tree and passes it to bind, which finds the text by id and pairs it with the card.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class MessageLyBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView messageText;

  /**
   * The card is both a field and the root that getRoot returns.
   */
  public MessageLyBinding(@NonNull MaterialCardView card, @NonNull TextView messageText) {
    this.card = card;
    this.messageText = messageText;
  }

  @NonNull
  public static MessageLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLyBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.message_txt;
      // Only message_txt is looked up; the card is the root itself and needs no id.
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast runs only after message_txt is found, so a layout missing that text fails with
      // the missing-view error even if its root is not a card.
      MaterialCardView card = (MaterialCardView) rootView;

      return new MessageLyBinding(card, messageText);
    }
    // The message names the one id checked, message_txt, in full resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return card;
  }
}
