/*
 * Opens one of three pages in a web view, chosen by the "page" extra that start writes. onCreate
 * maps that string to a title resource and a path resource, sets the title and tracks the screen
 * once. It then loads the path appended to the base URL and hides the loading view when a page
 * finishes.
 */
package com.telrozo.core.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.BaseActivity;

/**
 * Shows the about, privacy policy or terms page (extra "page") in a web view. The pages live on
 * the feed server: their paths are string resources resolved against base_url_string.
 */
public class SettingsAboutUsActivity extends BaseActivity {

    private static final String PAGE_ABOUT = "about";
    private static final String PAGE_POLICY = "policy";
    private static final String PAGE_TERMS = "terms";

    public static void startPolicy(Activity activity) {
        start(activity, PAGE_POLICY);
    }

    public static void startTerms(Activity activity) {
        start(activity, PAGE_TERMS);
    }

    /**
     * Shared by the public starters; it writes the extra that onCreate reads back.
     */
    private static void start(Activity activity, String page) {
        Intent intent = new Intent(activity, SettingsAboutUsActivity.class);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about_us);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String page = getIntent().getStringExtra("page");
        int title;
        int path;
        if (PAGE_POLICY.equals(page)) {
            title = R.string.privacy_policy;
            path = R.string.privacy_policy_path;
        } else if (PAGE_TERMS.equals(page)) {
            title = R.string.terms;
            path = R.string.terms_path;
        } else {
            title = R.string.settings_about;
            path = R.string.about_path;
        }
        getSupportActionBar().setTitle(title);
        // Tracked under the localized page title, and only on first creation, not after
        // recreation.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen(getString(title));
        }

        final View progressView = findViewById(R.id.loading);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished runs for every finished load, so the loading view is hidden after
                // the first page and stays hidden.
                progressView.setVisibility(View.GONE);
            }
        });
        // appendEncodedPath adds the path resource as already-encoded segments, so any slashes in
        // it are kept rather than escaped.
        webView.loadUrl(Uri.parse(getString(R.string.base_url_string)).buildUpon()
                .appendEncodedPath(getString(path)).build().toString());
    }
}
