/*
 * Loads font files from assets/fonts into a shared cache, once per file, and wraps titles in a
 * span that applies the cached typeface. getStyledTitle goes through getTypeface, so every styled
 * title in the same font reuses one Typeface object.
 */
package driver.cab.com.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from assets/fonts, loaded once each, and titles set in them.
 */
public class FontUtils {

    /**
     * Keyed by file name; every access holds this map's lock, so two first calls for the same font
     * can't both load it.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /** The typeface of a font file under assets/fonts, e.g. "helviteca.otf". */
    public static Typeface getTypeface(Context context, String fontName) {
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(fontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fontName);
                TYPEFACES.put(fontName, typeface);
            }
            return typeface;
        }
    }

    /** The text set in the font, e.g. for an action bar title. */
    public static CharSequence getStyledTitle(Context context, String title, String fontName) {
        // A null title becomes empty text, so the span covers zero characters instead of the
        // constructor failing.
        SpannableString s = new SpannableString(title == null ? "" : title);
        s.setSpan(new FontSpan(getTypeface(context, fontName)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static CharSequence getStyledTitle(Context context, @StringRes int title, String fontName) {
        return getStyledTitle(context, context.getString(title), fontName);
    }

    /**
     * Affects metrics as well as drawing, so text is measured in the same typeface it is drawn in
     * and the laid-out widths match.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
        }
    }
}
