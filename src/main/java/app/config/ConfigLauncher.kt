/*
 * Starts the v2 config fetch on a background dispatcher. Each launched coroutine is a child of a
 * shared job, and that job is recreated once it is no longer active.
 */
package app.config

import app.executor.DispatcherProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ConfigLauncher {
    private val handlers: Map<String, ConfigTaskV2?> = mapOf("v2" to ConfigTaskV2())

    private var job: Job = Job()

    fun start() {
        // Coroutines launched under a cancelled parent job start out cancelled, so a fresh job
        // replaces one that is no longer active.
        if (!job.isActive) {
            job = Job()
        }
        for (h in handlers.values) {
            h?.let { task ->
                GlobalScope.launch(DispatcherProvider.getRightNowDispatcher() + job) {
                    task.startPostNoThread()
                }
            }
        }
    }
}
