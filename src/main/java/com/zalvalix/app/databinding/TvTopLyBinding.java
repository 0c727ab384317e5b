/*
 * Binds the tv_top_ly layout to typed fields. inflate builds the view tree and hands it to bind,
 * which finds four MaterialButtons, two ImageButtons, a search field with its TextInputLayout, a
 * title TextView and an inner LinearLayout by id. bind succeeds only if all ten children exist.
 * The FrameLayout root is kept privately and returned by getRoot.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvalix.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class TvTopLyBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so callers reach the root only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four MaterialButton fields come from ids cats_btn, events_btn, fav_btn and sports_btn.
   */
  @NonNull
  public final MaterialButton catsButton;

  @NonNull
  public final MaterialButton eventsButton;

  @NonNull
  public final MaterialButton favButton;

  /**
   * menuButton and searchButton are ImageButtons found by menu_btn and search_btn.
   */
  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton searchButton;

  /**
   * Found by id search_view_tv, not search_layout; the field name and the id differ.
   */
  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final MaterialButton sportsButton;

  /**
   * The edit text found by tv_search_input, looked up separately from searchLayout.
   */
  @NonNull
  public final TextInputEditText tvSearchInput;

  /**
   * An inner LinearLayout with id tv_top_ly, a separate view from the FrameLayout root.
   */
  @NonNull
  public final LinearLayout tvTopLy;

  /**
   * Takes the root and nine children with no lookups; the title view is not among its arguments.
   */
  public TvTopLyBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton catsButton, @NonNull MaterialButton eventsButton,
      @NonNull MaterialButton favButton, @NonNull ImageButton menuButton,
      @NonNull ImageButton searchButton, @NonNull TextInputLayout searchLayout,
      @NonNull MaterialButton sportsButton, @NonNull TextInputEditText tvSearchInput,
      @NonNull LinearLayout tvTopLy) {
    this.rootView = rootView;
    this.catsButton = catsButton;
    this.eventsButton = eventsButton;
    this.favButton = favButton;
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.sportsButton = sportsButton;
    this.tvSearchInput = tvSearchInput;
    this.tvTopLy = tvTopLy;
  }

  @NonNull
  public static TvTopLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvTopLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself is returned; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tv_top_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvTopLyBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // Ids are checked in alphabetical order from cats_btn to tv_top_ly, and the first one absent
      // stops the search; with both fav_btn and sports_btn missing, fav_btn is reported.
      id = R.id.cats_btn;
      MaterialButton catsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (catsButton == null) {
        break missingId;
      }

      id = R.id.events_btn;
      MaterialButton eventsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (eventsButton == null) {
        break missingId;
      }

      id = R.id.fav_btn;
      MaterialButton favButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_view_tv;
      TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.sports_btn;
      MaterialButton sportsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sportsButton == null) {
        break missingId;
      }

      // title_txt must be present for bind to succeed, even though the constructor below takes no
      // title view.
      id = R.id.title_txt;
      TextView titleTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.tv_search_input;
      TextInputEditText tvSearchInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInput == null) {
        break missingId;
      }

      id = R.id.tv_top_ly;
      LinearLayout tvTopLy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvTopLy == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all ten children are found; another root type
      // throws ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new TvTopLyBinding(rootLayout, catsButton, eventsButton, favButton, menuButton, searchButton,
          searchLayout, sportsButton, tvSearchInput, tvTopLy);
    }
    // The message ends in the full resource name of the first missing id, such as
    // package:id/menu_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
