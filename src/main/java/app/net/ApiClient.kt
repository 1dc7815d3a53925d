package app.net

import app.avatar.dialog.AppInfo
import app.bean.container.BeanContainer
import app.net.convert.GsonConverterFactory
import app.security.UserAgentUtil
import com.google.gson.Gson
import com.talvetra.mmdns.MMOkHttpDns
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import okhttp3.internal.connection.RealConnection
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * RetrofitUrlManager wraps the builder so base URLs can be switched at runtime.
     */
    private var okHttpBuilder: OkHttpClient.Builder = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder()).apply {
        // Read timeout applies per read, so a download stalling over 5 s fails.
        connectTimeout(5000, TimeUnit.MILLISECONDS)
        readTimeout(5000, TimeUnit.MILLISECONDS)
        dns(MMOkHttpDns())
        eventListener(ConnectionPolicy())

        // Added first, so it sits outside NetworkErrorInterceptor: its own non-IO exceptions are
        // not rewrapped.
        addInterceptor(HeaderInterceptor())
        addInterceptor(NetworkErrorInterceptor())
        // OkHttp 3.14 pools a connection whose request body could not be read (a missing file) with that request's
        // headers still buffered, and the next call on it got that request's answer: such a connection takes no more.
        addNetworkInterceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: Exception) {
                (chain.connection() as RealConnection).noNewExchanges()
                throw e
            }
        }
    }

    @JvmStatic
        val client = okHttpBuilder.build()
    private var okHttpClient = client

    private var retrofit:Retrofit
    val userAgent:String

    init {
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory(Gson()))
            .baseUrl(System.getProperty("yo.api.base") ?: "https://api.example")
            .build()

        // The AppInfo bean must be registered before ApiClient is first accessed.
        userAgent = UserAgentUtil.buildUserAgent(BeanContainer.getBean(AppInfo::class.java).getAppName())
    }

    fun <T> create(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }
}
