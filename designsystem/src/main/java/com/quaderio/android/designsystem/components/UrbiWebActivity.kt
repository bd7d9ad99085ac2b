/*
 * An activity that loads a URL from its intent into a WebView, with a toolbar title, a progress
 * bar and a save button. manageIntent copies the extras into fields first, and the toolbar and
 * WebView settings are then built from those fields. The WebViewClient shows the progress bar when
 * a page starts and hides it when the page finishes, while the WebChromeClient feeds it the
 * loading percentage. The save button ends the activity with RESULT_OK. onNewIntent reads the
 * extras again, updates the title and loads the new URL into the same WebView. The zoom settings
 * are applied only in onCreate.
 */
package com.quaderio.android.designsystem.components

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quaderio.android.designsystem.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class UrbiWebActivity : AppCompatActivity() {

    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mZoomEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_web_layout)
        val intent = getIntent()
        // This must run before configureToolbar and the settings block, because they read mTitle
        // and mZoomEnabled.
        manageIntent(intent)
        val webView = findViewById<WebView>(R.id.webview)
        configureToolbar()

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                super.onPageStarted(webView, url, favicon)
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                super.onPageFinished(webView, url)
            }
        }

        webView?.let {
            it.settings?.let { settings ->
                settings.javaScriptEnabled = true
                // Support for zoom and the built-in zoom controls both follow the EXTRA_PARAM_ZOOM
                // extra, which defaults to false.
                settings.setSupportZoom(mZoomEnabled)
                settings.builtInZoomControls = mZoomEnabled
                settings.domStorageEnabled = true
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is written directly as the bar's progress.
                findViewById<ProgressBar>(R.id.progressbar).progress = newProgress
            }
        }

        findViewById<FloatingActionButton>(R.id.saveButton).setOnClickListener {
            // No data intent is attached, so the caller only learns RESULT_OK. Leaving through Up
            // or Back keeps the default RESULT_CANCELED.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Without a url extra nothing is loaded.
        mUrl?.let { webView?.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's Up arrow behaves exactly like the system back action.
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            manageIntent(intent)
            // The title is refreshed here because configureToolbar only runs in onCreate.
            supportActionBar?.title = mTitle
            mUrl?.let { findViewById<WebView>(R.id.webview)?.loadUrl(it) }
        }
    }

    private fun manageIntent(intent: Intent) {
        // A missing extra gives a null URL or title, and false for zoom.
        mUrl = intent.getStringExtra(ARG_URL)
        mTitle = intent.getStringExtra(EXTRA_PARAM_TITLE)
        mZoomEnabled = intent.getBooleanExtra(EXTRA_PARAM_ZOOM, false)
        intent.getBooleanExtra(EXTRA_PARAM_DOWNLOAD, false)
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Show the Up button in the action bar.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
        }
        if (actionBar != null) {
            actionBar.title = mTitle
        }
    }

    companion object {
        /**
         * Callers must put their extras under these exact keys, since manageIntent reads them by
         * these names.
         */
        val ARG_URL = "url"

        val EXTRA_PARAM_TITLE = "EXTRA_PARAM_TITLE"
        val EXTRA_PARAM_DOWNLOAD = "EXTRA_PARAM_DOWNLOAD"
        val EXTRA_PARAM_ZOOM = "EXTRA_PARAM_ZOOM"
    }
}
