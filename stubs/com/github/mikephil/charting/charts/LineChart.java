// Stand-in for MPAndroidChart's LineChart (not served by any registry here), written from this app's callers:
// a plain View that keeps its data, draws points, lines, value labels and limit lines, shows the marker
// for the selected point and reports taps on points to its listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private OnChartValueSelectedListener listener;
    private LineData data;
    private MarkerView markerView;
    private Highlight highlight;
    /**
     * The description text, the grid background flag and the legend are kept but never drawn in
     * this stub. MPAndroidChart draws the description, the grid background when it is enabled, and
     * a legend.
     */
    private String description = "";
    private String noDataTextDescription = "";
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    /**
     * Drag, scale and pinch zoom are stored but never read, and onTouchEvent handles only taps.
     * MPAndroidChart drags and zooms the chart when these are on.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private int animationMillis;
    private Easing.EasingOption animationEasing;
    private float yMin;
    private float yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawGridBackground(boolean draw) {
        this.drawGridBackground = draw;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text drawn in place of the chart while it has no points. */
    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Replaces the data; a selection made on the old data is dropped. */
    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
    }

    /** Animates along x; this stand-in keeps the duration and easing and draws the end state at once. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        this.animationMillis = durationMillis;
        this.animationEasing = easing;
        invalidate();
    }

    private List<Entry> points() {
        return data.getDataSet().getEntries();
    }

    /** Sets the content area and the y range (values and the left axis' limit lines). */
    private void prepare() {
        viewPortHandler.setContent(40 * dp, 16 * dp, getWidth() - 40 * dp, getHeight() - 24 * dp);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Entry e : points()) {
            min = Math.min(min, e.getValue());
            max = Math.max(max, e.getValue());
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            min = Math.min(min, line.getLimit());
            max = Math.max(max, line.getLimit());
        }
        if (axisLeft.isStartAtZeroEnabled()) {
            min = Math.min(min, 0f);
        }
        float space = (max > min ? max - min : 1f) * axisLeft.getSpacePercent() / 100f;
        yMin = min - space;
        yMax = max + space;
    }

    private float xPos(Entry e) {
        RectF c = viewPortHandler.getContent();
        return c.left + c.width() * (e.getXIndex() + 0.5f) / Math.max(data.getXVals().size(), 1);
    }

    private float yPos(float value) {
        RectF c = viewPortHandler.getContent();
        return c.bottom - c.height() * (value - yMin) / (yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        paint.setTypeface(null);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || points().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        prepare();
        RectF c = viewPortHandler.getContent();
        LineDataSet set = data.getDataSet();
        List<Entry> points = points();

        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = yPos(line.getLimit());
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * dp);
            paint.setPathEffect(line.getDashEffect());
            canvas.drawLine(c.left, y, c.right, y, paint);
            paint.setPathEffect(null);
            paint.setColor(line.getTextColor());
            paint.setTextSize(line.getTextSize() * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            boolean above = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            canvas.drawText(line.getLabel(), c.right, above ? y - 4 * dp : y + paint.getTextSize() + 2 * dp, paint);
        }

        // Left axis labels right of their edge, right axis labels left of theirs: lowest and highest value.
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            paint.setColor(axis.getTextColor());
            paint.setTextSize(axis.getTextSize() * dp);
            paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = axis == axisLeft ? c.left - 4 * dp : c.right + 4 * dp;
            // MPAndroidChart instead draws several evenly spaced labels between the axis bounds,
            // together with grid lines.
            canvas.drawText(Utils.formatNumber(yMin, 1, true), x, c.bottom, paint);
            canvas.drawText(Utils.formatNumber(yMax, 1, true), x, c.top + paint.getTextSize(), paint);
        }

        // x labels under the content, every step-th one so that they do not overlap.
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        List<?> xVals = data.getXVals();
        float labelWidth = 0f;
        for (Object label : xVals) labelWidth = Math.max(labelWidth, paint.measureText(String.valueOf(label)) + 8 * dp);
        int step = Math.max(1, (int) Math.ceil(labelWidth * xVals.size() / c.width()));
        for (int i = 0; i < xVals.size(); i += step) {
            String label = String.valueOf(xVals.get(i));
            float half = paint.measureText(label) / 2f;
            float x = c.left + c.width() * (i + 0.5f) / xVals.size();
            if (xAxis.isAvoidFirstLastClipping()) x = Math.max(half, Math.min(getWidth() - half, x));
            canvas.drawText(label, x, c.bottom + paint.getTextSize() + 4 * dp, paint);
        }

        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        for (int i = 1; i < points.size(); i++) {
            Entry a = points.get(i - 1);
            Entry b = points.get(i);
            canvas.drawLine(xPos(a), yPos(a.getValue()), xPos(b), yPos(b.getValue()), paint);
        }
        float radius = set.isDrawCircles() ? set.getCircleRadius() * dp : 0f;
        if (set.isDrawCircles()) {
            paint.setColor(set.getCircleColor());
            for (Entry e : points) canvas.drawCircle(xPos(e), yPos(e.getValue()), radius, paint);
        }

        paint.setTypeface(set.getValueTypeface());
        paint.setTextSize(set.getValueTextSize() * dp);
        int[] colors = set.getValueTextColors();
        for (int i = 0; i < points.size(); i++) {
            Entry e = points.get(i);
            paint.setColor(colors[i % colors.length]);
            String text = set.getValueFormatter().getFormattedValue(e.getValue(), e, 0, viewPortHandler);
            canvas.drawText(text, xPos(e), yPos(e.getValue()) - radius - 4 * dp, paint);
        }

        if (highlight != null && markerView != null) {
            for (Entry e : points) {
                if (e.getXIndex() == highlight.getXIndex()) markerView.draw(canvas, e, highlight, xPos(e), yPos(e.getValue()));
            }
        }
    }

    /** A tap within 24dp of a point selects it and tells the listener; a tap elsewhere clears the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        prepare();
        Entry nearest = null;
        double best = 24 * dp;
        for (Entry e : points()) {
            double distance = Math.hypot(event.getX() - xPos(e), event.getY() - yPos(e.getValue()));
            if (distance <= best) {
                best = distance;
                nearest = e;
            }
        }
        if (nearest == null) {
            highlight = null;
            if (listener != null) listener.onNothingSelected();
        } else {
            highlight = new Highlight(nearest.getXIndex());
            if (listener != null) listener.onValueSelected(nearest, 0, highlight);
        }
        invalidate();
        return true;
    }
}
