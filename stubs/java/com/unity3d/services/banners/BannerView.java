// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a plain stand-in that lets the app's code run; only the members this app calls.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A banner slot; load() fills it with a plain placeholder: "Ad" in white bold on dark orange, sized in dp. */
public class BannerView extends FrameLayout {
    private final UnityBannerSize size;

    public BannerView(@NonNull Activity activity, @NonNull String placementId, @NonNull UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void load() {
        // The placement ID is ignored and nothing is fetched: a fixed placeholder appears at once,
        // where the real banner loads an ad over the network.
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTypeface(Typeface.DEFAULT_BOLD);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(0xFFE65100);
        addView(placeholder, new LayoutParams(toPx(size.getWidth()), toPx(size.getHeight())));
    }

    /** dp to px; negative values (MATCH_PARENT, WRAP_CONTENT) pass through. */
    private int toPx(int dp) {
        return dp < 0 ? dp : Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
