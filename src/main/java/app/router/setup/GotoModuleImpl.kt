/*
 * Router setup that supplies the navigation framework with its request filters and its named goto
 * targets. Each call to buildInterceptors makes a fresh list of three filters in a fixed order:
 * URL not empty, JSON parse, key present. getTargets returns a new list of fifteen GotoTarget
 * instances on every call; each target names itself through getName and handles a GotoRequest in
 * execute. onError and openActivity have empty bodies, and navigate returns false.
 */
package app.router.setup

import android.content.Context
import android.os.Bundle
import app.router.filter.GotoJsonParseFilter
import app.router.filter.GotoKeyPresentFilter
import app.router.filter.GotoUrlNotEmptyFilter
import app.routing.ActivityHandler
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import app.scheme.action.ApiPostGoto
import app.scheme.action.AvatarEditGoto
import app.scheme.action.AvatarRecordGoto
import app.scheme.action.GotoSayHiAction
import app.scheme.action.GotoSelectPhotoAction
import app.scheme.action.GotoShootCameraAction
import app.scheme.action.HalfScrollGoto
import app.scheme.action.LoginGoto
import app.scheme.action.LuaPageGoto
import app.scheme.action.MainFrameGoto
import app.scheme.action.MkWebGoto
import app.scheme.action.OpenWebAction
import app.scheme.action.PhotoBrowserGoto
import app.scheme.action.QrScanGoto
import app.scheme.action.SingleChatGoto

class GotoModuleImpl : ActivityHandler {

    override fun onError(errMessage: String?) {
    }


    override fun navigate(gotoDispatcherParam: GotoRequest): Boolean {
        return false
    }

    override fun openActivity(
        context: Context?,
        params: Map<String, String>,
        data: Bundle
    ) {
    }

    /**
     * gotoDispatcherParam is not read, so every request gets the same three filters in the same
     * order.
     */
    override fun buildInterceptors(gotoDispatcherParam: GotoRequest): List<GotoInterceptor> {
        val ins = mutableListOf<GotoInterceptor>()
        ins.add(GotoUrlNotEmptyFilter())
        ins.add(GotoJsonParseFilter())
        ins.add(GotoKeyPresentFilter())
        return ins
    }

    /**
     * Targets created here are the only ones this module offers; a new target class needs its own
     * add call in this list.
     */
    override fun getTargets(): List<GotoTarget> {
        val targets = mutableListOf<GotoTarget>()
        targets.add(LuaPageGoto())
        targets.add(HalfScrollGoto())
        targets.add(MainFrameGoto())
        targets.add(LoginGoto())
        targets.add(AvatarRecordGoto())
        targets.add(GotoShootCameraAction())
        targets.add(GotoSelectPhotoAction())
        targets.add(SingleChatGoto())
        targets.add(MkWebGoto())
        targets.add(ApiPostGoto())
        targets.add(OpenWebAction())
        targets.add(GotoSayHiAction())
        targets.add(QrScanGoto())
        targets.add(PhotoBrowserGoto())
        targets.add(AvatarEditGoto())
        return targets
    }

}
