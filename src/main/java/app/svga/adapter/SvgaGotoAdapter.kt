/*
 * Sends the player's click actions to the registered SvgaRouter, passing the key along unchanged
 * and ignoring empty actions.
 */
package app.svga.adapter

import android.content.Context
import android.text.TextUtils
import app.bean.container.BeanContainer
import com.talvetra.svgaplayer.adapter.SVGAGotoAdapter

class SvgaGotoAdapter: SVGAGotoAdapter{
    override fun executeGoto(context: Context, key: String, action: String) {
        if (!TextUtils.isEmpty(action)){
            BeanContainer.getBean(SvgaRouter::class.java).navigate(key,action)
        }
    }
}
