// Stand-in for zerobranch SwipeLayout (com.zerobranch.layout.SwipeLayout): a plain frame holding a list row; enabling
// swipes is accepted. No drag is tracked, so the row's hidden buttons are reached by their own clicks.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledSwipe(boolean enabledSwipe) {
    }
}
