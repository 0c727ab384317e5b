package app.handlers2;

import com.zalvalix.app.activities.MainActivity;

import o.l3_2;

/**
 * Keeps the MainActivity for the wa.s_2 and l3_2 interfaces; no methods are declared here.
 */
public final class MainActivityRef implements wa.s_2, l3_2 {

    public final MainActivity activity;

    public MainActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
