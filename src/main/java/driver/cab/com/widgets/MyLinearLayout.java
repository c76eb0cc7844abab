/*
 * A LinearLayout subclass with only the two framework constructors, so layouts can inflate it by
 * name. It adds no behaviour of its own.
 */
package driver.cab.com.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The dashboard's card rows (driver support, assist, help).
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
