// Stand-in for the chart library's ColorTemplate (the library is not served).
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] PASTEL_COLORS = {0xFF40A3D9, 0xFFE8736B, 0xFF8CC784, 0xFFF2C46D};
}
