/*
 * Creates a media codec adapter for a configuration, choosing between an asynchronous path and a
 * fallback factory by API level and device feature. For example, API 29 with the TV-screen feature
 * takes the asynchronous path, while API 29 without it, or any level below 23, falls back to
 * d9.j_2(14).
 */
package app.handlers2;

import android.os.Build;

import com.zalvalix.app.activities.PlayerActivity;

import java.io.IOException;

import r1.l0_2;

public final class AsyncCodecFactory implements r1.n_2, i2.l_2 {

    public final PlayerActivity activity;

    public AsyncCodecFactory(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public i2.m_2 e(a2.l_2 configuration) throws IOException {
        boolean useAsynchronousAdapter;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            // Asynchronous adapters from API 31, below that only on TV-screen devices from API 28.
            useAsynchronousAdapter = true;
            if (sdkInt < 31) {
                PlayerActivity playerActivity = this.activity;
                // A null activity also forces the fallback, because the feature check needs a
                // PackageManager.
                if (playerActivity == null || sdkInt < 28 || !playerActivity.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                    useAsynchronousAdapter = false;
                }
            }
            if (useAsynchronousAdapter) {
                r1.q_2 format = (r1.q_2) configuration.c;
                // The track type comes from the format's n field; it feeds the log line and both
                // i2.c_2 instances, which differ only in their second argument, 0 or 1.
                int trackType = l0_2.i(format.n);
                u1.a.k("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + u1.a0_2.F(trackType));
                i2.c_2 callbackThread = new i2.c_2(trackType, 0);
                i2.c_2 queueingThread = new i2.c_2(trackType, 1);
                return new h.t_2(callbackThread, queueingThread, 3, false).e(configuration);
            }
        }
        return new d9.j_2(14).e(configuration);
    }
}
