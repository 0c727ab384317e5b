/*
 * Binds the fragment_recycler layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally attaches it to a parent, and then hands the root to bind. bind looks up the
 * error area, list and tab strip by id and keeps them together with the root. The root must be a
 * SwipeRefreshLayout, and getRoot returns it.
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
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentRecyclerBinding implements ViewBinding {
  /**
   * Holds the included error area as its own binding, made by ErrorLyBinding.bind from the found
   * view, rather than as a raw view.
   */
  @NonNull
  public final ErrorLyBinding errorLy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentRecyclerBinding(@NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ErrorLyBinding errorLy, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout) {
    this.swipeRefresh = swipeRefresh;
    this.errorLy = errorLy;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // while the attach is done below; attachToParent true needs a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.error_ly;
      View errorLy = ViewBindings.findChildViewById(rootView, id);
      if (errorLy == null) {
        break missingId;
      }
      ErrorLyBinding binding_errorLy = ErrorLyBinding.bind(errorLy);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_ly;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Views are checked in the order error_ly, recycler_view, tab_ly; the cast assumes the
      // layout root is a SwipeRefreshLayout and throws ClassCastException otherwise.
      return new FragmentRecyclerBinding((SwipeRefreshLayout) rootView, binding_errorLy,
          recyclerView, tabLayout);
    }
    // id still holds the failed lookup, so a missing recycler_view yields a message ending in that
    // id's full resource name, in package:id/recycler_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return swipeRefresh;
  }
}
