/*
 * Gives typed access to the events screen: a SwipeRefreshLayout root with a chip group, two
 * RecyclerViews and two included layouts. Each included layout is wrapped in its own binding. bind
 * checks ids in a fixed order, and for each included layout it calls the nested bind right after
 * finding it. The nested checks therefore run partway through the outer sequence. The inflate
 * overloads create the root without attaching it and delegate to bind.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvalix.app.R;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * This is a nested ErrorLyBinding, so its views are reached through it, for example
   * errorLy.retryBtn, and its root through errorLy.getRoot().
   */
  @NonNull
  public final ErrorLyBinding errorLy;

  /**
   * This wraps the view whose id is message_txt in a MessageLyBinding.
   */
  @NonNull
  public final MessageLyBinding messageTxt;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  @NonNull
  public final RecyclerView recyclerViewEventsCats;

  public FragmentEventsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull ErrorLyBinding errorLy,
      @NonNull MessageLyBinding messageTxt, @NonNull RecyclerView recyclerViewEvents,
      @NonNull RecyclerView recyclerViewEventsCats) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.errorLy = errorLy;
    this.messageTxt = messageTxt;
    this.recyclerViewEvents = recyclerViewEvents;
    this.recyclerViewEventsCats = recyclerViewEventsCats;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    int id;
    // The outer ids are tried in the order chip_group, error_ly, message_txt,
    // recycler_view_events, recycler_view_events_cats, and the first absent one is reported.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.error_ly;
      View errorLy = ViewBindings.findChildViewById(rootView, id);
      if (errorLy == null) {
        break missingId;
      }
      // ErrorLyBinding.bind throws its own exception for a missing inner id such as retry_btn.
      // That happens before message_txt or the RecyclerViews are searched. It also casts the
      // included view to FrameLayout.
      ErrorLyBinding binding_errorLy = ErrorLyBinding.bind(errorLy);

      id = R.id.message_txt;
      View messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }
      MessageLyBinding binding_messageTxt = MessageLyBinding.bind(messageTxt);

      id = R.id.recycler_view_events;
      RecyclerView recyclerViewEvents = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEvents == null) {
        break missingId;
      }

      id = R.id.recycler_view_events_cats;
      RecyclerView recyclerViewEventsCats = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEventsCats == null) {
        break missingId;
      }

      // The root is cast to SwipeRefreshLayout only after every lookup and nested bind succeeds.
      return new FragmentEventsBinding((SwipeRefreshLayout) rootView, chipGroup, binding_errorLy,
          binding_messageTxt, recyclerViewEvents, recyclerViewEventsCats);
    }
    // The resource name of the outer id that failed is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
