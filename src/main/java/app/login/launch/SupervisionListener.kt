/*
 * Implements SupervisionCallback with an empty handler, so every supervision action and its extras
 * are ignored.
 */
package app.login.launch

import app.supervision.SupervisionCallback

class SupervisionListener : SupervisionCallback {

    override fun onSupervisionAct(action: SupervisionCallback.SupervisionAct, extra: Map<String, String>?) {
        // 不做任何处理
    }
}
