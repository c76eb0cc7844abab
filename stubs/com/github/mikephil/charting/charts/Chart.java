// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): a plain View that draws nothing and keeps
// its data, description and legend; highlighting, touch and animation settings are accepted and ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the data, null included, where the library also recalculates the chart's ranges
     * here.
     */
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void highlightValue(Highlight highlight) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setMarker(IMarker marker) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void animateY(int durationMillis) {
    }
}
