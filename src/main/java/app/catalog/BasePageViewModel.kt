package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a1
import app.common.LazyFactory
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState
import app.storage.AccessMode
import app.ui.CompletionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BasePageViewModel : ViewModel() {
    val pages = MutableStateFlow<LoadState>(LoadingState)
    val category = MutableStateFlow("All")
    val query = MutableStateFlow("")
    val sortOrder = MutableStateFlow<List<Any?>>(emptyList())
    val dispatcher = lazy(LazyFactory(11))

    /**
     * The flows above are initialised before this runs because Kotlin keeps declaration order;
     * moving init above them would hand observeState null fields.
     */
    init {
        observeState()
    }

    open fun loadPages(scope: CoroutineScope, request: AccessMode): Deferred<List<Any?>> {
        // The default ignores request.
        return scope.async(block = DefaultPagesBlock(2, null))
    }

    open suspend fun transform(pages: List<Any?>) = Unit

    fun observeState() {
        // Resetting first means observers see loading rather than the previous result during a
        // reload.
        pages.value = LoadingState
        val handle = a1.h(this, PagesCoroutine(this, null, 0))
        val followUp = PagesCoroutine(this, null, 1)
        handle.hasFollowUp = true
        handle.followUp = followUp
        handle.onDone = CompletionCallback(this, 1)
    }

    abstract fun startLoad(scope: CoroutineScope, request: AccessMode): Deferred<List<Any?>>

    companion object {
        /** Publishes [list] as the loaded pages and [x] as the new sort order. */
        @JvmStatic
        suspend fun emitPages(
            m: BasePageViewModel,
            x: List<Any?>,
            list: List<Any?>,
        ) {
            // Pages are emitted before the sort order, so a collector of both can briefly see new
            // pages with the old order.
            m.pages.emit(SuccessState(list))
            m.sortOrder.emit(x)
        }
    }
}
