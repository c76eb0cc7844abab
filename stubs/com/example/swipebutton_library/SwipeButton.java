// Stand-in for the swipe button library (com.example.swipebutton_library.SwipeButton): a plain text button that
// becomes active when tapped or swiped across (a swipe that stays on the button ends as a click), telling its
// OnActiveListener.
package com.example.swipebutton_library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SwipeButton extends TextView {
    private OnActiveListener onActiveListener;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnActiveListener(OnActiveListener listener) {
        onActiveListener = listener;
    }

    /**
     * Any click activates the button here, where the library waits for a full swipe.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (onActiveListener != null) {
            onActiveListener.onActive();
        }
        return true;
    }
}
