package app.fragments;

import app.dispatch.DispatchRunnable;

import androidx.recyclerview.widget.RecyclerView;

import v4.ScrollListener;

public final class RecyclerIdleListener extends ScrollListener {

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Only a settle into idle triggers dispatch, and posting runs it after this callback returns.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        recyclerView.post(new DispatchRunnable(recyclerView, 24));
    }
  }
}
