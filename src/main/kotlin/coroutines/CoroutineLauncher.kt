/*
 * Thin wrappers, callable from Java, around kotlinx launch and CoroutineScope, so Java code can
 * run a BackgroundTask as a coroutine.
 */
package coroutines

import app.tasks.BackgroundTask

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts the app's background tasks (BackgroundTask) in a scope. A null context adds nothing to the scope's;
 * mask is the default-argument mask of the call and changes nothing.
 */
object CoroutineLauncher {

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, task: BackgroundTask, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { task.run() }

    /**
     * CoroutineScope adds a new Job when the context has none, so each scope made here has its own
     * parent job for what it launches.
     */
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

