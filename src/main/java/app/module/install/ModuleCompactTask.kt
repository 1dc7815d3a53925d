package app.module.install

import kotlinx.coroutines.CoroutineScope

/**
 * Compacts the module install area, then runs [onDone] when one is given.
 */
class ModuleCompactTask(private val onDone: Runnable?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ModuleInstaller.compact()
        onDone?.run()
    }
}
