package com.zalvalix.app.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.ScrollSpanProvider;
import unnamed.ScrollSpanProvider2;
import unnamed.SpanSizeLookupImpl;
import unnamed.yl0;

/**
 * A {@link GridLayoutManager} that installs its own span size lookup with the span index cache enabled.
 */
public final class BannerGridLayoutManager extends GridLayoutManager {
    public final ScrollSpanProvider scrollSpanProvider;

    public BannerGridLayoutManager(Context context, int spanCount, ScrollSpanProvider2 scrollSpanProvider) {
        super(context, spanCount);
        this.scrollSpanProvider = scrollSpanProvider;

        // Built with this manager and the same span count passed to the superclass, so both use
        // one span count.
        yl0 spanSizeLookup = new SpanSizeLookupImpl(this, spanCount);
        spanSizeLookup.a = true;
        J = spanSizeLookup;
    }
}
