/*
 * A no-argument action that just finishes the new-version activity.
 */
package app.dialog

import com.normelix.yo.update.NewVersionActivity

class FinishActivityAction(
    private val activity: NewVersionActivity
) : () -> Unit {
    override fun invoke() {
        this@FinishActivityAction.activity.finish()
    }
}
