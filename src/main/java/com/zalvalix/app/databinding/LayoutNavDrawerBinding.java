/*
 * Binding for the navigation drawer layout, which holds twelve LinearLayout entries inside a
 * NestedScrollView root. inflate builds the tree from R.layout.layout_nav_drawer, and bind
 * resolves each entry by ID through u24.d, treating a null result as a missing view. On a miss,
 * bind passes the message naming the missing view to j.o. If j.o returns normally, bind returns
 * null, so a caller that reaches that path receives no binding.
 */
package com.zalvalix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.zalvalix.app.R;

import unnamed.j;
import unnamed.u24;
import unnamed.yo3;

public final class LayoutNavDrawerBinding implements yo3 {
  /**
   * Root of the drawer, the scroll container that wraps all twelve entries.
   */
  public final NestedScrollView rootView;

  public final LinearLayout navContact;

  public final LinearLayout navCopyright;

  public final LinearLayout navExit;

  public final LinearLayout navFavorites;

  public final LinearLayout navForceLow;

  public final LinearLayout navImportantNotice;

  public final LinearLayout navNetworkStream;

  public final LinearLayout navPlaylists;

  public final LinearLayout navShare;

  public final LinearLayout navSupport;

  public final LinearLayout navTelegram;

  public final LinearLayout navUpdate;

  public LayoutNavDrawerBinding(NestedScrollView rootView,
      LinearLayout navContact, LinearLayout navCopyright,
      LinearLayout navExit, LinearLayout navFavorites,
      LinearLayout navForceLow, LinearLayout navImportantNotice,
      LinearLayout navNetworkStream, LinearLayout navPlaylists,
      LinearLayout navShare, LinearLayout navSupport,
      LinearLayout navTelegram, LinearLayout navUpdate) {
    this.rootView = rootView;
    this.navContact = navContact;
    this.navCopyright = navCopyright;
    this.navExit = navExit;
    this.navFavorites = navFavorites;
    this.navForceLow = navForceLow;
    this.navImportantNotice = navImportantNotice;
    this.navNetworkStream = navNetworkStream;
    this.navPlaylists = navPlaylists;
    this.navShare = navShare;
    this.navSupport = navSupport;
    this.navTelegram = navTelegram;
    this.navUpdate = navUpdate;
  }

  public static LayoutNavDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNavDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the drawer's own root as the inflated result; it is added
    // to the parent afterwards when requested. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNavDrawerBinding bind(View rootView) {
    // Looks up every required child view and reports the first one that is missing.
    int id;
    // id tracks the lookup in progress, so a break reports the first missing entry in the listed
    // order, from contact through update.
    missingId: {
      id = R.id.nav_contact;
      LinearLayout navContact = u24.d(rootView, id);
      if (navContact == null) {
        break missingId;
      }

      id = R.id.nav_copyright;
      LinearLayout navCopyright = u24.d(rootView, id);
      if (navCopyright == null) {
        break missingId;
      }

      NestedScrollView navDrawer = (NestedScrollView) rootView;

      id = R.id.nav_exit;
      LinearLayout navExit = u24.d(rootView, id);
      if (navExit == null) {
        break missingId;
      }

      id = R.id.nav_favorites;
      LinearLayout navFavorites = u24.d(rootView, id);
      if (navFavorites == null) {
        break missingId;
      }

      id = R.id.nav_force_low;
      LinearLayout navForceLow = u24.d(rootView, id);
      if (navForceLow == null) {
        break missingId;
      }

      id = R.id.nav_important_notice;
      LinearLayout navImportantNotice = u24.d(rootView, id);
      if (navImportantNotice == null) {
        break missingId;
      }

      id = R.id.nav_network_stream;
      LinearLayout navNetworkStream = u24.d(rootView, id);
      if (navNetworkStream == null) {
        break missingId;
      }

      id = R.id.nav_playlists;
      LinearLayout navPlaylists = u24.d(rootView, id);
      if (navPlaylists == null) {
        break missingId;
      }

      id = R.id.nav_share;
      LinearLayout navShare = u24.d(rootView, id);
      if (navShare == null) {
        break missingId;
      }

      id = R.id.nav_support;
      LinearLayout navSupport = u24.d(rootView, id);
      if (navSupport == null) {
        break missingId;
      }

      id = R.id.nav_telegram;
      LinearLayout navTelegram = u24.d(rootView, id);
      if (navTelegram == null) {
        break missingId;
      }

      id = R.id.nav_update;
      LinearLayout navUpdate = u24.d(rootView, id);
      if (navUpdate == null) {
        break missingId;
      }

      return new LayoutNavDrawerBinding(navDrawer, navContact, navCopyright, navExit, navFavorites,
          navForceLow, navImportantNotice, navNetworkStream, navPlaylists, navShare, navSupport,
          navTelegram, navUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first entry not found.
    j.o("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
