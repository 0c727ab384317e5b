package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher background work runs on. */
class DispatcherProvider(val io: CoroutineDispatcher = Dispatchers.IO)
