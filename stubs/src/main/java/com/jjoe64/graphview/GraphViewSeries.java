// Stand-in for the GraphView library's GraphViewSeries class, written for this game's one caller.
package com.jjoe64.graphview;

import java.util.ArrayList;
import java.util.List;

/** A series of data points, drawn by the views in {@link #graphViews}. */
public class GraphViewSeries {
    public final List<GraphView> graphViews = new ArrayList<>(); // the views that show this series
    final GraphView.GraphViewData[] values;

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this.values = values;
    }
}
