/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting 3.0.x), which no registry
 * reached here serves: only the members that the app calls. It draws the data set's points joined
 * by a line, with each point's value and its x label, the y axes, zero line, borders and legend,
 * in the colours and sizes set on it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws onto a plain View, where the library's Chart is a ViewGroup; without data it draws
 * nothing, unlike the library, which shows its no-data text.
 */
public class LineChart extends View {

    private static final int LINE_COLOR = Color.rgb(140, 234, 255);
    private static final int Y_LABELS = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;
    private boolean drawBorders;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntryCount() == 0) {
            return;
        }
        LineDataSet set = data.getDataSet();
        int count = set.getEntryCount();
        float margin = dp(36);
        float left = margin;
        float top = margin;
        float right = getWidth() - margin;
        float bottom = getHeight() - margin;
        // The y range always runs from 0 to the larger of 1 and the top y value, where the library
        // fits both ends of the axis to the data.
        float yMax = 1f;
        for (int i = 0; i < count; i++) {
            yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
        }
        float xStep = count > 1 ? (right - left) / (count - 1) : 0;
        float yScale = (bottom - top) / yMax;

        // the y axes, left and right, with horizontal grid lines
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k <= Y_LABELS; k++) {
            float value = yMax * k / Y_LABELS;
            float y = bottom - value * yScale;
            // Only the left axis's grid and zero-line settings are read; the library also draws
            // the right axis's own grid lines and zero line.
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                paint.setStrokeWidth(1);
                canvas.drawLine(left, y, right, y, paint);
            }
            drawLabel(canvas, axisLeft, String.format("%.2f", value), left - dp(18), y);
            drawLabel(canvas, axisRight, String.format("%.2f", value), right + dp(18), y);
        }
        if (axisLeft.isDrawZeroLineEnabled()) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(axisLeft.getZeroLineWidth()));
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        // the x labels, one per granularity step, and vertical grid lines
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + dp(16) : top - dp(8);
        float step = Math.max(1f, xAxis.getGranularity());
        for (float x = 0; x <= count - 1; x += step) {
            float px = left + x * xStep;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                paint.setStrokeWidth(1);
                canvas.drawLine(px, top, px, bottom, paint);
            }
            drawLabel(canvas, xAxis, xAxis.getFormattedLabel(x), px, labelY);
        }

        // the line, its points and their values
        paint.setColor(LINE_COLOR);
        paint.setStrokeWidth(dp(2));
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            // Each x is placed as if x runs from 0 to count - 1, where the library scales it
            // between the set's smallest and largest x.
            float px = left + entry.getX() * xStep;
            float py = bottom - entry.getY() * yScale;
            if (i > 0) {
                Entry previous = set.getEntryForIndex(i - 1);
                canvas.drawLine(left + previous.getX() * xStep, bottom - previous.getY() * yScale, px, py, paint);
            }
            canvas.drawCircle(px, py, dp(4), paint);
        }
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            canvas.drawText(String.format("%.2f", entry.getY()), left + entry.getX() * xStep,
                    bottom - entry.getY() * yScale - dp(8), paint);
        }

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(Color.GRAY);
        paint.setTextSize(dp(10));
        if (description != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - dp(4), paint);
        }
        if (legend.isEnabled()) {
            boolean rightOf = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
            paint.setTextAlign(rightOf ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), rightOf ? getWidth() - dp(4) : left, rightOf ? top : getHeight() - dp(4), paint);
        }
    }

    private void drawLabel(Canvas canvas, AxisBase axis, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, paint);
    }
}
