// Stand-in for the chart library's BarChart (the library is not served): a View that draws,
// on its grid colour, the bars it was given, scaled to the largest, with their labels.
// Its setters only store values; onDraw reads them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final ComponentBase axisLeft = new ComponentBase();
    private final ComponentBase axisRight = new ComponentBase();
    private final ComponentBase xAxis = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gridBackgroundColor = 0xFFF0F0F0;
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public ComponentBase getAxisLeft() {
        return axisLeft;
    }

    public ComponentBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(gridBackgroundColor);
        BarData shown = data;
        // With null data this stub paints only its grid colour and returns, whereas the library's
        // chart draws its no-data message instead.
        if (shown == null || shown.labels.isEmpty()) {
            return;
        }
        float max = 0;
        for (BarEntry entry : shown.set.entries) {
            max = Math.max(max, entry.value);
        }
        float textSize = 14 * getResources().getDisplayMetrics().density;
        float slot = (float) getWidth() / shown.labels.size();
        float top = textSize;
        float bottom = getHeight() - 2 * textSize;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int[] colors = shown.set.colors;
        for (BarEntry entry : shown.set.entries) {
            float left = entry.xIndex * slot + slot / 4;
            float height = max > 0 ? (bottom - top) * entry.value / max : 0;
            paint.setColor(colors[entry.xIndex % colors.length]);
            canvas.drawRect(left, bottom - height, left + slot / 2, bottom, paint);
            paint.setColor(axisLeft.textColor);
            canvas.drawText(String.valueOf(entry.value), left + slot / 4, bottom - height - 4, paint);
            paint.setColor(xAxis.textColor);
            canvas.drawText(shown.labels.get(entry.xIndex), left + slot / 4, bottom + 1.5f * textSize, paint);
        }
    }
}
