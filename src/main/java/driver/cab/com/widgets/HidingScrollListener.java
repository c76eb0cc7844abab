/*
 * Adds up vertical scroll in one direction at a time. onHide fires once more than 20 pixels of
 * downward scroll have gathered while the bars are visible. onShow fires once more than 20 pixels
 * of upward scroll have gathered while they are hidden.
 */
package driver.cab.com.widgets;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a list scrolls down far enough to hide the bars around it (onHide) and when it
 * scrolls back up (onShow).
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before dy is added, so the callback fires on the event after the sum
        // crosses the threshold. For example, dy 15 then 10 gives 25, and onHide runs on the third
        // event.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Scrolling against the current direction is neither added nor subtracted, so an opposite
        // jitter does not undo the count.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
