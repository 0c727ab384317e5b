// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net.scope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A scope that runs one block and reports its outcome: [catch] gets any failure except cancellation
 * (without a catch block the failure is printed and swallowed). Cancelled with the Job of
 * [parentContext].
 */
open class AndroidScope(
    parentContext: CoroutineContext = EmptyCoroutineContext,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineScope {
    private val scopeJob = SupervisorJob(parentContext[kotlinx.coroutines.Job])
    override val coroutineContext: CoroutineContext = parentContext + scopeJob + dispatcher

    @Volatile
    private var onCatch: (AndroidScope.(e: Throwable) -> Unit)? = null

    /**
     * Starts [block]. The start is UNDISPATCHED only up to a yield(), which always goes through the
     * dispatcher (a post, even for Main.immediate): nothing runs before the caller has returned, so
     * catch/preview set right after this call are in place.
     */
    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(start = CoroutineStart.UNDISPATCHED) {
            var error: Throwable? = null
            try {
                yield()
                execute(block)
            } catch (e: Throwable) {
                error = e
            }
            if (error != null && error !is CancellationException) {
                val handler = onCatch
                if (handler != null) handler(error) else error.printStackTrace()
            }
        }
        scopeJob.complete() // the scope ends (and leaves its parent) when the block is done
        return this
    }

    /** Runs [block] in a child scope, so failures of its children (e.g. Get) come back here as exceptions. */
    protected open suspend fun execute(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope(block)
    }

    open fun catch(block: AndroidScope.(e: Throwable) -> Unit): AndroidScope {
        onCatch = block
        return this
    }
}

/**
 * AndroidScope for network requests, with an optional [preview] block.
 * Order: preview block (if set; its failures are ignored, e.g. a cache miss) -> main block ->
 * catch (on a failure of the main block).
 */
class NetCoroutineScope(
    parentContext: CoroutineContext = EmptyCoroutineContext,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : AndroidScope(parentContext, dispatcher) {
    @Volatile
    private var previewBlock: (suspend CoroutineScope.() -> Unit)? = null

    fun preview(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        previewBlock = block
        return this
    }

    override fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        super.launch(block)
        return this
    }

    override fun catch(block: AndroidScope.(e: Throwable) -> Unit): NetCoroutineScope {
        super.catch(block)
        return this
    }

    override suspend fun execute(block: suspend CoroutineScope.() -> Unit) {
        previewBlock?.let { preview ->
            try {
                coroutineScope(preview)
            } catch (e: Throwable) {
                currentCoroutineContext().ensureActive() // only a cancellation of this scope stops here
            }
        }
        super.execute(block)
    }
}
