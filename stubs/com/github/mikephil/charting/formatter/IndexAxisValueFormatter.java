// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.IndexAxisValueFormatter): the label of value i is
// the i-th given label ("" outside the list).
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() && index == (int) value ? values.get(index) : "";
    }
}
