/*
 * Shows a web page inside a toolbar screen, driven by options in the launching intent, and reports
 * a result back to the caller. manageIntent copies the extras into fields, and onCreate and
 * onNewIntent then use those fields for the agreement button, the title and the page load. When
 * external opening is requested, the WebViewClient keeps pages on the fixed firebaseapp.com host
 * inside the app and hands every other link to showWebExternal. After each page finishes loading,
 * a bundled script is injected into it, and the save button is shown if it was requested. The
 * caller receives the service code with OK or CANCELED, or the provider with OK when the save
 * button is tapped.
 */
package co.fendetor.android.tripo

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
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
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.util.showWebExternal
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.model.utility.java.visible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.IOException

internal class TripoWebActivity : AppCompatActivity() {

    /**
     * URL taken from the "EXTRA_PARAMS" extra. It is loaded in onCreate and again in onNewIntent,
     * and nothing is loaded when it is null.
     */
    private var mUrl: String? = null
    private var mTitle: String? = null
    /**
     * When true, only the firebaseapp.com host stays in the WebView and every other navigation is
     * opened through showWebExternal.
     */
    private var mOpenLinkExternally = false
    private var showSaveButton = false
    private var provider: String? = null
    /**
     * A value of -1 means no agreement flow, so the agreement button stays hidden and no default
     * result is set.
     */
    private var mServiceCode = -1

    companion object {
        /**
         * This flag is shared by every instance of the activity. When it is true, back closes the
         * screen instead of walking through the WebView history.
         */
        private var autologin: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TripoStart.getCustomTheme?.invoke()?.let { setTheme(it) }
        setContentView(R.layout.tripo_activity_web)
        // This has to run after setContentView, because manageIntent looks up the agreement button
        // to hide it.
        manageIntent(intent)
        val webview = findViewById<WebView>(R.id.webview)
        if (mServiceCode != -1) {
            setButton()
        }
        configureToolbar()

        // The check uses mUrl.toString(), so a null URL becomes the text "null" and also opens
        // externally.
        if (mOpenLinkExternally && !mUrl.toString().contains("pyng-da3a0.firebaseapp.com")) {
            showWebExternal(this, mUrl.toString())
            finish()
        }

        webview?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                visible(findViewById<ProgressBar>(R.id.progressbar), true)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                visible(findViewById<FloatingActionButton>(R.id.saveButton), showSaveButton)
                injectScriptFile()
                super.onPageFinished(view, url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning true stops the WebView's own load. Pages on the firebaseapp.com host
                // are therefore loaded explicitly with loadUrl, and all other URLs go to
                // showWebExternal.
                return if (mOpenLinkExternally) {
                    if (request?.url.toString().contains("pyng-da3a0.firebaseapp.com")) {
                        view?.loadUrl(request?.url.toString())
                    } else {
                        showWebExternal(this@TripoWebActivity, request?.url.toString())
                        if (!request?.url.toString().contains("helbiz", true)) {
                            finish()
                        }
                    }
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            // This is the pre-Nougat callback. It follows the same host split but never finishes
            // the activity, and a null URL is just consumed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                return if (mOpenLinkExternally) {
                    if (url != null) {
                        if (url.contains("pyng-da3a0.firebaseapp.com")) {
                            view?.loadUrl(url)
                        } else {
                            showWebExternal(this@TripoWebActivity, url)
                        }
                    }
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

        }

        webview?.settings?.javaScriptEnabled = true
        webview?.settings?.setSupportZoom(false)
        webview?.settings?.domStorageEnabled = true
        webview.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is mirrored straight into the bar, which
                // onPageFinished later hides.
                findViewById<ProgressBar>(R.id.progressbar).progress = newProgress
            }
        }
        findViewById<FloatingActionButton>(R.id.saveButton).setOnClickListener {
            val intent = Intent()
            // The provider extra is echoed back under "provider" with RESULT_OK. This replaces any
            // CANCELED default that manageIntent set.
            intent.putExtra("provider", provider)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mUrl?.let { webview?.loadUrl(it) }
    }

    /**
     * Runs on every onPageFinished, so each loaded page gets its own copy of the script appended
     * to its head.
     */
    private fun injectScriptFile() {
        try {
            val js = assets.open("urbiScript.js")
            // The buffer is sized by available() and filled by a single read call.
            val buffer = ByteArray(js.available())
            js.read(buffer)
            js.close()
            // NO_WRAP keeps the encoded text on one line. A line break would end the JavaScript
            // string literal that atob receives.
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            findViewById<WebView>(R.id.webview)?.loadUrl(
                "javascript:(function (){" +
                    "var parent = document.getElementsByTagName(\"HEAD\")[0];" +
                    "var script = document.createElement(\"script\");" +
                    "script.type = \"text/javascript\";" +
                    // The browser Base64-decodes the string into the script
                    "script.innerHTML = window.atob(\"" + encoded + "\");" +
                    "parent.appendChild(script);" +
                    "})()"
            )
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("INJECTION", Unit.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through the same history-or-finish logic as the hardware
            // back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A reused instance takes the new extras and shows the new page, title and agreement button.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            manageIntent(intent)
            if (mServiceCode != -1) setButton()
            supportActionBar?.title = mTitle
            mUrl?.let { findViewById<WebView>(R.id.webview)?.loadUrl(it) }
        }
    }

    private fun manageIntent(intent: Intent) {
        mUrl = intent.getStringExtra("EXTRA_PARAMS")
        mTitle = intent.getStringExtra("EXTRA_PARAMS2")
        // The default of -1 marks the case with no service code.
        mServiceCode = intent.getIntExtra("EXTRA_PARAMS5", -1)
        mOpenLinkExternally = intent.getBooleanExtra("EXTRA_PARAMS6", false)
        showSaveButton = intent.getBooleanExtra("EXTRA_PARAMS7", false)
        provider = intent.getStringExtra("EXTRA_PARAMS8")
        // A CANCELED result carrying the code is set up front. If the user leaves without tapping
        // the agreement button, the caller still learns which service was shown, and
        // closeWithSuccess later replaces this with RESULT_OK.
        if (mServiceCode != -1) {
            val bundle = Intent()
            bundle.putExtra("co.fendetor.android.triposervice_code", mServiceCode)
            setResult(Activity.RESULT_CANCELED, bundle)
        } else {
            findViewById<StandardButton>(R.id.agreementButton).visibility = View.GONE
        }
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.webToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = mTitle
    }

    private fun setButton() {
        // Both the visibility and the listener are reapplied, because onNewIntent can call this
        // again on the same instance.
        findViewById<StandardButton>(R.id.agreementButton).visibility = View.VISIBLE
        findViewById<StandardButton>(R.id.agreementButton).setOnClickListener {
            closeWithSuccess()
        }
    }

    private fun closeWithSuccess() {
        val intent = Intent()
        intent.putExtra("co.fendetor.android.triposervice_code", mServiceCode)
        // This overrides the CANCELED default from manageIntent, using the same extra key.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // The WebView history is walked first. The screen closes only when there is no earlier
        // page or when autologin is set.
        if (findViewById<WebView>(R.id.webview).canGoBack() && !autologin) {
            findViewById<WebView>(R.id.webview).goBack()
        } else {
            finish()
        }
    }
}
