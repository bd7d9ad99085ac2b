/*
 * Activity that shows a URL in a WebView, configured from intent extras read by manageIntent both
 * in onCreate and in onNewIntent. It can return a result in two ways: with a service code, the
 * default result is RESULT_CANCELED and the agreement button turns it into RESULT_OK, while the
 * save button returns RESULT_OK carrying the provider. In external-link mode, only URLs containing
 * "webapp.example" load in place, and all others go to HelperMobility.showWebExternal. After each
 * page finishes loading, a script from the assets is injected, and back navigation walks the web
 * history unless autologin is set.
 */
package com.quaderio.android.mobilitysharing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.utility.java.visible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.IOException

class MobilityWebActivity : AppCompatActivity() {

    companion object {
        /**
         * Companion state is shared by every instance, and onBackPressed reads autologin to decide
         * whether to skip web history.
         */
        var autologin = false
        private var password: String? = null
        private var username: String? = null

        private const val ARG_URL = "url"
    }

    private var mUrl: String? = null
    private var mTitle: String? = null
    /**
     * A value of -1 means no service code, which hides the agreement button and sets no default
     * result.
     */
    private var mServiceCode = -1
    private var mOpenLinkExternally: Boolean = false
    private var showSaveButton: Boolean = false
    private var provider : String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before setContentView so that the layout inflates with it.
        MobilityLib.getCustomTheme?.invoke()?.let {
            setTheme(it)
        }

        setContentView(R.layout.mobilitylib_activity_web)
        val intent = intent
        // This call must come after setContentView because it looks up agreementButton. It must
        // also come before setButton and configureToolbar, which read the fields it fills.
        manageIntent(intent)

        val webView = findViewById<WebView>(R.id.webview)

        if (mServiceCode != -1) {
            setButton()
        }
        configureToolbar()

        // In external mode, a start URL without the marker string is handed to the external viewer
        // and the activity is finished.
        if(mOpenLinkExternally && !mUrl.toString().contains("webapp.example")) {
            HelperMobility.showWebExternal(this, mUrl.toString())
            finish()
        }

        webView?.webViewClient = object: WebViewClient(){

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                val progressBar = findViewById<ProgressBar>(R.id.progressbar)
                progressBar.visible(true)
                super.onPageStarted(view, url, favicon)

            }

            override fun onPageFinished(view: WebView?, url: String?) {

                val progressBar = findViewById<ProgressBar>(R.id.progressbar)
                progressBar.visibility = View.GONE

                val fab = findViewById<FloatingActionButton>(R.id.saveButton)
                fab.visible(showSaveButton)
                // This runs after every page load, so each page the user navigates to gets the
                // script again.
                injectScriptFile()
                super.onPageFinished(view, url)
            }

            // In external mode this always returns true, so the WebView never loads a link on its
            // own. Marker URLs are loaded explicitly, and other links open externally and close
            // the activity unless the URL contains "helbiz", matched case-insensitively.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if(mOpenLinkExternally) {
                    if (request?.url.toString().contains("webapp.example")) {
                        view?.loadUrl(request?.url.toString())
                    } else {
                        HelperMobility.showWebExternal(this@MobilityWebActivity, request?.url.toString())
                        if(!request?.url.toString().contains("helbiz",true))
                            finish()
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            // The older string overload follows the same routing but never finishes the activity,
            // and a null URL is simply consumed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if(mOpenLinkExternally) {
                    if (url != null) {
                        if (url.contains("webapp.example")) {
                            view?.loadUrl(url)
                        } else {
                            HelperMobility.showWebExternal(this@MobilityWebActivity, url)
                        }
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // JavaScript must be enabled for the injected script to run, and DOM storage is on for the
        // pages' own storage.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setSupportZoom(false)
        webView?.settings?.domStorageEnabled = true

        webView.webChromeClient = object: WebChromeClient(){

            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
                val progressBar = findViewById<ProgressBar>(R.id.progressbar)
                // The page-load progress bar follows loading progress from 0 to 100.
                progressBar.progress = newProgress

            }

        }

        val fab = findViewById<FloatingActionButton>(R.id.saveButton)
        fab.setOnClickListener {
            val data = Intent()
            // The provider extra is sent even when it is null.
            data.putExtra("provider", provider)
            setResult(RESULT_OK, data)
            finish()
        }

        mUrl?.let {
            webView?.loadUrl(it)
        }
    }

    private fun injectScriptFile() {
        val js: String
        try {
            val input = assets.open("urbiScript.js")
            // The buffer size comes from available(), and a single read call fills it.
            val buffer = ByteArray(input.available())
            input.read(buffer)
            input.close()
            // NO_WRAP keeps the encoded script on one line, so it fits inside the JavaScript
            // string literal. The page decodes it with atob and appends it as a script element in
            // the head.
            js = Base64.encodeToString(buffer, Base64.NO_WRAP)
            findViewById<WebView>(R.id.webview)?.loadUrl("javascript:(function (){var parent = document.getElementsByTagName(\"HEAD\")[0];var script = document.createElement(\"script\");script.type = \"text/javascript\";script.innerHTML = window.atob(\"$js\");parent.appendChild(script);})()")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("INJECTION", Unit.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                // The toolbar up arrow goes through onBackPressed, so it follows the same history
                // and autologin rule as the back key.
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Extras are parsed again for the reused activity, but the toolbar icon from
        // configureToolbar is not re-evaluated.
        intent?.let { manageIntent(it) }
        if (mServiceCode != -1) {
            setButton()
        }
        supportActionBar?.title = mTitle
        mUrl?.let {
            findViewById<WebView>(R.id.webview)?.loadUrl(it)
        }
    }

    private fun manageIntent(intent: Intent) {
        mUrl = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS")
        mTitle = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2")
        mServiceCode = intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS5", -1)
        mOpenLinkExternally = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS6",false)
        showSaveButton = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS7", false)
        provider = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS8")

        // Setting RESULT_CANCELED with the code up front means that leaving by back or up still
        // reports the service code, until closeWithSuccess replaces the result.
        if (mServiceCode != -1){
            val data = Intent()
            data.putExtra("com.quaderio.android.mobilitysharingservice_code", mServiceCode)
            setResult(Activity.RESULT_CANCELED, data)
        }

        if (mServiceCode == -1){
            findViewById<StandardButton>(R.id.agreementButton).visibility = View.GONE
        }

    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.mobilityWebToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = mTitle

        // The close icon is used only when the URL exactly matches this one fixed address, and it
        // is tinted from a theme attribute.
        if (mUrl == "https://webapp.example/carsharing/helbiz.html?direct=true"){
            val icon = ContextCompat.getDrawable(this,R.drawable.ic_close)
            icon?.setTint(getColorFromAttr(R.attr.dsColorUlisse))
            supportActionBar?.setHomeAsUpIndicator(icon)
        }

    }

    private fun setButton() {
        // The agreement button is made visible only on paths where mServiceCode is not -1.
        findViewById<StandardButton>(R.id.agreementButton).visibility = View.VISIBLE
        findViewById<StandardButton>(R.id.agreementButton).setOnClickListener {
            closeWithSuccess()
        }
    }

    private fun closeWithSuccess() {
        val data = Intent()
        data.putExtra("com.quaderio.android.mobilitysharingservice_code", mServiceCode)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showProgress(enabled: Boolean) {
        // This toggles progressBarWeb, which is a different view from the page-load bar driven by
        // the clients above.
        if (enabled) {
            findViewById<WebView>(R.id.webview).visibility = View.GONE
            findViewById<StandardButton>(R.id.agreementButton).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressBarWeb).visibility = View.VISIBLE
        } else {
            findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
            findViewById<StandardButton>(R.id.agreementButton).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressBarWeb).visibility = View.GONE
        }
    }

    override fun onBackPressed() {

        // goBack runs only when the WebView has history and autologin is false, and in every other
        // case the activity finishes.
        if (findViewById<WebView>(R.id.webview).canGoBack() && !autologin) {
            findViewById<WebView>(R.id.webview).goBack()
        } else {
            finish()
        }

    }


}
