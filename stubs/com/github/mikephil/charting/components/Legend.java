// Stand-in for MPAndroidChart 3.0.x (not served): legend settings read by BarChart when drawing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
