// Stand-in for the chart library's BarData (the library is not served): the x labels and
// the bars a BarChart shows.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    public final List<String> labels;
    public final BarDataSet set;

    public BarData(List<String> labels, BarDataSet set) {
        this.labels = labels;
        this.set = set;
    }
}
