/*
 * Hosts an in-ad landing page: it inflates a WebView, configures it and loads the campaign's
 * click-through URL, read from the store once at construction. Links with http or https schemes
 * open inside the view, while any other scheme dispatches LandingToBrowser and is not loaded.
 * State updates are ignored, so the owner drives the view through resume, pause, show and hide.
 */
package com.zenvitec.buzzvideo.components.webview

import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class WebViewComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) : UiComponent,
    StoreSubscriber<T> {
    private val webView: WebView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_component_webview, container, false) as WebView

    init {
        container.addView(webView)
        // The view is attached before configuration, and configureWebView also starts loading the
        // page.
        configureWebView(webView)
    }

    private fun configureWebView(webView: WebView) {
        webView.apply {
            isFocusableInTouchMode = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            isVerticalScrollBarEnabled = true

            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                defaultTextEncodingName = "UTF-8"
                loadWithOverviewMode = true
                useWideViewPort = true
                setTextZoom(100)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    allowUniversalAccessFromFileURLs = false
                    allowFileAccessFromFileURLs = false
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets a secure page load some insecure content, such as
                    // images, instead of blocking all mixed content.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            webViewClient = object : WebViewClient() {
                // Non-http(s) links are handed off to the browser instead of loading in place
                override fun shouldOverrideUrlLoading(view: WebView?, uri: String?): Boolean {
                    val parsedUri = Uri.parse(uri)
                    // The scheme comparison ignores case, so HTTPS links still load in place. A
                    // URI with no scheme goes to the browser branch, and returning true there
                    // cancels loading in this view.
                    return if ("http".equals(parsedUri.scheme, true) || "https".equals(parsedUri.scheme, true)) {
                        false
                    } else {
                        store.dispatch(LandingAction.LandingToBrowser)
                        true
                    }
                }
            }
            loadUrl(store.state.buzzVideoState().campaignState.vastClickThrough)
        }
    }

    override fun getContainerId(): Int {
        return webView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * The page does not react to state, because its only input is the URL read in
     * configureWebView.
     */
    override fun newState(state: T) = Unit

    fun resume() {
        // resume and pause forward to the WebView's own lifecycle calls, which resume or pause the
        // page's extra processing, including JavaScript.
        webView.onResume()
    }

    fun pause() {
        webView.onPause()
    }

    fun show() {
        webView.visibility = View.VISIBLE
    }

    fun hide() {
        webView.visibility = View.GONE
    }
}
