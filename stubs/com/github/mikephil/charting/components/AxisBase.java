// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): an axis; keeps its value formatter
// (which makes the labels) and its range; line and grid styling is accepted and not drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }
}
