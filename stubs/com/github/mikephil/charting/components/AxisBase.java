// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): an axis; its value formatter, range, line and grid settings are accepted and not drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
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
