/*
 * Gives every button the app's helviteca typeface when it is built. All three constructors end in
 * init, so it does not matter which one a layout or code uses. init keeps the current typeface's
 * style and skips the asset lookup in the layout editor, where isInEditMode is true.
 */
package driver.cab.com.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * A button in the app's font (assets/fonts/helviteca.otf). Sizes stay as the layout or the
 * code (Utils font sizes) set them.
 */
public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
        init();
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // A button with no typeface yet counts as style 0, which is plain.
            setTypeface(FontUtils.getTypeface(getContext(), Fonts.helviteca.getName()), getTypeface() != null ? getTypeface().getStyle() : 0);
        }
    }
}
