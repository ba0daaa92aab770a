// Stand-in for the GraphView library's GraphView class, written for this game's one caller.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** A chart of {@link GraphViewSeries} with a grid, value labels and an optional scrollable viewport. */
public abstract class GraphView extends View {
    /** One (x, y) data point. */
    public static class GraphViewData {
        final double x, y;

        public GraphViewData(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    public double viewportStart; // start x of the viewport (when scrollable)
    public double viewportSize; // width of the viewport in x units (when scrollable)
    public final List<GraphViewSeries> graphSeries = new ArrayList<>(); // the series this view draws

    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scrollable;
    private String[] horizontalLabels; // fixed labels, or null for x values
    private double minX, maxX, minY, maxY;
    private float graphWidth, lastTouchX;

    public GraphView(Context context, String title) {
        // The title argument is dropped, so no title is drawn, unlike the library's GraphView,
        // which shows it above the chart.
        super(context);
    }

    /** Draws one series' points inside the given graph area and value ranges. */
    abstract void drawSeries(Canvas canvas, GraphViewData[] values, Paint paint, float left, float top,
            float width, float height, double minX, double spanX, double minY, double spanY);

    /** Recomputes the data bounds from the series and redraws. */
    public void redrawAll() {
        boolean first = true;
        for (GraphViewSeries series : graphSeries) {
            for (GraphViewData point : series.values) {
                minX = first ? point.x : Math.min(minX, point.x);
                maxX = first ? point.x : Math.max(maxX, point.x);
                minY = first ? point.y : Math.min(minY, point.y);
                maxY = first ? point.y : Math.max(maxY, point.y);
                first = false;
            }
        }
        invalidate();
    }

    /** Clamps the viewport to the data range and redraws. */
    public void clampViewport() {
        viewportSize = Math.min(viewportSize, maxX - minX);
        viewportStart = Math.max(minX, Math.min(viewportStart, maxX - viewportSize));
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setHorizontalLabels(String[] labels) {
        horizontalLabels = labels;
        invalidate();
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = style.textSize * 3;
        float top = style.textSize;
        float width = graphWidth = getWidth() - left - style.textSize;
        float height = getHeight() - top - style.textSize * 2;
        double startX = scrollable ? viewportStart : minX;
        double spanX = scrollable ? viewportSize : maxX - minX;
        double lowY = Math.min(0, minY);
        double spanY = maxY - lowY;
        spanX = spanX > 0 ? spanX : 1;
        spanY = spanY > 0 ? spanY : 1;
        paint.setTextSize(style.textSize);
        paint.setStrokeWidth(1);
        int rows = Math.max(2, style.numVerticalLabels);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < rows; i++) {
            float y = top + height * i / (rows - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(left, y, left + width, y, paint);
            paint.setColor(style.labelColor);
            double value = lowY + spanY * (rows - 1 - i) / (rows - 1);
            canvas.drawText(String.format("%.1f", value), left - style.textSize / 3, y + style.textSize / 3, paint);
        }
        String[] labels = horizontalLabels;
        if (labels == null) {
            labels = new String[Math.max(2, style.numHorizontalLabels)];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format("%.0f", startX + spanX * i / (labels.length - 1));
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.length; i++) {
            float x = labels.length == 1 ? left : left + width * i / (labels.length - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(x, top, x, top + height, paint);
            paint.setColor(style.labelColor);
            canvas.drawText(labels[i], x, top + height + style.textSize * 1.5f, paint);
        }
        canvas.save();
        canvas.clipRect(left, top, left + width, top + height);
        paint.setColor(style.lineColor);
        paint.setStrokeWidth(3);
        for (GraphViewSeries series : graphSeries) {
            drawSeries(canvas, series.values, paint, left, top, width, height, startX, spanX, lowY, spanY);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && graphWidth > 0) {
            // dragging right reveals earlier x
            viewportStart -= (event.getX() - lastTouchX) * viewportSize / graphWidth;
            clampViewport();
        }
        lastTouchX = event.getX();
        return true;
    }
}
