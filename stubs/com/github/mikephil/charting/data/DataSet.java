// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.DataSet): a labelled list of entries; keeps its
// colours; value text styling is accepted and not drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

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
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
