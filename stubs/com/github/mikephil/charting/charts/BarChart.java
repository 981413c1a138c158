/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart), not served
 * here: a View (built from a layout) that draws the BarData it is given. Bars are scaled to the left
 * axis' range and drawn in their data set's color, the width of each in x units; with setFitBars(true)
 * the x range reaches half a bar beyond the outer bars, so none is cut. Above each bar its value from
 * the data's formatter, beside them the labels of the enabled y axes, the x axis' labels, grid lines
 * and axis line as set on getXAxis(), and the legend below all. animateY grows the bars from 0.
 * There are no touch gestures (no highlight, drag or zoom).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class BarChart extends View {
    /** Labels per y axis, evenly spaced from its minimum to its maximum. */
    private static final int Y_LABEL_COUNT = 5;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat axisFormat = new DecimalFormat("0.#");
    /** Space between the parts of the chart, in px. */
    private final float gap;

    private BarData data;
    private boolean fitBars;
    /** The share of each bar's height drawn, 0 to 1; animateY raises it. */
    private float phaseY = 1f;

    // Set at the start of each onDraw: the bars' area and the x and left-axis ranges mapped onto it.
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics));
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
    }

    /** Takes the data to draw; call invalidate() to show it. */
    public void setData(BarData data) {
        this.data = data;
    }

    /** The data set with setData, or null. */
    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    /** Grows the bars from 0 to their heights over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    /** This chart has no pinch or double-tap zoom, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart reacts to no touch (no highlight or drag), so there is nothing to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<BarEntry> entries = new ArrayList<>();
        for (BarDataSet dataSet : data.getDataSets()) {
            entries.addAll(dataSet.getEntries());
        }
        if (entries.isEmpty()) {
            return;
        }

        float dataYMin = Float.MAX_VALUE;
        float dataYMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (BarEntry entry : entries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            dataYMin = Math.min(dataYMin, entry.getY());
            dataYMax = Math.max(dataYMax, entry.getY());
        }
        float barWidth = data.getBarWidth();
        if (fitBars || xMax == xMin) {
            xMin -= barWidth / 2;
            xMax += barWidth / 2;
        }
        float[] leftRange = yRange(axisLeft, dataYMin, dataYMax);
        float[] rightRange = yRange(axisRight, dataYMin, dataYMax);
        yMin = leftRange[0];
        yMax = leftRange[1];

        Paint.FontMetrics font = textPaint.getFontMetrics();
        float textHeight = font.descent - font.ascent;
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (legend.isEnabled()) {
            bottom -= textHeight + gap;
        }
        if (labelsAtBottom) {
            bottom -= textHeight + gap;
        } else {
            top += textHeight + gap;
        }
        // Room for the value over the highest bar.
        top += textHeight + gap;
        if (axisLeft.isEnabled()) {
            left += widestYLabel(leftRange) + gap;
        }
        if (axisRight.isEnabled()) {
            right -= widestYLabel(rightRange) + gap;
        }
        if (right <= left || bottom <= top) {
            return;
        }
        content.set(left, top, right, bottom);

        drawYLabels(canvas, axisLeft, leftRange, Paint.Align.RIGHT, content.left - gap);
        drawYLabels(canvas, axisRight, rightRange, Paint.Align.LEFT, content.right + gap);
        drawXAxis(canvas, entries, labelsAtBottom);
        drawBars(canvas, barWidth);
        drawValues(canvas, entries);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    /** {min, max} of an axis: the data's range widened by a tenth on both ends, or from 0. */
    private static float[] yRange(YAxis axis, float dataMin, float dataMax) {
        float span = dataMax - dataMin;
        if (span == 0) {
            span = dataMax != 0 ? Math.abs(dataMax) : 1f;
        }
        float min = axis.isStartAtZero() ? 0f : dataMin - span / 10;
        float max = dataMax + span / 10;
        if (max <= min) {
            max = min + span;
        }
        return new float[] {min, max};
    }

    private float yLabelValue(float[] range, int index) {
        return range[0] + index * (range[1] - range[0]) / (Y_LABEL_COUNT - 1);
    }

    private float widestYLabel(float[] range) {
        float widest = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            widest = Math.max(widest, textPaint.measureText(axisFormat.format(yLabelValue(range, i))));
        }
        return widest;
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] range, Paint.Align align, float x) {
        if (!axis.isEnabled()) {
            return;
        }
        Paint.FontMetrics font = textPaint.getFontMetrics();
        textPaint.setTextAlign(align);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = content.bottom - i * content.height() / (Y_LABEL_COUNT - 1);
            canvas.drawText(axisFormat.format(yLabelValue(range, i)), x, y - (font.ascent + font.descent) / 2,
                    textPaint);
        }
    }

    private void drawXAxis(Canvas canvas, List<BarEntry> entries, boolean labelsAtBottom) {
        TreeSet<Float> positions = new TreeSet<>();
        for (BarEntry entry : entries) {
            positions.add(entry.getX());
        }
        Paint.FontMetrics font = textPaint.getFontMetrics();
        float baseline = labelsAtBottom ? content.bottom + gap - font.ascent
                : content.top - (font.descent - font.ascent) - gap - gap - font.descent;
        ValueFormatter formatter = xAxis.getValueFormatter();
        textPaint.setTextAlign(Paint.Align.CENTER);
        Float lastLabelled = null;
        for (float position : positions) {
            if (xAxis.isGranularityEnabled() && lastLabelled != null
                    && position - lastLabelled < xAxis.getGranularity()) {
                continue;
            }
            lastLabelled = position;
            float x = xToPx(position);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
            if (formatter != null) {
                canvas.drawText(formatter.getFormattedValue(position), x, baseline, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = labelsAtBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
    }

    private void drawBars(Canvas canvas, float barWidth) {
        canvas.save();
        canvas.clipRect(content);
        for (BarDataSet dataSet : data.getDataSets()) {
            barPaint.setColor(dataSet.getColor());
            for (BarEntry entry : dataSet.getEntries()) {
                float zero = yToPx(0f);
                float end = yToPx(entry.getY() * phaseY);
                canvas.drawRect(xToPx(entry.getX() - barWidth / 2), Math.min(zero, end),
                        xToPx(entry.getX() + barWidth / 2), Math.max(zero, end), barPaint);
            }
        }
        canvas.restore();
    }

    private void drawValues(Canvas canvas, List<BarEntry> entries) {
        ValueFormatter formatter = data.getValueFormatter();
        if (formatter == null) {
            return;
        }
        Paint.FontMetrics font = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry entry : entries) {
            float end = yToPx(entry.getY() * phaseY);
            float baseline = entry.getY() >= 0 ? end - gap - font.descent : end + gap - font.ascent;
            canvas.drawText(formatter.getFormattedValue(entry.getY()), xToPx(entry.getX()), baseline, textPaint);
        }
    }

    /** A color square and the label of each data set, in a row along the bottom. */
    private void drawLegend(Canvas canvas) {
        Paint.FontMetrics font = textPaint.getFontMetrics();
        float baseline = getHeight() - getPaddingBottom() - font.descent;
        float middle = baseline + (font.ascent + font.descent) / 2;
        float square = (font.descent - font.ascent) * 0.6f;
        float x = content.left;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (BarDataSet dataSet : data.getDataSets()) {
            barPaint.setColor(dataSet.getColor());
            canvas.drawRect(x, middle - square / 2, x + square, middle + square / 2, barPaint);
            x += square + gap;
            canvas.drawText(dataSet.getLabel(), x, baseline, textPaint);
            x += textPaint.measureText(dataSet.getLabel()) + 2 * gap;
        }
    }

    private float xToPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yToPx(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
