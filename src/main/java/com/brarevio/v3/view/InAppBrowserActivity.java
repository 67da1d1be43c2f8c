package com.brarevio.v3.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen browser for an ad's click-through URL, passed in the "in_app_browser_url" extra;
 * JavaScript is on but database and DOM storage are off.
 */
public class InAppBrowserActivity extends Activity {
    /**
     * WebView showing the requested page
     */
    private WebView webView;

    /**
     * Activity lifecycle method called on create.
     * @param savedInstanceState An Android Bundle object for saved instance data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new InAppWVClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);
        // A missing extra gives a null URL here, which is passed to loadUrl unchanged.
        webView.loadUrl(getIntent().getStringExtra("in_app_browser_url"));
        this.setContentView(webView);
    }

    /**
     * Handler for back button presses.
     */
    @Override
    public void onBackPressed() {
        if(webView == null) {
            super.onBackPressed();
        }
        else {
            if(webView.canGoBack()) {
                webView.goBack();
            }
            else {
                // Once history is exhausted the activity finishes, and the WebView is torn down
                // only after about:blank has finished loading, through DestroyWVClient.
                super.onBackPressed();
                webView.clearHistory();
                webView.clearCache(true);
                // Destroying the WebView straight away would race the page still loaded; waiting
                // for onPageFinished of the blank page defers destroy until navigation has
                // settled.
                webView.setWebViewClient(new DestroyWVClient());
                webView.loadUrl("about:blank");
            }
        }
    }

    /**
     * Activity lifecycle method called on pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Apply onPause to WebView and timers
        if(webView != null) {
            webView.onPause();
            // pauseTimers is process-wide and affects every WebView in the app, so it must stay
            // paired with resumeTimers in onResume; a closing browser never resumes.
            if (!isFinishing()) {
                webView.pauseTimers();
            }
        }
    }

    /**
     * Activity lifecycle method called on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Apply onResume to WebView and timers
        if(webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Inner WebViewClient to handle links in InAppBrowser
     */
    private class InAppWVClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same WebView rather than handing it to another app.
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * Inner WebViewClient to destroy WebView upon load blank page
     */
    private class DestroyWVClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The null check keeps a second onPageFinished from destroying the WebView twice; the
            // null field also makes the other lifecycle methods skip it.
            if(webView != null) {
                webView.destroy();
                webView = null;
            }
        }
    }
}
