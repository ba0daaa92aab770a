// Stand-in for the GraphView library's GraphViewStyle class, written for this game's one caller.
package com.jjoe64.graphview;

import android.graphics.Color;

/** Colours, text size and label counts used by {@link GraphView}. */
public class GraphViewStyle {
    public int lineColor = Color.BLUE;
    public int labelColor = Color.WHITE;
    public int gridColor = Color.DKGRAY;
    public float textSize = 30f; // label text size in pixels
    public int numVerticalLabels = 5; // the value labels
    public int numHorizontalLabels = 5;
}
