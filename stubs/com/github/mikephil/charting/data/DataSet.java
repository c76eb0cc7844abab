// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.DataSet): a labelled list of entries; colours
// and value text styling are accepted and not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
