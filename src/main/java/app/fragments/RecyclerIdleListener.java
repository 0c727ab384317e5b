/*
 * When scrolling stops, refreshes the countdown of each visible EventViewHolder that has one. It
 * walks only the child views currently attached.
 */
package app.fragments;

import app.ui.EventViewHolder;

import androidx.recyclerview.widget.RecyclerView;


public final class RecyclerIdleListener extends RecyclerView.OnScrollListener {

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        // Posting runs the walk on a later pass of the view's message queue, not inside the scroll
        // callback.
        recyclerView.post(() -> {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (vh instanceof EventViewHolder && ((EventViewHolder) vh).getCountdown() != null) {
                    ((EventViewHolder) vh).getCountdown().updateCountdown();
                }
            }
        });
    }
  }
}
