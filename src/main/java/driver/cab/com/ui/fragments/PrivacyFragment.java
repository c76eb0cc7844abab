/*
 * Shows the privacy page from APIUtils.PRIVACY_URL in a WebView inside SettingActivity, with
 * JavaScript, automatic images and zoom controls on. Pages the WebView is asked to navigate to are
 * loaded in that same view. On each resume the host title is set from an int resource id passed in
 * the arguments.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import driver.cab.com.BuildConfig;
import driver.cab.com.R;
import driver.cab.com.ui.SettingActivity;
import driver.cab.com.utils.APIUtils;

public class PrivacyFragment extends Fragment {
    /**
     * Argument key for the title resource id, read with getInt in onResume.
     */
    public static final String TITLE = "aset";
    public static final String URL = "dada";

    /**
     * Needs a SettingActivity host and a non-null arguments bundle; getInt returns 0 when TITLE is
     * absent.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SettingActivity)getActivity()).changeTitle(getArguments().getInt(TITLE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        WebView myWebView = (WebView) view.findViewById(R.id.webview);
        myWebView.setWebViewClient(new MyBrowser());

        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        myWebView.getSettings().setBuiltInZoomControls(true);
        // Together with wide-viewport mode, pages are zoomed out to fit the screen width at first
        // load.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        // Remote debugging of page contents is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        myWebView.loadUrl(APIUtils.PRIVACY_URL);
    }

    /**
     * Loading the URL in the same view and returning true keeps navigation inside this WebView.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
