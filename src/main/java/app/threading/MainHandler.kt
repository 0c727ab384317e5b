/*
 * Creates a Handler whose messages are asynchronous, meaning they are not held back by
 * synchronization barriers. When the class loads, it also builds a HandlerScheduler on the main
 * looper and discards any failure.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

abstract class MainHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // runCatching keeps a reflection failure from breaking class initialization; the
            // scheduler instance is not stored.
            runCatching { HandlerScheduler(createMainHandler(Looper.getMainLooper()), false) }.getOrNull()
        }

        // Prefers an asynchronous Handler; falls back to a plain one when the hidden constructor is missing.
        @JvmStatic
        fun createMainHandler(looper: Looper): Handler {
            // Handler.createAsync is public from API 28, and any exception from this reflective
            // lookup or call propagates to the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                return method.invoke(null, looper) as Handler
            }
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // The trailing true is the async flag, which gives older releases the same behaviour
            // as createAsync.
            return constructor.newInstance(
                looper,
                null,
                true
            )
        }
    }

}
