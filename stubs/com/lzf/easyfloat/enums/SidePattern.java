// Stand-in for EasyFloat (not served): where a floating view settles after being dragged.
// RESULT_HORIZONTAL moves it to the nearer of the left and right edges.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * EasyFloat's SidePattern has more values, among them DEFAULT, LEFT, RIGHT and RESULT_SIDE;
     * only this one exists here.
     */
    RESULT_HORIZONTAL
}
