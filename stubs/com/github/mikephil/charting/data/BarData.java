// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData).
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
