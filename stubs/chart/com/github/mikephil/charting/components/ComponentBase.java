// Stand-in for the chart library's axis and legend types (the library is not served): only
// the text colour a BarChart draws them in.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public int textColor = 0xFF000000;

    public void setTextColor(int color) {
        textColor = color;
    }
}
