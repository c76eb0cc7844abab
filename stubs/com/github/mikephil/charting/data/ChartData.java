// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData): the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
