/*
 * Runs one of many small actions on a single target object, chosen by the integer kind given at
 * construction, so each action can be posted wherever a plain Runnable is accepted. The run method
 * casts target to the type that kind expects and then calls that type's own methods or edits its
 * fields. Kinds 0 to 28 each have a branch, and any other value is treated as a PendingUpdate. The
 * longest branches step spring animations by one frame, load emoji font metadata and recreate an
 * activity with reflective fallbacks. Kind 22 uses the private helper that counts down a shared
 * callback counter under its lock.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.widget.HorizontalScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.ui.DefaultTimeBar
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationHandler
import animation.DurationScaleListener
import animation.FrameCallback
import animation.SpringAnimation
import app.ui.EventViewHolder
import com.zalvalix.app.activities.PlayerActivity
import com.google.android.gms.internal.measurement.j5_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import counter.CallbackCounter
import dropdown.DropdownController
import dropdown.DropdownStateTracker
import emoji.EmojiLoader
import fragment.Fragment
import fragment.ItemContainer
import graphics.TypefaceCompatHolder
import items.ItemCallback
import listener.EndListener
import metadata.MetadataRepo
import net.jalvovia.QueryTextListener
import parser.MetadataParser
import playback.PlaybackController
import playback.PlayerSettings
import recreate.RecreateCallbacks
import recreate.RecreateCompat
import refresh.Refresher
import registration.PendingRegistration
import registration.Waiter
import resource.ResourceHolder
import runner.DeferredRunner
import runner.TaskQueue
import sheet.SideSheetRunner
import stream.StreamUtils
import task.DelayedTask
import trace.TraceUtils
import update.PendingUpdate
import java.io.ByteArrayInputStream
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * The target must be an instance of the type that the kind's branch casts to. A mismatch fails
 * with ClassCastException only when run executes, not when the instance is built.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    // Counts one pending callback down and completes or fails the counter once none are left.
    private fun decrementPending() {
        // Only kind 22 reaches this method, so the target is a CallbackCounter here.
        val counter = target as CallbackCounter
        // The closed flag and pendingCount are read and changed only under counter.lock, so
        // decrements from different threads are applied one after another.
        synchronized(counter.lock) {
            // Once the counter is closed, further decrements are ignored.
            if (!counter.closed) {
                counter.pendingCount -= 1L
                val remaining = counter.pendingCount
                // For example, a count of 3 becomes 2 and returns, a count of 1 becomes 0 and
                // completes, and a count of 0 becomes -1 and fails.
                if (remaining > 0L) {
                    return
                }
                // A negative count means more decrements arrived than callbacks were pending.
                if (remaining < 0L) {
                    counter.fail(IllegalStateException())
                    return
                }
                counter.complete()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> (target as SessionController).run {
                dispatchEvent(currentState(), 1028, ActionSink(22))
                channel.flush()
            }
            1 -> StreamUtils.closeQuietly(target as ByteArrayInputStream)
            2 -> (target as ResourceHolder).close()
            3 -> (target as ProcessLifecycleOwner).run {
                val registry = this.registry
                // ON_PAUSE is sent only when no activity is resumed, and pauseSent records that it
                // was sent.
                if (resumedCounter == 0) {
                    pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP also needs pauseSent, so this branch never sends a stop without a pause
                // before it.
                if (startedCounter == 0 && pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    stopSent = true
                }
            }
            4 -> (target as PlaybackController).run {
                // 300000 ms is five minutes of idle time. Resetting idleMillis to zero means the
                // flag is set once per crossing of that threshold.
                if (idleMillis >= 300000L) {
                    (holder.player as PlayerSettings).resetOnResume = true
                    idleMillis = 0L
                }
            }
            5 -> (target as PlayerActivity).run {
                // The selected index is read through a Number cast.
                val selected = (viewModel.selectedIndex.value as Number).toInt()
                val chipGroup = binding.chipGroup
                // The chip group must sit directly inside a HorizontalScrollView; if it does not,
                // nothing scrolls.
                val chipScroll = chipGroup.parent as? HorizontalScrollView ?: return@run
                var i = 0
                val childCount = chipGroup.childCount
                while (i < childCount) {
                    val chipView = chipGroup.getChildAt(i)
                    // Only a Chip at the selected position counts. If the child at that index is
                    // not a Chip, the loop ends without scrolling.
                    if (chipView is Chip && i == selected) {
                        val chipWidth = chipView.width
                        // This centres the chip in the scroll view. For example, left 400, width
                        // 100 and scroll width 360 give 400 + 50 - 180 = 270.
                        chipScroll.smoothScrollTo(chipView.left + chipWidth / 2 - chipScroll.width / 2, 0)
                        return@run
                    }
                    i++
                }
            }
            6 -> (target as DeferredRunner).run {
                // Reading pending into a local keeps the null check and the call on the same
                // value. The field is cleared after that runnable returns.
                val r = pending
                if (r != null) { r.run(); pending = null }
            }
            7 -> TaskQueue.drain(target as TaskQueue)
            8 -> (target as SideSheetRunner).run {
                // The scheduled flag is cleared before any work, so a new run can be scheduled
                // from within the steps below.
                scheduled = false
                val sheet = this.sheet as SideSheetBehavior<*>
                val helper = sheet.F
                if (helper != null && helper.isDragging()) {
                    settle(view)
                } else if (sheet.E == SideSheetBehavior.STATE_SETTLING) {
                    sheet.x(view)
                }
            }
            9 -> BiddingBaseManager.c(target as BiddingBaseManager)
            10 -> ShowOperationState.a(target as ShowOperationState)
            11 -> BannerView.a(target as BannerView)
            12 -> ScarBannerContainer.a(target as ScarBannerContainer)
            // Advances every registered spring animation by one frame.
            13 -> ((target as AnimationHandler).animationFrameHolder.value as AnimationHandler).run {
                // frameTime drives the integration step. nowTime, read separately, is compared
                // against per-animation commit times.
                val frameTime = SystemClock.uptimeMillis()
                // This is the live list. Ended animations are set to null rather than removed, so
                // indices stay valid during the loop, and compaction waits until after it.
                val currentAnimations = frameCallbacks
                var i = 0
                val nowTime = SystemClock.uptimeMillis()
                while (i < currentAnimations.size) {
                    val anim = currentAnimations[i] as SpringAnimation?
                    if (anim != null) {
                        val delayObj = commitTimes[anim] as Long?
                        if (delayObj != null) {
                            // An animation whose commit time is still at or after now is skipped
                            // this frame. Once that time has passed, its entry is removed so it is
                            // not checked again.
                            if (delayObj >= nowTime) { i++; continue }
                            commitTimes.remove(anim)
                        }
                        val elapsed: Long
                        // A startTime of 0 marks an animation not yet stepped. Its first frame
                        // only records the time and reports the current position, without
                        // integrating.
                        if (anim.startTime == 0L) {
                            anim.startTime = frameTime
                            anim.update(anim.position)
                        } else {
                            elapsed = frameTime - anim.startTime
                            anim.startTime = frameTime
                            val scale = SpringAnimation.animationHandler().durationScale
                            // Elapsed time is divided by the duration scale: 16 ms at scale 0.5
                            // gives 32 ms. A scale of 0 gives Int.MAX_VALUE ms instead of dividing
                            // by zero.
                            val timeDelta = if (scale == 0.0f) Int.MAX_VALUE.toLong() else (elapsed / scale).toLong()
                            // worked is true when the animation ends this frame, either through
                            // reset or by reaching rest.
                            val worked = if (anim.reset) {
                                // Float.MAX_VALUE marks that no final position is pending. On
                                // reset, any pending final position is applied first, and then the
                                // animation jumps straight to it with zero velocity.
                                if (anim.pendingFinalPosition != Float.MAX_VALUE) {
                                    anim.spring.finalPosition = anim.pendingFinalPosition.toDouble()
                                    anim.pendingFinalPosition = Float.MAX_VALUE
                                }
                                anim.position = anim.spring.finalPosition.toFloat()
                                anim.velocity = 0.0f
                                anim.reset = false
                                true
                            } else {
                                if (anim.pendingFinalPosition != Float.MAX_VALUE) {
                                    // When a new final position is pending mid-flight, half the
                                    // step integrates toward the old target and half toward the
                                    // new one. For example, 16 ms becomes two 8 ms steps.
                                    val tmp = anim.spring.calculate(anim.position.toDouble(), anim.velocity, timeDelta / 2L)
                                    val tmp2 = anim.spring
                                    tmp2.finalPosition = anim.pendingFinalPosition.toDouble()
                                    anim.pendingFinalPosition = Float.MAX_VALUE
                                    val fin = tmp2.calculate(tmp.first.toDouble(), tmp.second, timeDelta / 2L)
                                    anim.position = fin.first
                                    anim.velocity = fin.second
                                } else {
                                    val result = anim.spring.calculate(anim.position.toDouble(), anim.velocity, timeDelta)
                                    anim.position = result.first
                                    anim.velocity = result.second
                                }
                                // The position is clamped to the range from minValue to maxValue
                                // before the rest check.
                                anim.position = max(anim.position, anim.minValue)
                                anim.position = min(anim.position, anim.maxValue)
                                val p = anim.position
                                val v = anim.velocity
                                // The animation is at rest only when both speed and distance to
                                // the final position are below their thresholds. In that case it
                                // snaps to the final position, and this result becomes worked.
                                anim.spring.run {
                                    v.absoluteValue < velocityThreshold &&
                                        (p - finalPosition.toFloat()).absoluteValue < valueThreshold
                                }.also {
                                    if (it) {
                                        anim.position = anim.spring.finalPosition.toFloat()
                                        anim.velocity = 0.0f
                                    }
                                }
                            }
                            // The clamp is repeated here because the reset path and the rest snap
                            // both set the position after the earlier clamp.
                            anim.position = min(anim.position, anim.maxValue)
                            anim.position = max(anim.position, anim.minValue)
                            anim.update(anim.position)
                            if (worked) {
                                val coll = anim.endListeners
                                // Ending the animation nulls its slot and sets needsCleanup
                                // instead of removing it, so the outer loop's index i stays valid.
                                anim.running = false
                                val handler = SpringAnimation.animationHandler()
                                handler.commitTimes.remove(anim)
                                val callbacks = handler.frameCallbacks
                                val index = callbacks.indexOf(anim)
                                if (index >= 0) {
                                    callbacks[index] = null
                                    handler.needsCleanup = true
                                }
                                // Clearing startTime and startValueIsSet makes a restarted
                                // animation take the first-frame path again.
                                anim.startTime = 0L
                                anim.startValueIsSet = false
                                // End listeners receive canceled false plus the final position and
                                // velocity. Null slots are skipped here and removed by the
                                // following loop.
                                for (fi in coll.indices) {
                                    val lis = coll[fi]
                                    if (lis != null) {
                                        lis as EndListener
                                        lis.onAnimationEnd(anim, false, anim.position, anim.velocity)
                                    }
                                }
                                // Removal runs backwards, so each removeAt does not shift entries
                                // the loop has yet to visit.
                                var fi = coll.size - 1
                                while (fi >= 0) {
                                    if (coll[fi] == null) coll.removeAt(fi)
                                    fi--
                                }
                            }
                        }
                    }
                    i++
                }
                // Compaction runs only after the whole list has been visited, again from the end.
                if (needsCleanup) {
                    var j = currentAnimations.size - 1
                    while (j >= 0) {
                        if (currentAnimations[j] == null) currentAnimations.removeAt(j)
                        j--
                    }
                    // On API 33 and above, once no animations remain, the duration-scale listener
                    // is unregistered and its holder cleared.
                    if (currentAnimations.isEmpty() && Build.VERSION.SDK_INT >= 33) {
                        val listener = durationScaleHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(listener.value as DurationScaleListener)
                        listener.value = null
                    }
                    needsCleanup = false
                }
                // A new frame callback is posted only while animations remain, so the frame loop
                // stops on its own when the list empties.
                if (currentAnimations.isNotEmpty()) {
                    (choreographerHolder.value as Choreographer).postFrameCallback(FrameCallback(frameRunnable))
                }
            }
            14 -> (target as EmojiLoader).run {
                // If no callback is registered, the branch returns at once without fetching fonts.
                synchronized(lock) { if (callback == null) return }
                try {
                    val result = fetchFonts()
                    val code = result.statusCode
                    if (code == 2) {
                        synchronized(lock) { }
                    }
                    // Any non-zero status is turned into an exception that includes the code, so
                    // the catch below reports it through onFailed.
                    if (code != 0) throw RuntimeException("fetchFonts result is not OK. ($code)")
                    // Each begin of a trace section is paired with an endSection in a finally
                    // block, so the sections close even when typeface or metadata creation throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val metaRepo = try {
                        TraceUtils.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceCompatHolder.impl.d(context, arrayOf(result), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = j5_2.s(context, result.resourceId)
                        // Both the font buffer and the typeface are required; either one being
                        // null fails the load.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            MetadataRepo(typeface, MetadataParser.parse(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, since it may have changed while
                    // fonts loaded. finish runs on both the success and failure paths.
                    synchronized(lock) { callback?.onLoaded(metaRepo) }
                    finish()
                } catch (t: Throwable) {
                    synchronized(lock) { callback?.onFailed(t) }
                    finish()
                }
            }
            15 -> (target as PendingRegistration).run {
                // The removed flag ensures the callback fires and the removal from owner happens
                // at most once, however often this runs.
                if (!removed) {
                    callback?.onRemoved(queryInfo)
                    owner.callbacks.remove(this)
                    removed = true
                }
            }
            16 -> (target as Waiter).reportSuccess(null)
            // Recreates the activity; on API 26/27 this goes through the activity thread's restart method.
            17 -> (target as Activity).run {
                // An activity that is already finishing is left alone.
                if (isFinishing) return@run
                val mainHandler = RecreateCompat.mainHandler
                val restartMethod = RecreateCompat.restartMethod
                val sdk = Build.VERSION.SDK_INT
                // On API 28 and above, the plain recreate call is used.
                val needsGlobalRecreate = sdk >= 28
                if (needsGlobalRecreate) {
                    this.recreate()
                    return@run
                }
                if ((sdk == 26 || sdk == 27) && restartMethod == null) {
                    this.recreate()
                    return@run
                }
                // If neither reflective method is available, the plain recreate call is used.
                if (RecreateCompat.methodA == null && RecreateCompat.methodB == null) {
                    this.recreate()
                    return@run
                }
                try {
                    // The token and activity-thread objects come from reflective fields. If either
                    // is null, control falls through to the plain recreate call at the end.
                    val tokenObj = RecreateCompat.tokenField[this]
                    if (tokenObj != null) {
                        val threadObj = RecreateCompat.activityThreadField[this]
                        if (threadObj != null) {
                            val appRef = this.application
                            val callback = RecreateCallbacks(this)
                            // The lifecycle callback is registered and the token task is posted
                            // before the restart. The task posted in finally runs whether the
                            // restart call returns or throws.
                            appRef.registerActivityLifecycleCallbacks(callback)
                            mainHandler.post(DelayedTask(8, callback, tokenObj))
                            val needsRestartCall = sdk == 26 || sdk == 27
                            try {
                                if (needsRestartCall) {
                                    restartMethod.invoke(threadObj, tokenObj, null, null, 0, false, null, null, false, false)
                                } else {
                                    this.recreate()
                                }
                            } finally {
                                mainHandler.post(DelayedTask(9, appRef, callback))
                            }
                            return@run
                        }
                    }
                } catch (e: Throwable) {
                }
                // This line is reached when the fields are null or when any reflective step
                // throws. If the exception came from the restart call, the task in finally has
                // already been posted.
                this.recreate()
            }
            18 -> (target as QueryTextListener).submitQuery()
            19 -> (target as DropdownController).setExpanded(true)
            20 -> (target as DropdownStateTracker).run {
                val showing = dropdownView.isPopupShowing
                // updateState runs before wasPopupShowing is overwritten, so while updateState
                // runs the field still holds the previous state.
                updateState(showing)
                wasPopupShowing = showing
            }
            21 -> (target as TextInputLayout).B.requestLayout()
            22 -> decrementPending()
            23 -> (target as Refresher).refresh()
            24 -> (target as RecyclerView).run {
                var i = 0
                val childCount = this.childCount
                while (i < childCount) {
                    val vh = I(getChildAt(i))
                    // Only attached children are visited, and only EventViewHolder items with a
                    // non-null countdown are refreshed.
                    if (vh is EventViewHolder) vh.countdown?.updateCountdown()
                    i++
                }
            }
            25 -> MaterialButton.a(target as MaterialButton)
            26 -> (target as Fragment).run {
                val controller = savedStateController
                val state = savedState
                // The saved state is restored into the registry and then dropped, so a second run
                // does not restore it again.
                controller.registry.performRestore(state)
                savedState = null
            }
            27 -> (target as ItemContainer).items.let {
                var i = 0
                val size = it.size
                while (i < size) {
                    // Each entry has to be a non-null ItemCallback.
                    it[i] as ItemCallback
                    i++
                }
            }
            28 -> (target as DefaultTimeBar).d(false)
            else -> (target as PendingUpdate).applyUpdate()
        }
    }
}
