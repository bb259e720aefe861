/*
 * Runs one block from inside a coroutine and turns its outcome into at most one callback call; run
 * is meant to be the body of a launched coroutine, as in CoroutineLauncher.
 */
package app.tasks

import android.util.Log

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * A background task of the app. The block is a suspend lambda that takes its continuation (such as
 * ImageWorkCoroutine); it runs on the IO dispatcher, since the blocks do network and file I/O. Its
 * result then goes to onSuccess, or the failure's message (never null) to onFailure, both on the
 * dispatcher the task was launched on, always on a later turn of it: a block that ends at once
 * would otherwise report ahead of what the caller posted after starting the task (a search's progress
 * bar). A cancelled task reports nothing.
 */
class BackgroundTask(
    private val onSuccess: (Any?) -> Any?,
    private val onFailure: (Any?) -> Any?,
    private val block: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) {

    suspend fun run() {
        val result = try {
            withContext(Dispatchers.IO) {
                // The block receives the raw continuation and either returns its result directly
                // or returns the suspension marker and resumes the continuation later; both paths
                // arrive here as withContext's value.
                suspendCoroutineUninterceptedOrReturn<Any?> { block(it) }
            }
        } catch (e: CancellationException) {
            // Rethrown first so that cancellation ends the coroutine instead of being reported
            // through onFailure.
            throw e
        } catch (e: Exception) {
            Log.d("Nova: Task", "failed: $e")
            // yield throws if the task was cancelled in the meantime, so no callback runs for a
            // cancelled task even after its block finished.
            yield()
            onFailure(e.message ?: e.toString())
            return
        }
        yield()
        onSuccess(result)
    }
}
