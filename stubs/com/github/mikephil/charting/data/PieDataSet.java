// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet): slice styling is accepted and not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
