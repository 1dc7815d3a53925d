/*
 * Sets up the SVGA player once the application context is attached: it publishes the Application
 * through instance, then registers the image, resource, thread and navigation adapters with
 * SVGASetting.
 */
package app.svga

import android.app.Application
import android.content.Context
import app.svga.adapter.CacheResLoadAdapter
import app.svga.adapter.GlideImgLoadAdapter
import app.svga.adapter.SvgaGotoAdapter
import app.svga.adapter.ThreadAdapter
import com.talvetra.svgaplayer.setting.SVGASetting

class SvgaApplication : Application() {
    companion object {
        @Volatile
        var instance: Application? = null
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (base is Application) {
            instance = base
        }
        // instance is assigned first because CacheResLoadAdapter and GlideImgLoadAdapter read it;
        // when base is not an Application, setup is skipped.
        instance?.run {
            SVGASetting.init()
                .setApplicationContext(this)
                .setSVGAImgLoadAdapter(GlideImgLoadAdapter())
                .setSVGAResLoadAdapter(CacheResLoadAdapter())
                .setSVGAThreadAdapter(ThreadAdapter())
                .setSVGAGotoAdapter(SvgaGotoAdapter())
        }
    }
}
