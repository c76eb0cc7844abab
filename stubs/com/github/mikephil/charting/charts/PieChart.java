// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): centre text, slice, hole and
// label styling are accepted and not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setDrawRoundedSlices(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }
}
