/*
 * After a device boot or an update of this app, this receiver reschedules event reminders off the
 * main thread. onReceive filters on those two actions, calls goAsync so the broadcast stays alive,
 * and launches RescheduleJob on the IO dispatcher with the pending result, the receiver and the
 * context. EventReminder is resolved from Koin lazily.
 */
package com.zalvalix.app.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.koin.java.KoinJavaComponent;

public final class EventReminderBootReceiver extends BroadcastReceiver {

    public static final int DEFAULT_VALUE;

    public final Lazy<EventReminder> eventReminder;

    static {
        DEFAULT_VALUE = 0;
    }

    public EventReminderBootReceiver() {
        // Resolved from Koin on first access and at most once, even when threads race.
        this.eventReminder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(EventReminder.class));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only react to a device boot or an update of this app.
        if (!Arrays.asList(new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}).contains(intent.getAction())) {
            return;
        }
        // The PendingResult must be finished for the broadcast to complete; RescheduleJob receives
        // it so that it can do this once its work is done.
        PendingResult pendingResult = goAsync();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RescheduleJob(pendingResult, this, context));
    }
}
