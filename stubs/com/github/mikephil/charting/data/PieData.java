// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieData).
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
