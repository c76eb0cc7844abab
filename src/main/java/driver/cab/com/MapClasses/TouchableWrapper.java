/*
 * A FrameLayout that sees every touch before its children. On each finger-down it calls the
 * interface method on its context when that context implements UpdateMapAfterUserInterection.
 */
package driver.cab.com.MapClasses;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame put around a map view. When the user touches the map, it tells the hosting activity, so
 * the activity can tell a camera move by the user from one by the app.
 */
public class TouchableWrapper extends FrameLayout {

    public TouchableWrapper(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_DOWN fires only for the first finger of a gesture, so this runs once per gesture;
        // a context that does not implement the interface is ignored. The event is always passed
        // on, so the map still pans and zooms.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getContext() instanceof UpdateMapAfterUserInterection) {
            ((UpdateMapAfterUserInterection) getContext()).onUpdateMapAfterUserInterection();
        }
        return super.dispatchTouchEvent(event);
    }

    public interface UpdateMapAfterUserInterection {
        void onUpdateMapAfterUserInterection();
    }
}
