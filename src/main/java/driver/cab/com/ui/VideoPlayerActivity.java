/*
 * Sets up a toolbar with a title, then loads a video URL from the intent into a WebView that runs
 * scripts and may start media without a tap. With no URL the page stays blank.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import driver.cab.com.R;

/**
 * Plays a video (training video or surveillance clip) from its URL, extra "44822", with the title
 * from extra "489522". The page is shown in a WebView, which plays both hosted video pages and
 * plain video files.
 */
public class VideoPlayerActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The action bar's own title is emptied so that only the separate title view shows text.
        // That text comes from the intent and is empty if the extra is missing.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("489522"));

        WebView videoView = findViewById(R.id.youtube_view);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser.
        videoView.setWebViewClient(new WebViewClient());
        videoView.getSettings().setJavaScriptEnabled(true);
        // Lets the page start media on its own, without a user gesture.
        videoView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        String url = getIntent().getStringExtra("44822");
        if (url != null) {
            videoView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does what back does, which closes the player.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
