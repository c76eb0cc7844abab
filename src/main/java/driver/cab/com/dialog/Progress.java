/*
 * Keeps one shared progress dialog that callers show and hide, plus a timer that closes it on its
 * own. getInstance lazily creates the static singleton. make must run first with a Context,
 * because show does nothing until make has set progressDialog, mHandler and context. show displays
 * the custom dialog built in showProgress and posts mRunnable after mSec milliseconds, 20000 by
 * default. dismiss or stopTimer removes that pending callback.
 */
package driver.cab.com.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import driver.cab.com.R;

public class Progress {
    public static Progress customProgress = null;
    private ProgressDialog progressDialog;
    private Handler mHandler;
    private CircularProgressIndicator mProgressBar;
    private TextView progressText;
    private Dialog mDialog;
    private Context context;
    private final long DEFAULT_TIMER = 20000;
    private long mSec = DEFAULT_TIMER;
/**
 * Runs on the main looper handler created in make, and calls dismiss, which also clears any other
 * pending copy of itself.
 */
private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
        Progress.this.dismiss();
    }
};
    public Progress() {
    }

    public static Progress getInstance() {
        if (customProgress == null) {
            customProgress = new Progress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String txt, boolean isCancelable) {
        // Any dialog still showing is dismissed first, so repeated calls replace the dialog
        // instead of stacking a second one.
        hideProgress();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_progress);
        mProgressBar = mDialog.findViewById(R.id.progress_bar);
        progressText = mDialog.findViewById(R.id.progress_text);
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCancelable);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();
    }
    public void setProgressText(String txt) {
        // progressText is null until showProgress has run.
        progressText.setText(txt);
    }

    public void hideProgress() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                // The reference is cleared only after dismissing a showing dialog, and one that is
                // no longer showing stays referenced until showProgress replaces it.
                mDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setMessage(String message) {
    }

    public void make(Context context) {
        progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setCancelable(false);
        mHandler = new Handler(context.getMainLooper());
        this.context = context;
        getInstance();
    }

    public void show() {
        if (mHandler != null && mRunnable != null && progressDialog != null) {
            showProgress(context, "Please wait...", false);



            // Each show posts one more delayed callback, so two shows leave two pending.
            // removeCallbacks in dismiss and stopTimer clears all of them.
            mHandler.postDelayed(mRunnable, mSec);
        }
    }

    public void dismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideProgress();
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Applies only to later show calls, and a callback already posted keeps its old delay.
     */
    public void seTimer(long mSec) {
        this.mSec = mSec;
    }

    public void stopTimer() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
