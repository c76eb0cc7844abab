// Stand-in for xtooltip 2.x (it.sephiroth.android.library.xtooltip.Tooltip, a Kotlin library): the tooltip is a
// plain text popup shown below (or above) its anchor; a touch inside or outside closes it as its ClosePolicy says, and
// it closes by itself after showDuration. Style, arrow, overlay and animation are accepted and not drawn.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public static class Animation {
        public static final Companion Companion = new Companion();
        private static final Animation DEFAULT = new Animation();

        public static final class Companion {
            private Companion() {
            }

            public Animation getDEFAULT() {
                return DEFAULT;
            }
        }
    }

    private final Context context;
    private final View anchor;
    private final CharSequence text;
    private final Typeface typeface;
    private final int maxWidth;
    private final ClosePolicy closePolicy;
    private final long showDuration;
    private PopupWindow popup;

    private Tooltip(Builder builder) {
        context = builder.context;
        anchor = builder.anchor;
        text = builder.text;
        typeface = builder.typeface;
        maxWidth = builder.maxWidth;
        closePolicy = builder.closePolicy;
        showDuration = builder.showDuration;
    }

    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        if (popup != null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        if (maxWidth > 0) {
            view.setMaxWidth(maxWidth);
        }
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(closePolicy.outside);
        if (closePolicy.inside) {
            view.setOnClickListener(v -> dismiss());
        }
        View target = anchor != null ? anchor : parent;
        // Only TOP places the popup above the target, and LEFT, RIGHT, CENTER and BOTTOM all drop
        // it below; fitToScreen is ignored. xtooltip instead puts the tooltip on the gravity's
        // side and can keep it on screen.
        if (gravity == Gravity.TOP) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(target, 0, -target.getHeight() - view.getMeasuredHeight());
        } else {
            popup.showAsDropDown(target);
        }
        if (showDuration > 0) {
            view.postDelayed(this::dismiss, showDuration);
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private CharSequence text = "";
        private Typeface typeface;
        private int maxWidth;
        private ClosePolicy closePolicy = new ClosePolicy.Builder().build();
        private long showDuration;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            // xoff, yoff and follow are dropped here, while xtooltip shifts the tooltip by the
            // offsets and, with follow, moves it along with the anchor.
            anchor = view;
            return this;
        }

        public Builder text(int resId) {
            text = context.getString(resId);
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder styleId(int styleId) {
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder arrow(boolean value) {
            return this;
        }

        public Builder floatingAnimation(Animation animation) {
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        public Builder showDuration(long duration) {
            showDuration = duration;
            return this;
        }

        public Builder overlay(boolean value) {
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
