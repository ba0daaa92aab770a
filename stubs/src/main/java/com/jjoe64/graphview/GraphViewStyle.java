// Stand-in for the GraphView library's GraphViewStyle class, written for this game's one caller.
package com.jjoe64.graphview;

import android.graphics.Color;

/** Colours, text size and label counts used by {@link GraphView}. */
public class GraphViewStyle {
    public int a = Color.BLUE; // line colour
    public int b = Color.WHITE; // label colour
    public int c = Color.DKGRAY; // grid colour
    public float d = 30f; // label text size in pixels
    public int f = 5; // number of vertical (value) labels
    public int g = 5; // number of horizontal labels
}
