// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package androidx.lifecycle

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Runs [block] in a NetCoroutineScope inside viewModelScope, so it is cancelled when the view model is cleared. */
fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope = NetCoroutineScope(viewModelScope.coroutineContext, dispatcher).launch(block)
