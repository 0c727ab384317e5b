/*
 * Supplies completion and setup callbacks as one function object: the mode picks the branch, first
 * and second carry the objects it acts on, and the argument is usually the completion cause.
 * Branches remove a pending task from a scheduler's handler, inflate a view binding for an
 * activity, or forward an outcome to a waiting request. On close, a branch notifies a listener,
 * closes a queue and fails the updates still waiting in it.
 */
package app.threading

import android.view.LayoutInflater
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import ui.binding.ViewBindingRegistry

class CompletionAction(
    @JvmField val mode: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (mode) {
        0 -> {
            val cause = o as Throwable?
            val scheduler = first as HandlerScheduler
            val task = second as pb.s_2
            // The cause is ignored, so the task is removed from the handler whether completion was
            // normal or failed.
            scheduler.handler.removeCallbacks(task)
            Unit
        }

        1 -> {
            val host = o as c.r_2
            // The binding class comes from first and the activity from second; the host argument
            // is cast but not used.
            val inflater = ViewBindingRegistry.inflaterFor(first as Class<*>)
            val activity = second as h.j_2
            val layoutInflater: LayoutInflater = activity.layoutInflater
            inflater.inflate(layoutInflater)
        }

        2 -> {
            val error = o as Throwable?
            val notificationDataCallback = first as v.h_2
            // Each outcome sets d to true first, then clears a, b and c only when the call on b.y
            // returns true; if that call returns false, the references are kept.
            if (error != null) {
                if (error is CancellationException) {
                    notificationDataCallback.d = true
                    val toRequest = notificationDataCallback.b
                    if (toRequest != null && toRequest.y.cancel(true)) {
                        notificationDataCallback.a = null
                        notificationDataCallback.b = null
                        notificationDataCallback.c = null
                    }
                } else {
                    notificationDataCallback.d = true
                    val toRequest = notificationDataCallback.b
                    if (toRequest != null && toRequest.y.k(error)) {
                        notificationDataCallback.a = null
                        notificationDataCallback.b = null
                        notificationDataCallback.c = null
                    }
                }
            } else {
                val result = second as af.k0_2
                val value = result.w()
                notificationDataCallback.d = true
                val toRequest = notificationDataCallback.b
                if (toRequest != null && toRequest.y.j(value)) {
                    notificationDataCallback.a = null
                    notificationDataCallback.b = null
                    notificationDataCallback.c = null
                }
            }
            Unit
        }

        else -> {
            val cause = o as Throwable?
            val onClose = first as cf.s_2
            onClose.invoke(cause)
            val actor = second as pc.r_2
            val queue = actor.A as cf.e_2
            // The listener is told about the close before the queue is closed with the same cause.
            queue.k(cause, false)
            // Drains the remaining messages, failing every pending update.
            var drained: Unit?
            do {
                var pending = queue.c()
                // A cf.k_2 result counts as empty and ends the loop, the same as null.
                if (pending is cf.k_2) {
                    pending = null
                }
                if (pending == null) {
                    drained = null
                } else {
                    val message = pending as z0.n_2
                    if (message is z0.m_2) {
                        val ack = message.b
                        // A normal close has no cause, so waiting updates fail with a
                        // CancellationException instead; messages other than z0.m_2 are dropped
                        // without a reply.
                        val exception = cause
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.J(af.t_2(exception, false))
                    }
                    drained = Unit
                }
            } while (drained != null)
            Unit
        }
    }

}
