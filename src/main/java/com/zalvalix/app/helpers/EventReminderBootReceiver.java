package com.zalvalix.app.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.aj1;
import unnamed.bq1;
import unnamed.e82;
import unnamed.ij1;
import unnamed.iy;
import unnamed.jd0;
import unnamed.kc0;
import unnamed.lh0;
import unnamed.sf;
import unnamed.ud;
import unnamed.uo;
import unnamed.yo0;

/**
 * Resumes reminder work after the device boots or this app is updated.
 */
public final class EventReminderBootReceiver extends BroadcastReceiver {

    public static final int DEFAULT_VALUE;

    public final aj1 dependency;

    static {
        DEFAULT_VALUE = 0;
    }

    public EventReminderBootReceiver() {
        this.dependency = e82.t(ij1.SYNCHRONIZED, new bq1(this));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        // Only react to a device boot or an update of this app.
        if (!iy.x0(ud.l0(new String[]{"android.intent.action.BOOT_COMPLETED", "android.intent.action.MY_PACKAGE_REPLACED"}), intent.getAction())) {
            return;
        }
        // The system treats the broadcast as running until PendingResult.finish is called, so the
        // task given this result must call it.
        PendingResult pendingResult_goAsync = goAsync();
        jd0 dispatcher = lh0.a;
        sf.t(uo.E(kc0.p), null, new yo0(pendingResult_goAsync, this, context, null), 3);
    }
}
