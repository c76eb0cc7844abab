/*
 * Gives every text field the helviteca typeface, whichever constructor inflates it, by calling
 * init at the end of each. The asset lookup is skipped in the layout editor, and the style the
 * field already has, such as bold or italic, is carried over.
 */
package driver.cab.com.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * A text field in the app's font (assets/fonts/helviteca.otf). Sizes stay as the layout or the
 * code (Utils font sizes) set them.
 */
public class FontEditText extends AppCompatEditText {

    public FontEditText(Context context) {
        super(context);
        init();
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // A null typeface falls back to style 0, so a field with no typeface gets plain
            // helviteca.
            setTypeface(FontUtils.getTypeface(getContext(), Fonts.helviteca.getName()), getTypeface() != null ? getTypeface().getStyle() : 0);
        }
    }
}
