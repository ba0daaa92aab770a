// Stand-in for the GraphView library's LineGraphView class, written for this game's one caller.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A {@link GraphView} that joins each series' points with straight lines. */
public class LineGraphView extends GraphView {
    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    void drawSeries(Canvas canvas, GraphViewData[] values, Paint paint, float left, float top,
            float width, float height, double minX, double spanX, double minY, double spanY) {
        for (int i = 1; i < values.length; i++) {
            GraphViewData from = values[i - 1];
            GraphViewData to = values[i];
            canvas.drawLine(
                    left + (float) ((from.x - minX) / spanX * width),
                    top + height - (float) ((from.y - minY) / spanY * height),
                    left + (float) ((to.x - minX) / spanX * width),
                    top + height - (float) ((to.y - minY) / spanY * height),
                    paint);
        }
    }
}
