// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): line styling is accepted and not drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }
}
