/*
 * Singleton that sets up the shared resource finder. On first access it sets the app context,
 * builds the lazy loader configuration with its interceptors and String converter, and installs it
 * into resourceFinder. It also exposes the download path resolver and an error callback for
 * background requests.
 */
package app.lua.loader

import app.lua.download.AppContextHolder
import app.lua.download.ErrorHandler
import app.lua.download.LoaderConfig
import app.lua.download.LoaderHolder
import app.lua.download.ResourceRequest
import app.lua.download.ResourceResponse
import app.net.intercept.AssetInterceptor
import app.net.intercept.FallbackInterceptor
import app.net.intercept.LocalCacheInterceptor
import app.net.intercept.ResourceInterceptor
import app.click.NetworkPathInterceptor
import app.resource.loader.chain.ResultCallback
import app.resource.loader.chain.Call

object ProjectResources {

    /**
     * The finder is assigned in init, and CacheHitHandler reads it to build refresh calls.
     */
    internal val resourceFinder = LoaderHolder()

    private val finderConfig = lazy {
        LoaderConfig(LoaderConfig.LoaderConfigBuilder().apply {
            // Interceptors are appended in call order, so FallbackInterceptor comes before
            // NetworkPathInterceptor among the error catchers.
            errorCatchInterceptors.add(FallbackInterceptor())
            sourceProcessorInterceptors.add(LocalCacheInterceptor())
            resourceProcessorInterceptors.add(AssetInterceptor())
            resourceProcessorInterceptors.add(ResourceInterceptor())
            errorCatchInterceptors.add(NetworkPathInterceptor())
            // The check below throws IllegalStateException if a String key is already present.
            // Otherwise RequestConverter becomes the String converter used by CacheHitHandler.
            val convertor = RequestConverter()
            // 每种类型只允许配置一个转换器
            check(convertors[String::class.java] == null) {
                "\u300c***LuaProjectManager***\u300d\u5df2\u914d\u7f6e\u6b64\u7c7b\u578b\u8f6c\u6362\u5668"
            }
            convertors[String::class.java] = convertor
        })
    }

    /**
     * Kotlin runs this block after resourceFinder and finderConfig are initialized, so reading
     * finderConfig.value builds the configuration once, when the object is first touched.
     */
    init {
        AppContextHolder.appContext = app.context.AppContext.context
        resourceFinder.finder = finderConfig.value
    }

    /**
     * 下载模式中的路径解析器
     */
    internal val downloadResolver =
        DownloadPathResolver


    /**
     * 错误输出
     */
    internal val errorLogger = object : ErrorHandler {
        override fun onError(resourceRequest: ResourceRequest, throwable: Throwable) {
            if (app.common.mls.engine.MlsEnvironment.debug) throwable.message
            throwable.printStackTrace()
        }
    }


    /**
     * Response回调
     */
    internal val responseCallback = object : ResultCallback {
        override fun onError(finder: Call, throwable: Throwable) {
            // Failures from enqueued calls are forwarded with the call's request to errorLogger,
            // which prints the stack trace.
            errorLogger.onError(finder.request(), throwable)
        }

        // Successful responses are ignored.
        override fun onSuccess(finder: Call, response: ResourceResponse) {
        }
    }

}
