/*
 * Moves the player's tagged tasks onto one TaggedExecutor, held in the companion and shared by
 * every adapter instance and by CacheResLoadAdapter.
 */
package app.svga.adapter

import app.base.thread.TaggedExecutor
import com.talvetra.svgaplayer.adapter.SVGAThreadAdapter

class ThreadAdapter:SVGAThreadAdapter{

    override fun cancelTaskByTag(tag: Any) {
        executor.cancel(tag);
    }

    override fun executeTaskByTag(tag: Any,  task: Runnable) {
        executor.execute(tag,task);
    }

    companion object {
        val executor = TaggedExecutor();
    }
}
