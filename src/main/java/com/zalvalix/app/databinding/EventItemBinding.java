/*
 * Gives typed access to one event card: a title, status, date and time texts, a date container, an
 * event logo, a Lottie animation, and two flag-and-name pairs. bind requires fifteen ids but keeps
 * only eleven of them as fields. The two ConstraintLayouts and the two team containers are looked
 * up only so that their presence and type are checked. The inflate overloads inflate event_item
 * without attaching it and delegate to bind. The MaterialCardView root is exposed both as rootView
 * and through getRoot.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvalix.app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class EventItemBinding implements ViewBinding {
  /**
   * This field is the same object that getRoot returns and that bind cast from its argument.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final ShapeableImageView eventLogo;

  @NonNull
  public final LottieAnimationView liveAnimView;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final ShapeableImageView teamAFlag;

  @NonNull
  public final TextView teamAName;

  @NonNull
  public final ShapeableImageView teamBFlag;

  @NonNull
  public final TextView teamBName;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleTxt;

  /**
   * The parameters follow bind's call order. Several of them share a type (six TextViews and three
   * ShapeableImageViews), so swapping two of them would still compile but would bind the wrong
   * view.
   */
  public EventItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView dateText,
      @NonNull LinearLayout dateView, @NonNull ShapeableImageView eventLogo,
      @NonNull LottieAnimationView liveAnimView, @NonNull TextView statusTxt,
      @NonNull ShapeableImageView teamAFlag, @NonNull TextView teamAName,
      @NonNull ShapeableImageView teamBFlag, @NonNull TextView teamBName,
      @NonNull TextView timeText, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.dateView = dateView;
    this.eventLogo = eventLogo;
    this.liveAnimView = liveAnimView;
    this.statusTxt = statusTxt;
    this.teamAFlag = teamAFlag;
    this.teamAName = teamAName;
    this.teamBFlag = teamBFlag;
    this.teamBName = teamBName;
    this.timeText = timeText;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in a fixed order, and the first absent one is reported. For example, a
    // layout that lacks both teamBContainer and time_text reports teamBContainer, because it comes
    // earlier in the sequence and the search stops there.
    missingId: {
      id = R.id.constraintLayout;
      // The two ConstraintLayout lookups, like the team container lookups further down, are not
      // stored. They make bind fail if the view is absent, and the cast fails if it is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.date_view;
      LinearLayout dateView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.event_logo;
      ShapeableImageView eventLogo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventLogo == null) {
        break missingId;
      }

      id = R.id.live_anim_view;
      // The cast requires this view to be a LottieAnimationView; a plain ImageView with this id
      // would throw ClassCastException.
      LottieAnimationView liveAnimView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (liveAnimView == null) {
        break missingId;
      }

      id = R.id.status_txt;
      TextView statusTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.teamAContainer;
      // The team containers are required but not kept. Their children are reached through the
      // separately looked-up flag and name fields.
      LinearLayout teamAContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (teamAContainer == null) {
        break missingId;
      }

      id = R.id.teamAFlag;
      ShapeableImageView teamAFlag = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (teamAFlag == null) {
        break missingId;
      }

      id = R.id.teamAName;
      TextView teamAName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teamAName == null) {
        break missingId;
      }

      id = R.id.teamBContainer;
      LinearLayout teamBContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (teamBContainer == null) {
        break missingId;
      }

      id = R.id.teamBFlag;
      ShapeableImageView teamBFlag = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (teamBFlag == null) {
        break missingId;
      }

      id = R.id.teamBName;
      TextView teamBName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teamBName == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after all fifteen lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new EventItemBinding((MaterialCardView) rootView, dateText, dateView, eventLogo,
          liveAnimView, statusTxt, teamAFlag, teamAName, teamBFlag, teamBName, timeText,
          titleTxt);
    }
    // The id that failed is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
