// Stand-in for the chart library's BarDataSet (the library is not served): the bars and
// the colours they are drawn in.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    public final List<BarEntry> entries;
    public final String label;
    public int[] colors = {0xFF888888};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
