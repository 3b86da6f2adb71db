// Stand-in for the chart library's BarEntry (the library is not served): one bar's value and
// its x index, which is also the index of its label.
package com.github.mikephil.charting.data;

public class BarEntry {
    public final float value;
    public final int xIndex;

    public BarEntry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }
}
