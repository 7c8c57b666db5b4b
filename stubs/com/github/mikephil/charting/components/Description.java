// Stand-in for MPAndroidChart 3.0.x (not served): chart description settings. The stand-in chart
// has no description text, so only the enabled flag exists.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
