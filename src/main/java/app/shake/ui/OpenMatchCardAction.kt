/*
 * Schedules a shake refresh 500 ms later under fragment.nextDataTag, then opens MatchCardActivity
 * for the user with a source of shake or click.
 */
package app.shake.ui

import android.content.Context
import android.content.Intent
import app.executor.MainThreadHandler
import com.normelix.yo.publish.MatchCardActivity
import com.normelix.yo.ui.shake.YoShakeFragment
import kotlin.jvm.internal.Ref

class OpenMatchCardAction(
    private val fragment: YoShakeFragment,
    private val context: Context,
    private val userId: Ref.ObjectRef<String>,
    private val isShake: Boolean
) : () -> Unit {

    override fun invoke() {
        MainThreadHandler.postDelayed(fragment.nextDataTag,  ShakeRefreshRunnable(fragment), 500)
        val intent = Intent(context, MatchCardActivity::class.java)
        // userId is a shared Ref, so its value is read at invoke time.
        intent.putExtra("userId", userId.element)
        intent.putExtra("source", if (isShake) "shake" else "click")
        context.startActivity(intent)
    }
}
