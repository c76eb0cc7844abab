/*
 * Shows a web page named by the host activity's intent extras in a WebView, with a progress bar
 * tied to page loading, and can save the page URL's content into a "nemtpro" folder under external
 * cache. onViewCreated reads the extras, derives the cache file name and configures the WebView.
 * The webCont client shares the loadingFinished and redirect flags across its callbacks so the bar
 * hides only when the last load in a redirect chain ends. viewPDF and DownloadFile call each
 * other: viewPDF downloads when the cached file is missing or empty, and a non-empty result calls
 * viewPDF again, while an empty one shows an error instead.
 */
package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.utils.FileDownloader;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.io.IOException;

public class WebViewFragmentNew extends Fragment implements View.OnClickListener {
    private WebView webData;
    private ProgressBar progressBar;
    /**
     * Holds the "title" extra; nothing else in this class reads it.
     */
    private String pageTitle = "";
    /**
     * Set in onViewCreated; for a link ending in "/files/report.pdf" it becomes "nemt_report.pdf",
     * and a URL with no path gives "nemt_null" because the concatenated segment is null.
     */
    private String fileName = "";
    private String pageUrl;
    /**
     * Both flags are written only by webCont's callbacks; loadingFinished starts true because no
     * load is running before onViewCreated.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    private boolean setFwd = false;

    public WebViewFragmentNew() {
    }

    public static WebViewFragmentNew newInstance() {
        WebViewFragmentNew fragment = new WebViewFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // getExtras() must be non-null here or this throws; a missing "link" key yields an empty
        // URL.
        pageUrl = requireActivity().getIntent().getExtras().getString("link", "");
        pageTitle = requireActivity().getIntent().getExtras().getString("title", "");
        fileName = "nemt_" + Uri.parse(pageUrl).getLastPathSegment();
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        webData = view.findViewById(R.id.webview);
        webData.loadUrl(pageUrl);
        webData.setWebViewClient(new webCont());
        webData.getSettings().setJavaScriptEnabled(true);
        webData.getSettings().setAllowFileAccessFromFileURLs(false);
        webData.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webData.getSettings().setDomStorageEnabled(true);
        webData.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webData.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webData.getSettings().setAllowFileAccessFromFileURLs(false);
        webData.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webData.getSettings().setSupportZoom(true);
        webData.getSettings().setBuiltInZoomControls(true);
        webData.getSettings().setDisplayZoomControls(false);
        webData.requestFocus(View.FOCUS_DOWN);


        // Down and up events pull focus to the WebView, and returning false still lets the WebView
        // handle the touch itself.
        webData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int act = event.getAction();
                if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });


        webData.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                Log.d("TAG", "onPermissionRequest");
                // The grant or deny decision is made on the UI thread.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", request.getOrigin().toString());
                        // Only an origin whose string contains this fixed prefix gets every
                        // requested resource; any other origin is denied outright.
                        if (request.getOrigin().toString().contains("https://video.telehealth.example/")) {
                            Log.d("TAG", "GRANTED");
                            request.grant(request.getResources());
                        } else {
                            Log.d("TAG", "DENIED");
                            request.deny();
                        }
                    }
                });
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can arrive after the fragment is detached, when
                // requireActivity() would throw.
                if (getActivity() == null) {
                    return;
                }
                // Activity progress runs 0 to 10000, so a page at 50 percent reports 5000.
                requireActivity().setProgress(newProgress * 100);
            }
        });
    }


    private class webCont extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!loadingFinished) {
                redirect = true;
            }

            // A link clicked before the previous page finished is marked as a redirect.
            loadingFinished = false;
            view.loadUrl(url);
            // Returning true after loading the URL here keeps navigation inside this WebView.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingFinished = false;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView wView, String url) {
            // Trace: A starts, B is requested before A ends, so redirect is true; A's finish skips
            // the first branch and clears redirect; B's finish then sets loadingFinished and hides
            // the bar.
            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                //HIDE LOADING IT HAS FINISHED
                progressBar.setVisibility(View.GONE);
            } else {
                redirect = false;
            }
        }
    }

    public void download() {
        // Arguments are positional: URL first, file name second, matching doInBackground.
        new DownloadFile().execute(pageUrl, fileName);
    }

    public void viewPDF() {
        // The same folder and name that DownloadFile writes to, so a non-empty file here counts as
        // already downloaded.
        File file = new File(getContext().getExternalCacheDir().toString() + "/nemtpro/" + fileName);
        if (file.exists() && file.length() > 0) {
            progressBar.setVisibility(View.GONE);
            Utils.showNotifier(requireActivity(), "Report has been saved at " + file.getAbsolutePath(), "SUCCESS");
            // The 3000 ms delay keeps the notifier visible before the chooser opens; isAdded
            // guards against a fragment detached in the meantime.
            new Handler().postDelayed(() -> {
                if (!isAdded()) return;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(Uri.parse(getContext().getExternalCacheDir().getPath() + "/nemtpro/"), "*/*");
                startActivity(Intent.createChooser(intent, "Open folder"));
                startActivity(intent);

            }, 3000);
        } else {
            download();
        }

    }

    @Override
    public void onClick(View v) {
    }


    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = getContext().getExternalCacheDir().toString();
            File folder = new File(extStorageDirectory, "nemtpro");
            // mkdir's result is ignored, so an existing folder is fine.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                // A failure here is only printed; the download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) return;
            // fileName here is the fragment's field, not doInBackground's local; a zero-length
            // file means the download failed and keeps viewPDF from starting another one.
            if (new File(getContext().getExternalCacheDir(), "nemtpro/" + fileName).length() > 0)
                viewPDF();
            else
                Utils.showError(getView(), getString(R.string.error_occured));
        }
    }


}
