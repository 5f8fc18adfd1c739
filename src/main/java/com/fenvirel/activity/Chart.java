/*
 * Draws a line chart of the classification results passed in by the launching Intent. Each
 * ResultData becomes one point whose x is its list index and whose y is its probability, and the
 * names become the x-axis labels. onCreate sets up the action bar first and then the chart; the up
 * arrow closes the screen.
 */
package com.fenvirel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.fenvirel.R;
import com.fenvirel.ResultData;

import java.util.ArrayList;
import java.util.List;

public class Chart extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //获取点击Item的ID
        int menuId = item.getItemId();

        //判断是哪一个Item
        if (menuId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chart_layout);
        initAction();
        initChart();
    }

    private void initChart() {
        LineChart chart = findViewById(R.id.chart);

        // The Intent must carry a parcelable list under "probData"; its order decides both the
        // point positions and the label order.
        ArrayList<ResultData> label = getIntent().getParcelableArrayListExtra("probData");

        ArrayList<String> xValues = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();
        // Using the index as x keeps every x value a whole number in 0..size-1, which the axis
        // formatter relies on to look up a name.
        for (int i = 0; i < label.size(); i++) {
            yValues.add(new Entry(i, label.get(i).getProb()));
            xValues.add(label.get(i).getName());
        }

        // Axes and legend are configured before the data is attached; invalidate at the end
        // triggers the redraw.
        setX(chart, xValues.toArray(new String[0]));
        setY(chart);
        setLegend(chart);

        LineDataSet dataSet = new LineDataSet(yValues, "null");
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(10);

        LineData data = new LineData(dataSet);

        chart.setData(data);
        chart.setDescription(null);
        chart.setBorderWidth(3);
        chart.setBorderColor(Color.GRAY);
        chart.setDrawBorders(true);
        chart.invalidate();
    }

    private void setLegend(LineChart chart) {
        Legend legend = chart.getLegend();
        legend.setEnabled(false);//不显示图例
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

    }

    private void setX(LineChart chart, final String[] xName) {
        XAxis xAxis = chart.getXAxis();
        // A granularity of 1 keeps labels at whole-number steps, so each tick maps to one entry.
        xAxis.setGranularity(1f);//X轴下标显示间隔步长
        xAxis.setValueFormatter(new IAxisValueFormatter() {//用字符串填充X轴
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated to an int and used as an index into the names,
                // so 2.0 gives xName[2].
                return xName[(int) value];
            }
        });

        xAxis.setTextColor(Color.WHITE);//X轴下标颜色
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setTextSize(10);
        xAxis.setDrawGridLines(false);
    }

    private void setY(LineChart chart) {
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(Color.WHITE);
        yAxis.setDrawZeroLine(true);
        yAxis.setZeroLineWidth(3);
        chart.getAxisRight().setTextColor(Color.WHITE);
    }

    private void initAction() {
        // getSupportActionBar is used without a null check, so the activity's theme must provide
        // an action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("结果可视化");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
