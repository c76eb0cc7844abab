/*
 * Shows a web page inside the app by inflating a layout that holds a WebView, configuring it, then
 * loading a URL read from the hosting activity's launch intent. A nested client keeps followed
 * links inside that same WebView.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.BuildConfig;
import driver.cab.com.R;

public class WebViewFragment extends Fragment {
    public static final String TAG = WebViewFragment.class.getName();
    public  static final String URL = "dada";
    public static  final String TITLE = "aset";

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain R.id.webview, which onViewCreated looks up.
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webview);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        // With the wide viewport, this zooms out so the page fits the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        // The URL comes from the activity's "link" extra, not from fragment arguments.
        webView.loadUrl(requireActivity().getIntent().getExtras().getString("link", ""));
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading here keeps navigation in this WebView instead of
            // handing the link to another app.
            view.loadUrl(url);
            return true;
        }

    }


}
