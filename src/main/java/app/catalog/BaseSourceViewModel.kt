/*
 * Base for view models that load one data source into a pages state flow, alongside a query flow.
 * observeState resets pages to LoadingState, runs DataSourceCoroutine variant 0 in a network
 * scope, adds variant 1 as a preview for all but RequestingSourceViewModel, and sends failures to
 * CompletionCallback with code 2.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import app.download.LoadState
import app.download.LoadingState
import com.drake.net.cache.CacheMode
import app.ui.CompletionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseSourceViewModel : ViewModel() {

    val query = MutableStateFlow("")
    val pages = MutableStateFlow<LoadState>(LoadingState)

    init {
        observeState()
    }

    /**
     * The default returns the state flow itself; subclasses may override it to derive another
     * flow.
     */
    open fun <T> toFlow(state: MutableStateFlow<T>): Flow<T> {
        return state
    }

    fun observeState() {
        pages.value = LoadingState
        val handle = scopeNetLife(block = DataSourceCoroutine(this, 0))
        // Requesting sources load only once; all others read again afterwards
        if (this !is RequestingSourceViewModel) {
            handle.preview(DataSourceCoroutine(this, 1))
        }
        handle.catch(CompletionCallback(this, 2))
    }

    abstract fun loadData(scope: CoroutineScope, request: CacheMode): Deferred<Any?>
}
