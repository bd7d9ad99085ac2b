/*
 * Shows a web page in a WebView under a toolbar, with the URL and title taken from the intent
 * extras, and a progress bar that follows loading. JavaScript is enabled and links load in the
 * same view. The up button and back both end in close(), which finishes with a slide-down
 * animation.
 */
package com.quaderio.android;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.quaderio.android.model.util.ContextUtils;

public class WebViewActivity extends AppCompatActivity {

    private ImageButton backButton = null;
    private String title = null;
    
    private WebView webView = null;
    private Toolbar toolbar = null;

	private ProgressBar progressBar;

    /**
     * Stays empty when no url extra is given, in which case an empty string is loaded.
     */
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Bundle bundle = getIntent().getExtras();

        /*
         * Get url from extra passed during creation
         */
        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }

        // Read before the layout is set, because setupToolbar uses it as the title. It may be
        // null.
        if (bundle != null && bundle.containsKey("title")) {
            title = bundle.getString("title");
        }



        setContentView(R.layout.fragment_web);

        webView = (WebView) findViewById(R.id.webview);
        // The shared layout has a save button that this screen does not use.
        findViewById(R.id.saveButton).setVisibility(View.GONE);

        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Tints the progress drawable with the pink button color only when
        // ContextUtils.minusLollipop returns true.
        if(ContextUtils.minusLollipop()) {
            int color = ContextUtils.getColor(this, R.color.buttonColorPink);
            progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is visible from the start of each page load until onPageFinished hides
                // it.
                WebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewActivity.this.progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            /**
             * Capture the launching of any links
             * in order to handle in this webview.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
            
        });

        loadUrl();
    }

    private void loadUrl() {
        // JavaScript is enabled before the first load, so the initial page runs its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        // Page progress from 0 to 100 drives the bar.
        webView.setWebChromeClient(new WebChromeClient() {
																
				@Override
				public void onProgressChanged(WebView view, int progress) {
					//View progress call
					WebViewActivity.this.progressBar.setProgress(progress);
                }
         });
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                close();
                return true;
        }
        // Every menu item is reported as handled, including ones this switch ignores.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    public void close(){
        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
    }
}
