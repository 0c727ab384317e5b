/*
 * Wraps the activity_main view tree and holds typed references to its named views, so callers need
 * no repeated id lookups. Either inflate overload builds the tree from R.layout.activity_main and
 * hands it to bind. bind looks up each required child by id and returns a binding only when every
 * one is found. The root is a DrawerLayout kept twice: as the private root that getRoot returns
 * and as the public drawerLayout field. The nested top layout gets its own TvTopLyBinding.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.zalvalix.app.R;

/**
 * Binding for activity_main; the DrawerLayout root is also kept as drawerLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since bind passes the one root to both constructor parameters.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout tvTopContainer;

  /**
   * A binding over the included view found under tv_top_ly rather than a plain view; its children
   * are reached through this object.
   */
  @NonNull
  public final TvTopLyBinding tvTopLy;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final NavigationView navigationView;

  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mainLayout, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull FrameLayout tvTopContainer, @NonNull TvTopLyBinding tvTopLy, @NonNull FragmentContainerView navHostFragment, @NonNull FrameLayout adContainer, @NonNull BottomNavigationView bottomNavigation, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainLayout = mainLayout;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.tvTopContainer = tvTopContainer;
    this.tvTopLy = tvTopLy;
    this.navHostFragment = navHostFragment;
    this.adContainer = adContainer;
    this.bottomNavigation = bottomNavigation;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the view is attached by
    // hand below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried; after a break it names the view that was absent.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and falls through
    // to the throw. Ids are tried in order, so only the first missing one is reported.
    missingId: {
      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_top_container;
      FrameLayout tvTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_top_ly;
      View tvTopLyView = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLyView == null) {
        break missingId;
      }
      TvTopLyBinding tvTopLy = TvTopLyBinding.bind(tvTopLyView);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // Both casts throw ClassCastException if the root given to bind is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, (DrawerLayout) rootView, mainLayout, appBar, toolbar, tvTopContainer, tvTopLy, navHostFragment, adContainer, bottomNavigation, navigationView);
    }
    // getResourceName gives the full package:type/entry form, so a missing toolbar is reported as
    // com.zalvalix.app:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
