/*
 * Exposes native bridge methods to web pages in the novel web container: event logging, alerts,
 * toasts, loading indicators, visibility and page-state queries, and an HTTP fetch proxy. The
 * handler keeps the JsContext passed to bindContext, and several methods read the web view holder
 * or container from it on each call. Until a context is bound, those methods return empty or code
 * 0 results. Shared services (report, UI and network proxies) come from the JSDocker singleton
 * through nullable calls, so a missing proxy skips the action. fetch validates and splits the URL,
 * collects headers and parameters, and then either serves the request from a preloaded result or
 * sends it through the network proxy, answering the page through a local callback.
 */
package com.bytedance.novel.channel.impl

import android.app.Activity
import android.webkit.URLUtil
import com.bytedance.novel.channel.JSDocker
import com.bytedance.novel.proguard.BridgeArg
import com.bytedance.novel.proguard.BridgeContext
import com.bytedance.novel.proguard.BridgeMethod
import com.bytedance.novel.proguard.BridgeParam
import com.bytedance.novel.proguard.BridgeResult
import com.bytedance.novel.proguard.FetchRequest
import com.bytedance.novel.proguard.GsonHolder
import com.bytedance.novel.proguard.JsContext
import com.bytedance.novel.proguard.JsHandler
import com.bytedance.novel.proguard.LoadingContainer
import com.bytedance.novel.proguard.LogUtil
import com.bytedance.novel.proguard.NativeFetchWebView
import com.bytedance.novel.proguard.NetworkRequest
import com.bytedance.novel.proguard.NetworkResponse
import com.bytedance.novel.proguard.StatefulWebView
import com.bytedance.novel.proguard.WebViewHolder
import com.bytedance.sdk.bridge.js.spec.c
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

class NovelCommonJsHandler : JsHandler {
    companion object {
        const val METHOD_LOGIN = "novel.login"
        const val METHOD_ISLOGIN = "novel.isLogin"
        const val METHOD_UPDATE_STATE = "updateWapStayPageArg"
        const val METHOD_GET_STATUS_BAR_INFO = "novel.getStatusBarInfo"
        const val METHOD_SENDNOTIFICATION = "novel.sendNotification"
        const val METHOD_ALERT = "novel.alert"
        const val METHOD_TOAST = "novel.toast"
        const val METHOD_FETCH = "novel.fetch"
        const val METHOD_SHOW_LOADING = "showLoading"
        const val METHOD_HIDE_LOADING = "hideLoading"
        const val METHOD_SEND_LOG_V3 = "novel.sendLogV3"
        const val METHOD_DISABLE_DRAG_BACK = "novel.disableDragBack"
        const val METHOD_THEME_CHANGE = "novel.readerThemeChange"
        const val METHOD_VISIBLE = "novel.is_visible"
    }

    private val TAG = LogUtil.tag("NovelWebView")

    /**
     * Stays null until bindContext is called, and a later call can set it back to null. Methods
     * read it at call time, so a rebind takes effect on the next bridge call.
     */
    private var jsContext: JsContext? = null

    // 需要注册的接口
    override fun getSupportName(): ArrayList<String> {
        return arrayListOf(
            METHOD_FETCH,
            METHOD_ISLOGIN,
            METHOD_LOGIN,
            METHOD_GET_STATUS_BAR_INFO,
            METHOD_DISABLE_DRAG_BACK,
            METHOD_SEND_LOG_V3,
            METHOD_ALERT,
            METHOD_TOAST,
            METHOD_VISIBLE,
            METHOD_THEME_CHANGE
        )
    }

    override fun bindContext(jsContext: JsContext?) {
        this.jsContext = jsContext
    }

    /**
     * Forwards a native event to the bound web view holder. It returns without any effect when no
     * context is bound or the context has no web view.
     */
    override fun onEvent(event: String, data: String) {
        val context = jsContext ?: return
        val holder: WebViewHolder? = context.webView
        LogUtil.log(TAG, "[onEvent] at common $event # $data")
        if (holder != null) {
            LogUtil.log(TAG, "[onEvent] at common $event # $data")
            holder.onEvent(event, data)
        }
    }

    /**
     * login, isLogin and getStatusBarInfo answer with an empty BridgeResult and do not read ctx.
     */
    @BridgeMethod(value = METHOD_LOGIN, type = "private", syncCall = "SYNC")
    fun login(
        @BridgeParam ctx: BridgeContext?,
    ): BridgeResult {
        return BridgeResult.create()
    }

    @BridgeMethod(value = METHOD_ISLOGIN, type = "private", syncCall = "SYNC")
    fun isLogin(
        @BridgeParam ctx: BridgeContext?,
    ): BridgeResult {
        return BridgeResult.create()
    }

    @BridgeMethod(value = METHOD_GET_STATUS_BAR_INFO, type = "private", syncCall = "SYNC")
    fun getStatusBarInfo(
        @BridgeParam ctx: BridgeContext?,
    ): BridgeResult {
        return BridgeResult.create()
    }

    @BridgeMethod(value = METHOD_SEND_LOG_V3, type = "private", syncCall = "SYNC")
    fun sendLogEventV3(
        @BridgeParam ctx: BridgeContext?,
        @BridgeArg("event") event: String?,
        @BridgeArg("params") params: String?
    ): BridgeResult {
        // Any exception, such as params that are not valid JSON, is caught and logged, and the
        // page still gets code 0. Code 0 is the only answer this method can give.
        try {
            // A null event name skips reporting entirely.
            event ?: return BridgeResult.create(JSONObject().put("code", 0))
            // A null params value becomes an empty object. Every reported payload gets the extra
            // key novel_event_from_channel set to web_jsb.
            val json = JSONObject(params ?: "{}").put("novel_event_from_channel", "web_jsb")
            JSDocker.getInstance()?.reportProxy?.report(event, json)
        } catch (e: Throwable) {
            LogUtil.log(TAG, "[sendLogEventV3] ${e.message}")
        }
        return BridgeResult.create(JSONObject().put("code", 0))
    }

    @BridgeMethod(value = METHOD_UPDATE_STATE, type = "private", syncCall = "SYNC")
    fun updateState(
        @BridgeParam ctx: BridgeContext?,
        @BridgeArg("data") data: String?
    ): BridgeResult {
        // Page state is stored only on StatefulWebView holders. Any other holder type, an unbound
        // context or null data returns an empty result and changes nothing.
        val holder: StatefulWebView =
            jsContext?.webView as? StatefulWebView ?: return BridgeResult.create()
        if (data == null) {
            return BridgeResult.create()
        }
        holder.setState(data)
        return BridgeResult.create()
    }

    /**
     * Only the c bridge context type carries an activity; any other context type, or null, yields
     * null.
     */
    private fun getActivity(ctx: BridgeContext?): Activity? {
        return (ctx as? c)?.activity
    }

    @BridgeMethod(value = METHOD_ALERT, type = "private", syncCall = "ASYNC")
    fun alert(
        @BridgeParam ctx: BridgeContext?,
        @BridgeArg("title") title: String?,
        @BridgeArg("message") message: String?,
        @BridgeArg("confirm_text") confirmText: String?,
        @BridgeArg("cancel_text") cancelText: String?
    ) {
        // This call is asynchronous, and the page hears back only through the two callbacks: the
        // first answers code 1 and the second code 0. Without a bound context, an activity or the
        // UI proxy, no answer is ever sent.
        jsContext?.let {
            val activity = getActivity(ctx) ?: return
            JSDocker.getInstance()?.webUIProxy?.showAlert(activity, title, message, confirmText, cancelText, {
                val ret = JSONObject().put("code", 1)
                ctx?.respond(BridgeResult.create(ret))
            }, {
                val ret = JSONObject().put("code", 0)
                ctx?.respond(BridgeResult.create(ret))
            })
        }
    }

    @BridgeMethod(value = METHOD_TOAST, type = "private", syncCall = "SYNC")
    fun toast(
        @BridgeParam ctx: BridgeContext?,
        @BridgeArg("text") text: String?,
        @BridgeArg("icon_type") type: String?
    ): BridgeResult {
        // Text and icon type are passed through unchecked, nulls included.
        JSDocker.getInstance()?.webUIProxy?.showToast(text, type)
        return BridgeResult.create()
    }

    @BridgeMethod(value = METHOD_SHOW_LOADING, type = "private", syncCall = "SYNC")
    fun showLoading(
        @BridgeParam ctx: BridgeContext?
    ): BridgeResult {
        // Only containers that implement LoadingContainer react; for any other container the call
        // is a no-op that still returns an empty result.
        val container = jsContext?.container
        if (container is LoadingContainer) {
            // Becomes true only when the current page URL contains waiting_hide_anim=1; a missing
            // web view or URL gives false.
            val waitingHide = (jsContext?.webView?.webView?.url?.contains("waiting_hide_anim=1")
                ?: false)
            container.showLoading(waitingHide)
        }
        return BridgeResult.create()
    }

    @BridgeMethod(value = METHOD_HIDE_LOADING, type = "private", syncCall = "SYNC")
    fun hideLoadingFromJS(
        @BridgeParam ctx: BridgeContext?
    ): BridgeResult {
        val container = jsContext?.container
        if (container is LoadingContainer) {
            container.hide()
        }
        return BridgeResult.create()
    }

    @BridgeMethod(value = METHOD_VISIBLE, type = "private", syncCall = "SYNC")
    fun isVisible(
        @BridgeParam ctx: BridgeContext?
    ): BridgeResult {
        // Answers code 1 only when the holder is a StatefulWebView reporting itself visible; every
        // other case answers code 0.
        var result = 0
        val holder: StatefulWebView = jsContext?.webView as? StatefulWebView ?: return BridgeResult.create(
            JSONObject().put("code", 0)
        )
        if ((holder as? StatefulWebView)?.isVisible() == true) {
            result = 1
        }
        return BridgeResult.create(JSONObject().put("code", result));
    }

    @BridgeMethod(value = METHOD_FETCH, type = "private", syncCall = "ASYNC")
    fun fetch(
        @BridgeParam ctx: BridgeContext,
        @BridgeArg("url", isRequire = true) url: String,
        @BridgeArg("method") method: String,
        @BridgeArg("header") headerMap: String,
        @BridgeArg("params") queryMapStr: String,
        @BridgeArg("data") formMapStr: String,
        @BridgeArg("needCommonParams") needCommonParams: Boolean,
        @BridgeArg("recvJsFirstTime") recvJsFirstTime: Long,
        @BridgeArg("timeout", defaultLong = -1) timeout: Long,
        @BridgeArg("enablePreLoad", defaultBool = false) enablePreLoad: Boolean = false
    ) {
        // Time the native side received the call. It is echoed as recvJsCallTime next to
        // respJsTime in a successful answer.
        val recvJsCallTime = System.currentTimeMillis()
        val json = JSONObject()
        // URLUtil.isNetworkUrl accepts only http and https URLs. Anything else is answered at once
        // with code 0 and "url is error".
        if (!URLUtil.isNetworkUrl(url)) {
            try {
                json.put("code", 0)
                ctx.respond(BridgeResult.create(json, "url is error"))
            } catch (e: Exception) {
                LogUtil.log(TAG, "fetch callback error $e")
            }
            return
        }

        val headers: HashMap<String, String> = HashMap()
        // Chooses the request content type: application/json when true, otherwise
        // application/x-www-form-urlencoded.
        var isJsonHeader = false
        val isGet = "get".equals(method, true)
        var baseUrl: String? = null
        var path: String? = null

// 解析和验证url是否合法，并获取baseUrl和path,拼接请求的url
        try {
            val urlObj = URL(url)
            val protocol = urlObj.protocol
            val host = urlObj.host

            val port = urlObj.port
            baseUrl = StringBuilder().apply {
                if (host != null) {
                    if (protocol != null) {
                        append(protocol)
                        append("://")
                    }
                    append(host)
                    if (port > 0) {
                        append(':')
                        append(port)
                    }
                    // host后缀
                    append("/")
                }
            }.toString()
            path = "${urlObj.path}${if (urlObj.query == null) "" else "?${urlObj.query}"}"
            // 获取请求头
            val headerParams = JSONObject(headerMap)
            for (field in headerParams.keys()) {
                val value = headerParams.optString(field)
                // A header named content-type in any letter case sets JSON regardless of its
                // value, and so does any header whose value contains "json". For example, Accept:
                // application/json also sets it.
                if (field.lowercase(Locale.getDefault()) == "content-type" || value.contains("json")) {
                    isJsonHeader = true
                }
                headers[field] = value
            }
        } catch (e: Exception) {
            // A malformed URL leaves baseUrl and path null, which leads to the url-error answer at
            // the end. A header string that is not valid JSON keeps baseUrl and path but collects
            // no headers.
            LogUtil.log(TAG, "[fetch] ${e.message}")
        }
        // 获取请求参数,json或form类型
        val queryStr = if (isGet) queryMapStr else "{}"
        // Only GET requests turn params into a query string; for other methods queryStr is "{}",
        // so only common parameters are appended. optString turns nested values into their JSON
        // text.
        val params: HashMap<String, String> = HashMap()
        try {
            val requestJson = JSONObject(queryStr)
            for (key in requestJson.keys()) {
                val value = requestJson.optString(key)
                params[key] = value
            }
        } catch (e: Exception) {
            LogUtil.log(TAG, "[fetch] ${e.message}")
        }
        // 获取公共参数
        if (needCommonParams) {
            // Common parameters are written after the page's own, so they replace same-named keys.
            val extra = JSDocker.getInstance()?.webUIProxy?.extraParams()
            extra?.map {
                params[it.key] = it.value
            }
        }
        // 请求参数拼接
        var paramsStr: String = ""
        // Each pair is URL-encoded and followed by '&', so the string keeps a trailing '&'. For
        // example, {a:"1 2"} gives "a=1+2&". HashMap iteration order decides the order of the
        // pairs.
        for (p in params) {
            paramsStr = "$paramsStr${URLEncoder.encode(p.key)}=${URLEncoder.encode(p.value)}&"
        }

        // Captured by callback and sent to the page as the string "true" or "false".
        var hitPrefetch: Boolean = false
        // 对应url做不同处理
        var ua: String?
        fun callback(r: NetworkResponse?) {
            // A null response is only logged, and the page receives no answer.
            if (r == null) {
                LogUtil.log(TAG, "[callback] r is null")
                return
            }
            // A success answer carries code 1, status, body and the three timestamps, and it is
            // sent only when ctx is the c type. A failure answer carries code 0, the status twice
            // (as status and error_code) and the body, with "{}" used when the body is null.
            if (r.isSuccess()) {
                json.put("code", 1)
                json.put("status", r.status())
                json.put("response", r.response())
                json.put("recvJsCallTime", recvJsCallTime)
                val respJsTime = System.currentTimeMillis()
                json.put("respJsTime", respJsTime)
                json.put("hitPrefetch", "$hitPrefetch")
                json.put("recvJsFirstTime", recvJsFirstTime)
                (ctx as? c)?.respond(BridgeResult.create(json, "success"))
            } else {
                json.put("code", 0)
                json.put("status", r.status())
                json.put("hitPrefetch", "$hitPrefetch")
                json.put("error_code", r.status())
                json.put("response", r.response() ?: "{}")
                ctx.respond(BridgeResult.create(json, "network error"))
            }
        }
        // Checks the rebuilt origin again, which also covers the case where URL parsing failed and
        // left baseUrl null.
        if (URLUtil.isNetworkUrl(baseUrl) && path != null && baseUrl != null) {
            // Chooses '&' when the path already has a query, otherwise '?'. The separator is added
            // even when paramsStr is empty, so a URL with no parameters ends in "?" or "&".
            if (path.contains("?")) {
                paramsStr = "&${paramsStr}"
            } else {
                paramsStr = "?${paramsStr}"
            }

            ua = "${baseUrl}${if (baseUrl.endsWith("/")) "" else "/"}${
                path.replaceFirst(
                    "/",
                    ""
                )
            }${paramsStr.ifEmpty { "" }}"
            // A preloaded result is tried only when the page asked for it and the web view is a
            // NativeFetchWebView.
            if (jsContext?.webView is NativeFetchWebView && enablePreLoad) {
                // The lookup parameters come from the query JSON for GET and the form JSON
                // otherwise. Invalid JSON or a non-object value (asJsonObject throws) falls back
                // to an empty JsonObject.
                val paramJson =
                    try {
                        if (isGet) {
                            GsonHolder.gson().fromJson(queryStr, JsonElement::class.java).asJsonObject
                        } else {
                            GsonHolder.gson().fromJson(formMapStr, JsonElement::class.java).asJsonObject
                        }
                    } catch (t: Throwable) {
                        JsonObject()
                    }
                // The lookup uses the path with its original query, not the rebuilt ua. A true
                // result means the preloaded data will answer through callback, so no network
                // request is sent.
                val fetchResult = (jsContext?.webView as NativeFetchWebView)
                    .fetchResult(FetchRequest(path, if (isGet) "GET" else "POST", paramJson), ::callback)
                if (fetchResult) {
                    hitPrefetch = true
                    return
                }
            }
            hitPrefetch = false
            // formMapStr is passed as the body unchanged for both GET and POST, with the collected
            // headers and the content type chosen from isJsonHeader.
            NetworkRequest(
                ua,
                if (isGet) "GET" else "POST",
                formMapStr,
                if (isJsonHeader) "application/json" else "application/x-www-form-urlencoded",
                headers,
                ::callback,
                null
            ).let {
                // Without a network proxy nothing is sent, and the page never gets an answer.
                JSDocker.getInstance()?.networkProxy?.send(it)
            }
            return
        }
        // Reached when the origin could not be rebuilt as an http or https URL; the page gets code
        // 0 and "url is error".
        try {
            json.put("code", 0)
            ctx.respond(BridgeResult.create(json, "url is error"))
        } catch (e: Exception) {
            LogUtil.log(TAG, "fetch callback error $e")
        }
    }
}
