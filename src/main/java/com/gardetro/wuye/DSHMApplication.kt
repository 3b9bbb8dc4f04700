/*
 * Sets up process-wide services at startup: onCreate stores the application context, stops
 * AutoSize from following the system font scale, and initializes sharing, logging, the HTTP client
 * and the chat UI. It then starts a visitor login whose result is only logged. The configured
 * ApiClient is handed to ApiBiz, so requests made through ApiBiz rely on onCreate having run. The
 * companion initializer registers the default SmartRefreshLayout header and footer factories once,
 * when this class is loaded.
 */
package com.gardetro.wuye

import android.app.Application

import com.bytedesk.core.api.BDCoreApi
import com.bytedesk.core.callback.LoginCallback
import com.bytedesk.ui.api.BDUiApi
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.ApiClient
import com.gardetro.wuye.provider.share.ShareApi
import com.gardetro.wuye.utils.setAppContext
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.util.concurrent.TimeUnit

import me.jessyan.autosize.AutoSizeConfig

import org.json.JSONException
import org.json.JSONObject

class DSHMApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        setAppContext(this)
        AutoSizeConfig.getInstance().isExcludeFontScale = true// 避免字体被系统放大后差异

        ShareApi.init()
        // Runs before anonymousLogin, whose callbacks write through Logger, so an adapter is
        // already registered when they fire.
        initLogger()
        initApiClient()
        BDUiApi.init(this)
        anonymousLogin()
    }


    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .logStrategy(LogcatLogStrategy())
                .methodCount(1)
                .showThreadInfo(true)
                .tag("APP")
                .build()

        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }

    /**
     * A failed login is only logged and does not stop startup.
     */
    private fun anonymousLogin() {
        val appKey = "YOUR_APP_KEY"
        val uid = "YOUR_UID"
        BDCoreApi.visitorLogin(this, appKey, uid, object : LoginCallback {
            override fun onSuccess(data: JSONObject) {
                // data[...] calls JSONObject.get, which throws JSONException when the key is
                // absent; the catch keeps a missing field from crashing the callback.
                try {
                    Logger.d("login success message: "
                            + data["message"].toString() + " status_code:"
                            + data["status_code"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onError(data: JSONObject) {
                try {
                    Logger.e("login failed message: "
                            + data["message"].toString() + " status_code:"
                            + data["status_code"].toString() + " data:"
                            + data["data"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

        })
    }

    private fun initApiClient() {
        // The base URL comes from the system property wuye.baseUrl and falls back to the built-in
        // address. The read and write timeouts are 30 and the connect timeout is 60, all in
        // seconds through timeoutUnit.
        val apiClient = ApiClient.Builder(applicationContext).baseUrl(System.getProperty("wuye.baseUrl", "https://api.example/platform-admin/"))
                .readTimeout(30)
                .writeTimeout(30)
                .log(true)
                .connectTimeout(60)
                .timeoutUnit(TimeUnit.SECONDS)
                .build()
        ApiBiz.setApiClient(apiClient)

    }

    companion object {
        init {
            // Each new header gets the layout's primary colors set first; footers get a drawable
            // size of 20.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.main_page_color, R.color.order_shop_color)
                ClassicsHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context).setDrawableSize(20F) }
        }
    }
}
