/*
 * Hosts one WebView that is created in onCreateView, loaded from the url argument set by
 * newInstance, and destroyed in onDestroyView. The title argument reaches the action bar through
 * setupActionBarMode once the activity exists, and when the host is HomeActivity its tab strip is
 * hidden for this page. Page history survives recreation through saveState and restoreState, and
 * goBack lets the host's back button walk that history before it leaves the screen.
 */
package com.telrozo.core.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.util.Constants;

/**
 * Shows a web page inside the app: a remote side-menu entry (url and title in the arguments) or
 * a link opened through BrowserActivity. Links on the page open in the same view.
 */
public class BrowserFragment extends Fragment implements SideMenuFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so goBack and onSaveInstanceState check
     * for null because they can run while no view exists.
     */
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The two keys written here are read back by onCreateView (url) and setupActionBarMode
     * (title); either may be null.
     */
    public static BrowserFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString(Constants.KEY_REMOTE_ITEM_URL, url);
        args.putString(Constants.KEY_REMOTE_ITEM_TITLE, title);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.loading);

        // Script and DOM storage are switched on so pages that depend on them work inside the app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting any WebViewClient makes the view load navigations itself instead of handing
        // links to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows while a page loads and disappears once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        // After recreation, restoreState brings back the page and its back history, so the url
        // argument is not loaded again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = getArguments() != null ? getArguments().getString(Constants.KEY_REMOTE_ITEM_URL) : null;
            // A missing or empty url leaves the view blank.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            // Tracked only on first creation, so a rotation doesn't count as a second visit.
            SMApplicationCore.getInstance().trackScreen("Web View");
        }
        setupActionBarMode();
    }

    @Override
    public void setActionBarOptions(CharSequence title) {
        // Assumes the host is an AppCompatActivity; without an action bar the title is dropped.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setupActionBarMode() {
        // The tab strip left by the previous section would otherwise stay above the page.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideTabLayout();
        }
        String title = getArguments() != null ? getArguments().getString(Constants.KEY_REMOTE_ITEM_TITLE) : null;
        // Without a title argument the action bar keeps whatever title it already has.
        if (title != null) {
            setActionBarOptions(title);
        }
    }

    /**
     * Steps back in the page history; false when there is nothing to go back to.
     */
    public boolean goBack() {
        // HomeActivity.onBackPressed calls this first; true means the back press was used up here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the page history in the fragment's state so onCreateView can hand it to
            // restoreState.
            webView.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume and pause to the WebView so the page's work runs only
        // while the fragment is visible.
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed and the field nulled together, so later null checks see it as
        // gone.
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
